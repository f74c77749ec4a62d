/*
 * Shows one coupon's history as a list. The code from the intent fills the header and is sent to
 * the presenter once in onCreate. The answer arrives in showHistory, which hands it to the adapter
 * and shows or hides the empty message. The presenter is attached on create and detached on
 * destroy.
 */
package app.ui.tutor.couponManagement.couponHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.coupon.history.CouponHistoryAdapter;
import app.coupon.history.CouponHistoryPresenter;
import app.coupon.history.CouponHistoryView;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel;
import co.thanos.ykzsw.R;

/**
 * A coupon's timeline: its creation, then every change made to it, with who made it and when.
 */
public class CouponHistory extends BaseActivity implements CouponHistoryView {

    public static final String EXTRA_COUPON_CODE = "couponCode";

    @Inject
    public CouponHistoryPresenter<CouponHistoryView> presenter;

    public RecyclerView historyList;
    public TextView emptyView;
    public CouponHistoryAdapter adapter;

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponHistory.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        createActivityComponent().injectCouponHistory(this);
        presenter.onAttach(this);
        String couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        emptyView = findViewById(R.id.tv_empty);
        historyList = findViewById(R.id.rv_history);
        adapter = new CouponHistoryAdapter(this);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);
        // Fetched once per creation; returning to the screen does not reload it.
        presenter.fetchHistory(couponCode);
    }

    @Override
    public void showHistory(CouponHistoryBaseModel data) {
        // A null response passes null to the adapter, and the empty message is then decided from
        // whatever count the adapter reports, not from the response itself.
        adapter.setHistory(data == null ? null : data.getData());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
