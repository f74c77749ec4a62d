/*
 * Shows one coupon fetched by its code and lets the tutor switch it on or off, change its three
 * limits or delete it. onCreate attaches the presenter, reads the code from the intent, wires
 * every control and only then asks for the coupon. Each change goes to the presenter, and its
 * result callback triggers a fresh fetch, so the screen always ends up showing what the server
 * returned. onCouponFetched fills the views and also keeps the discount type and amount, which are
 * handed to the selected-courses screen. The binding flag keeps the switch listener from sending
 * an update when the screen itself sets the switch.
 */
package app.ui.tutor.couponManagement.coupondetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import javax.inject.Inject;

import app.coupon.edit.CouponEditPresenterContract;
import app.coupon.edit.CouponEditView;
import app.coupon.response.CouponDetailsData;
import app.coupon.response.CouponResponse;
import app.coupon.response.DeleteCouponResponse;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.couponHistory.CouponHistory;
import app.ui.tutor.couponManagement.couponModels.CouponCountModel;
import app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses;
import app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails;
import app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails;
import co.thanos.ykzsw.R;

/**
 * One coupon: its terms, counts and state; the tutor turns it on or off, changes its limits or
 * deletes it, and opens its usage, history, courses and students.
 */
public class CouponDetails extends BaseActivity implements CouponEditView {

    /**
     * Extra key that getStartIntent writes and onCreate reads the coupon code from.
     */
    public static final String EXTRA_COUPON_CODE = "couponCode";

    /**
     * Codes for whichLimit in onCouponLimitUpdated; any value other than these two is reported as
     * the per-user limit.
     */
    private static final int MIN_CART_VALUE = 0;
    private static final int TOTAL_LIMIT = 1;

    @Inject
    public CouponEditPresenterContract<CouponEditView> presenter;

    public TextView nameView;
    public TextView codeView;
    public TextView labelView;
    public TextView headerView;
    public TextView createdByView;
    public TextView countsView;
    public TextView statusView;
    public Switch activeSwitch;
    public EditText totalLimitInput;
    public EditText userLimitInput;
    public EditText minCartInput;

