/*
 * Lists coupons a page at a time. onResume asks the presenter for the first page, and the scroll
 * listener asks for the next one when the list cannot scroll further down. showCoupons either
 * replaces or extends the coupons list. The inner adapter reads that same list directly, so each
 * change is followed by notifyDataSetChanged. Tapping a row opens the details for its code, and
 * the create button opens CreateCoupon.
 */
package app.ui.tutor.couponManagement.couponListing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.coupon.presenter.CouponListPresenter;
import app.coupon.presenter.CouponListView;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel;
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel.CouponListingModel;
import app.ui.tutor.couponManagement.coupondetails.CouponDetails;
import app.ui.tutor.couponManagement.createCoupon.CreateCoupon;
import co.thanos.ykzsw.R;

/**
 * The tutor's coupons, a page at a time (reloaded on return, so a new or changed coupon shows); a
 * coupon opens its details and the add button starts a new coupon.
 */
public class CouponListing extends BaseActivity implements CouponListView {

    @Inject
    public CouponListPresenter<CouponListView> presenter;

    public RecyclerView couponList;
    public TextView emptyView;
    /**
     * Shared by showCoupons and the adapter, and cleared only on a reset.
     */
    public final ArrayList<CouponListingModel> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_listing);
        createActivityComponent().injectCouponListing(this);
        presenter.onAttach(this);

        emptyView = findViewById(R.id.tv_empty);
        couponList = findViewById(R.id.rv_coupons);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        couponList.setAdapter(new CouponAdapter());
        couponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached; isLoading keeps
                // repeated scroll events from sending duplicate requests, and hasMore stops paging
                // after the last page.
                if (!recyclerView.canScrollVertically(1) && !presenter.isLoading() && presenter.hasMore()) {
                    presenter.fetchCoupons(false);
                }
            }
        });
        findViewById(R.id.btn_create_coupon).setOnClickListener(v -> startActivity(new Intent(this, CreateCoupon.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list restarts at page
        // one each time the screen returns.
        presenter.fetchCoupons(true);
    }

    @Override
    public void showCoupons(boolean reset, CouponListingBaseModel data) {
        if (reset) {
            coupons.clear();
        }
        if (data != null && data.getData() != null) {
            // Appends after the rows already held, so a reset page replaces the list and a later
            // page extends it.
            coupons.addAll(data.getData());
        }
        // The whole list is redrawn, since rows can be both cleared and added in one call.
        couponList.getAdapter().notifyDataSetChanged();
        // Visibility follows the list after the update, so a reset with no data shows the empty
        // message.
        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because ViewHolder is abstract; the row's views are
            // looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_coupon_listing, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CouponListingModel coupon = coupons.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_coupon_code)).setText(coupon.getCode());
            ((TextView) holder.itemView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
            // "%.0f" rounds to a whole number, e.g. 99.6 shows as "100".
            String amount = String.format(Locale.ENGLISH, "%.0f", coupon.getAmount());
            // Any type other than PERCENTAGE is shown as a flat amount prefixed with the rupee
            // symbol.
            String discount = "PERCENTAGE".equals(coupon.getDiscountType())
                    ? getString(R.string.coupon_percent_off, amount)
                    : getString(R.string.coupon_flat_off, getString(R.string.rupee_symbol) + amount);
            ((TextView) holder.itemView.findViewById(R.id.tv_coupon_discount)).setText(discount + " · "
                    + getString(coupon.isActive() ? R.string.coupon_active : R.string.coupon_inactive));
            // The listener captures this bind's coupon, so a recycled row opens the coupon it
            // currently shows.
            holder.itemView.setOnClickListener(v -> startActivity(CouponDetails.getStartIntent(CouponListing.this,
                    coupon.getCode())));
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
