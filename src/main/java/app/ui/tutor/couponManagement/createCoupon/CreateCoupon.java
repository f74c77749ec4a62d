/*
 * First step of a new coupon: the Next button sends the trimmed code to the presenter, whose
 * answer arrives in showCoupon or showError. A reply that reports a coupon for that code shows the
 * taken message under the field; any other reply, including one with no data, opens the
 * discount-type screen. The code passed on is read from the field again when the answer arrives.
 */
package app.ui.tutor.couponManagement.createCoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import app.coupon.presenter2.CouponContract;
import app.coupon.presenter2.CouponView;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType;
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import co.thanos.ykzsw.R;

/**
 * The first step of a new coupon: the tutor picks its code; a code already in use is refused, a
 * free one goes on to the coupon's terms.
 */
public class CreateCoupon extends BaseActivity implements CouponView {

    @Inject
    public CouponContract<CouponView> presenter;

    public EditText codeInput;
    public TextView codeError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_coupon);
        createActivityComponent().injectCreateCoupon(this);
        presenter.onAttach(this);

        codeInput = findViewById(R.id.et_coupon_code);
        codeError = findViewById(R.id.tv_code_error);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // The previous taken message is hidden before each new check.
            codeError.setVisibility(View.GONE);
            presenter.applyCoupon(codeInput.getText().toString().trim());
        });
    }

    @Override
    public void showCoupon(CouponBaseModel couponModel) {
        if (couponModel.getData() != null && couponModel.getData().hasCoupon()) {
            codeError.setText(R.string.coupon_code_taken);
            codeError.setVisibility(View.VISIBLE);
        } else {
            startActivity(CouponCreateDiscountType.getStartIntent(this,
                    codeInput.getText().toString().trim()));
        }
    }

    @Override
    public void showError(String couponCode) {
        // The message is formatted with the code the presenter reports back.
        showErrorMessage(getString(R.string.coupon_code_check_failed, couponCode));
    }

    @Override
    protected void onDestroy() {
        // Detached before super so no presenter result reaches a destroyed screen.
        presenter.onDetach();
        super.onDestroy();
    }
}