    /**
     * Read once in onCreate and passed to every presenter call and to every screen opened from
     * here; it is null if the intent had no such extra.
     */
    private String couponCode;
    /**
     * discountType and amount come from the last fetched coupon; before the first fetch they are
     * null and 0, and that is what the courses screen would receive.
     */
    private String discountType;
    private float amount;
    /**
     * True only while onCouponFetched sets the switch, so that programmatic change is not sent
     * back as a user toggle.
     */
    private boolean binding;

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponDetails.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details);
        createActivityComponent().injectCouponDetails(this);
        // Attached before any presenter call below and detached in onDestroy.
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        nameView = findViewById(R.id.tv_name);
        codeView = findViewById(R.id.tv_code);
        labelView = findViewById(R.id.tv_label);
        headerView = findViewById(R.id.tv_header);
        createdByView = findViewById(R.id.tv_created_by);
        countsView = findViewById(R.id.tv_counts);
        statusView = findViewById(R.id.tv_status);
        activeSwitch = findViewById(R.id.sw_active);
        totalLimitInput = findViewById(R.id.et_total_limit);
        userLimitInput = findViewById(R.id.et_user_limit);
        minCartInput = findViewById(R.id.et_min_cart);

        // This listener also fires on setChecked from code, hence the binding check.
        activeSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!binding) presenter.updateActive(couponCode, checked);
        });
        ((Button) findViewById(R.id.btn_total_limit)).setOnClickListener(v -> {
            // A blank field goes to the presenter as null; text that is not an int, such as "12a"
            // or a number above Integer.MAX_VALUE, throws and is shown as an error on the field
            // instead.
            try {
                presenter.updateTotalLimit(couponCode, intOf(totalLimitInput));
            } catch (NumberFormatException e) {
                totalLimitInput.setError(getString(R.string.coupon_limit_invalid));
            }
        });
        ((Button) findViewById(R.id.btn_user_limit)).setOnClickListener(v -> {
            try {
                presenter.updateUserLimit(couponCode, intOf(userLimitInput));
            } catch (NumberFormatException e) {
                userLimitInput.setError(getString(R.string.coupon_limit_invalid));
            }
        });
        ((Button) findViewById(R.id.btn_min_cart)).setOnClickListener(v -> {
            // Parsed as an int and widened to float, so "250" is sent as 250.0 and a blank field
            // as null; a decimal such as "99.5" is rejected by the parse.
            Integer value;
            try {
                value = intOf(minCartInput);
            } catch (NumberFormatException e) {
                minCartInput.setError(getString(R.string.coupon_limit_invalid));
                return;
            }
            presenter.updateMinCartValue(couponCode, value == null ? null : value.floatValue());
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> presenter.deleteCoupon(couponCode));
        // Editing reuses the discount-type screen of coupon creation, opened in edit mode for this
        // code.
        findViewById(R.id.btn_edit).setOnClickListener(v -> startActivity(CouponCreateDiscountType
                .getStartIntent(this, couponCode).putExtra(CouponCreateDiscountType.EXTRA_EDIT, true)));
        findViewById(R.id.tv_usage).setOnClickListener(
                v -> startActivity(CouponUsageDetails.getStartIntent(this, couponCode)));
        findViewById(R.id.tv_history).setOnClickListener(
                v -> startActivity(CouponHistory.getStartIntent(this, couponCode)));
        // The courses screen gets the type and amount kept from the most recent fetch.
        findViewById(R.id.tv_courses).setOnClickListener(
                v -> startActivity(CouponSelectedCourses.getStartIntent(this, couponCode)
                        .putExtra(CouponCourseDetails.EXTRA_DISCOUNT_TYPE, discountType)
                        .putExtra(CouponCourseDetails.EXTRA_AMOUNT, amount)));
        findViewById(R.id.tv_students).setOnClickListener(
                v -> startActivity(CouponStudentDetails.getStartIntent(this, couponCode)));
        // Fetched last, after every view is found and listener set, so the result can fill them.
        presenter.fetchCoupon(couponCode);
    }

    /**
     * Trims, then returns null for empty text; "  7 " gives 7, "-3" gives -3, and non-numeric text
     * throws NumberFormatException for the caller to handle.
     */
    private static Integer intOf(EditText input) {
        String text = input.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : Integer.valueOf(text);
    }

    @Override
    public void onCouponFetched(CouponResponse response) {
        // A missing response or missing data is treated as a coupon that does not exist: the error
        // is shown and the screen closes.
        CouponDetailsData coupon = response == null ? null : response.getData();
        if (coupon == null) {
            showErrorMessage(getString(R.string.coupon_not_found));
            finish();
            return;
        }
        discountType = coupon.getType();
        amount = coupon.getAmount();
        nameView.setText(coupon.getName());
        // Falls back to the code this screen was opened with when the response carries none.
        codeView.setText(coupon.getCouponCode() == null ? couponCode : coupon.getCouponCode().getText());
        labelView.setText(coupon.getLabel());
        headerView.setText(coupon.getHeader() == null ? null : coupon.getHeader().getText());
        createdByView.setText(coupon.getCreatedBy());
        // Each count becomes one "label: value" line; two counts give, for example, "Total:
        // 10\nPer user: 1".
        StringBuilder counts = new StringBuilder();
        if (coupon.getCouponCountList() != null) {
            for (CouponCountModel count : coupon.getCouponCountList()) {
                if (counts.length() > 0) counts.append('\n');
                counts.append(count.getLabel()).append(": ").append(count.getValue());
                // Three known keys also prefill the matching limit input; counts with any other
                // key appear only in the text.
                EditText input = "totalLimit".equals(count.getKey()) ? totalLimitInput
                        : "userLimit".equals(count.getKey()) ? userLimitInput
                        : "minimumCartValueAllowed".equals(count.getKey()) ? minCartInput : null;
                // Only an all-digit value goes into the input; a value such as "10.5" or a word
                // leaves the field empty.
                if (input != null) input.setText(TextUtils.isDigitsOnly(count.getValue()) ? count.getValue() : "");
            }
        }
        countsView.setText(counts);
        // The switch is on only when a status exists and reports active exactly TRUE; a null
        // status or null flag counts as inactive.
        boolean active = coupon.getStatus() != null && Boolean.TRUE.equals(coupon.getStatus().isActive());
        statusView.setText(coupon.getStatus() == null ? null : coupon.getStatus().getText());
        // Guarded so setting the switch to the server's state does not call updateActive again.
        binding = true;
        activeSwitch.setChecked(active);
        binding = false;
    }

    @Override
    public void onCouponStatusChanged(DeleteCouponResponse response, Boolean isDeleted, boolean isActive) {
        // On a failed change the coupon is fetched again, which also puts the switch back to the
        // server's state.
        if (response == null || response.getData() == null) {
            showErrorMessage(getString(R.string.coupon_not_found));
            presenter.fetchCoupon(couponCode);
            return;
        }
        // A deleted coupon has nothing left to show, so the screen closes after the toast.
        if (Boolean.TRUE.equals(isDeleted)) {
            showToast(getString(R.string.coupon_deleted));
            finish();
            return;
        }
        showToast(getString(isActive ? R.string.coupon_activated : R.string.coupon_deactivated));
        presenter.fetchCoupon(couponCode);
    }

    @Override
    public void onCouponLimitUpdated(DeleteCouponResponse response, int whichLimit) {
        if (response == null || response.getData() == null) {
            showErrorMessage(getString(R.string.coupon_not_found));
        } else {
            showToast(getString(whichLimit == MIN_CART_VALUE ? R.string.coupon_min_cart_updated
                    : whichLimit == TOTAL_LIMIT ? R.string.coupon_total_limit_updated
                    : R.string.coupon_user_limit_updated));
        }
        // Fetched after success and failure alike, so the limit inputs show the server's values.
        presenter.fetchCoupon(couponCode);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
