/*
 * Lists the courses recommended with a course, lets the user pick some, and shows the coupon
 * offered for the current pick. Checkout adds the course and the picked ones to the cart. The
 * created order opens the payment gateway for the amount, and a successful payment completes the
 * purchase with that order. The presenter calls back into showOverview, showBundle and
 * onOrderCreated, which store the overview state, bundle and order id that the amount and the
 * purchase depend on.
 */
package app.ui.common.recommendcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import app.coupon.price.adapter.BundleCourseAdapter;
import app.course.purchase.CoursePurchaseContract;
import app.course.purchase.CoursePurchaseView;
import app.data.model.bundlerecommendation.BaseBundleModel;
import app.data.model.bundlerecommendation.Key;
import app.data.model.videostore.overview.CourseCouponsModel;
import app.data.model.videostore.overview.GetOverviewModel;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;

/**
 * The courses recommended with a course: pick some of them, see the coupon offered for the set,
 * create the cart order for the course with the picked ones and pay it through the payment gateway.
 */
public class RecommendBundleCourseActivity extends BaseActivity
        implements CoursePurchaseView, BundleCourseAdapter.SelectionListener, PaymentGateway.Listener {

    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";
    public static final String PARAM_COURSE_PRICE = "PARAM_COURSE_PRICE";

    @Inject
    public CoursePurchaseContract<CoursePurchaseView> presenter;

    private BundleCourseAdapter adapter;
    /**
     * Holds -1 when the intent has no course id.
     */
    private int courseId = -1;
    private GetOverviewModel.States overviewState;
    private BaseBundleModel bundle;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_bundle_course);
        createActivityComponent().injectRecommendBundleCourseActivity(this);
        presenter.onAttach2(this);
        courseId = getIntent().getIntExtra(PARAM_COURSE_ID, -1);
        adapter = new BundleCourseAdapter(this, null);
        RecyclerView list = findViewById(R.id.rv_bundle_courses);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_checkout).setOnClickListener(v -> {
            // The set keeps the main course once even if the selection already holds it.
            HashSet<Integer> courseIds = new HashSet<>(adapter.getSelectedCourseIds());
            courseIds.add(courseId);
            presenter.addToCart(courseIds, null, null, null, null, 0);
        });
        presenter.loadOverview();
        presenter.fetchBundle(String.valueOf(courseId));
    }

    @Override
    public void showOverview(GetOverviewModel.States overviewState) {
        this.overviewState = overviewState;
    }

    @Override
    public void showBundle(BaseBundleModel baseBundleModel) {
        findViewById(R.id.tv_no_bundles).setVisibility(View.GONE);
        bundle = baseBundleModel;
        adapter.setData(baseBundleModel);
        // The first coupon fetch covers the course alone, with no picked courses.
        presenter.fetchCoupons(String.valueOf(courseId), null);
    }

    @Override
    public void showNoBundles() {
        findViewById(R.id.tv_no_bundles).setVisibility(View.VISIBLE);
        adapter.reset();
    }

    @Override
    public void onSelectionChanged(HashSet<Integer> selectedIds) {
        // Copies the selection and drops null ids before asking for coupons.
        HashSet<Integer> courseIds = new HashSet<>();
        for (Integer id : selectedIds) {
            if (id != null) courseIds.add(id);
        }
        presenter.fetchCoupons(String.valueOf(courseId), courseIds);
    }

    @Override
    public void showCoupons(CourseCouponsModel responseModel) {
        CourseCouponsModel.CouponsData data = responseModel == null ? null : responseModel.getData();
        ((TextView) findViewById(R.id.tv_coupon_label)).setText(
                data == null || data.getLabel() == null ? null : data.getLabel().getCode());
    }

    @Override
    public void onOrderCreated(String orderId, String status) {
        ((TextView) findViewById(R.id.tv_order_status)).setText(getString(R.string.store_order_pending, orderId));
        this.orderId = orderId;
        // The amount comes from the selection at this moment.
        PaymentGateway.open(this, presenter.getDataManager().getStoredCookie(), "INR", amount(), null, this);
    }

    private long amount() {
        // Base price from the extra, 0 when absent. For each key in the keys and value groups
        // whose id is picked and which has a final price, that price is added. For example, 499
        // plus a picked 199.5 gives 698.5, which rounds to 699. A picked id found in several
        // groups is added once for each.
        double total = getIntent().getLongExtra(PARAM_COURSE_PRICE, 0L);
        HashSet<Integer> picked = adapter.getSelectedCourseIds();
        ArrayList<ArrayList<Key>> groups = new ArrayList<>();
        if (bundle != null && bundle.getData() != null && bundle.getData().getKeys() != null) groups.addAll(bundle.getData().getKeys());
        if (bundle != null && bundle.getData() != null && bundle.getData().getValue() != null) groups.addAll(bundle.getData().getValue());
        for (ArrayList<Key> group : groups) {
            for (Key key : group) {
                if (picked.contains(key.getId()) && key.getFinalPrice() != null) total += key.getFinalPrice();
            }
        }
        return Math.round(total);
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // The amount is recomputed from the current selection, and a missing overview sends a null
        // state name.
        presenter.purchaseCourse(orderId, paymentId, amount(),
                overviewState == null ? null : overviewState.getName(), 0, null, null);
    }

    @Override
    public void onPaymentError(int code, String description) {
        showToast(description);
    }

    @Override
    public void onPaymentDone() {
        ((TextView) findViewById(R.id.tv_order_status)).setText(R.string.store_purchase_done);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is destroyed.
        presenter.onDetach2();
        super.onDestroy();
    }
}
