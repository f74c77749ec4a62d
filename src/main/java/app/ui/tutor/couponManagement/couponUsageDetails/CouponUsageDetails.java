/*
 * Lists the redemptions of one coupon page by page and shows a redeeming user's name and mobile on
 * tap. onCreate wires the views, requests the first page with reset true and adds a scroll
 * listener for later pages. onRedemptionsLoaded either replaces or appends the adapter's rows and
 * then updates the empty view.
 */
package app.ui.tutor.couponManagement.couponUsageDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.coupon.redemption.RedemptionAdapter;
import app.coupon.redemption.RedemptionPresenterContract;
import app.coupon.redemption.RedemptionView;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel;
import app.ui.tutor.couponManagement.couponModels.CouponRedemptionModel;
import co.thanos.ykzsw.R;

/**
 * The students who redeemed a coupon, newest page appended as the list reaches its end.
 */
public class CouponUsageDetails extends BaseActivity implements RedemptionView,
        RedemptionAdapter.OnRedemptionClickListener {

    public static final String EXTRA_COUPON_CODE = "couponCode";

    @Inject
    public RedemptionPresenterContract<RedemptionView> presenter;

    public RecyclerView redemptionsList;
    public TextView emptyView;
    public RedemptionAdapter adapter;

    private String couponCode;

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponUsageDetails.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_usage_details);
        createActivityComponent().injectCouponUsageDetails(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        emptyView = findViewById(R.id.tv_empty);
        redemptionsList = findViewById(R.id.rv_redemptions);
        adapter = new RedemptionAdapter(this, this);
        redemptionsList.setLayoutManager(new LinearLayoutManager(this));
        redemptionsList.setAdapter(adapter);
        redemptionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the bottom of the list, the next page is requested only when no load is
                // pending and the presenter allows more.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.canLoadMore()) {
                    presenter.loadRedemptions(false, couponCode);
                }
            }
        });
        // The first load uses reset true, so the adapter starts from the first page.
        presenter.loadRedemptions(true, couponCode);
    }

    @Override
    public void onRedemptionsLoaded(boolean reset, CouponRedemptionBaseModel response) {
        // A null response collapses to null data, handled in both branches below.
        CouponRedemptionBaseModel.RedemptionData data = response == null ? null : response.getData();
        // A reset replaces the rows, with an empty list when no data came back. A later page is
        // appended, and the adapter receives null when there was no data.
        if (reset) {
            adapter.setRedemptions(data == null ? new java.util.ArrayList<>() : data.getRedeems());
        } else {
            adapter.appendRedemptions(data == null ? null : data.getRedeems());
        }
        // Visibility follows the adapter's total count, so an empty later page keeps earlier rows
        // shown.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRedemptionClick(CouponRedemptionModel redemption) {
        // A null row or a row without a user is ignored; otherwise the name and mobile are shown
        // joined by a middle dot.
        if (redemption != null && redemption.getUser() != null) {
            showToast(redemption.getUser().getName() + " · " + redemption.getUser().getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
