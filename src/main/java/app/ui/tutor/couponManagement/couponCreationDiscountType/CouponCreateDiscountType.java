/*
 * Collects a coupon's name, discount kind, amount, optional cap and dates, and hands them to
 * CouponCourseDetails as a CouponCreateModel. When the edit extra is set, the presenter fetches
 * the coupon, and showCouponDetails fills the form and keeps the parsed model in editedModel for
 * buildModel to update. onNext validates in order: a non-empty amount, then, for a percentage, the
 * presenter's validateAmount, whose answer arrives in showCouponValidity, then the dates in
 * checkDates. startCalendar and endCalendar are shared by the pickers, the labels, the checks and
 * the model.
 */
package app.ui.tutor.couponManagement.couponCreationDiscountType;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.coupon.apply.CouponApplyPresenter;
import app.coupon.apply.CouponApplyView;
import app.data.model.coupon.CouponCreateModel;
import app.ui.base.BaseActivity;
import app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails;
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel;
import co.thanos.ykzsw.R;

/**
 * The coupon's terms: name, percentage or flat discount, its amount and the dates it runs
 * between. A code that already names a coupon fills the form from it. The amount and the dates
 * are checked before the terms go on.
 */
public class CouponCreateDiscountType extends BaseActivity implements CouponApplyView {

    public static final String EXTRA_COUPON_CODE = "couponCode";
    public static final String EXTRA_EDIT = "isEdit";
    public static final String EXTRA_COUPON = "coupon";

    /**
     * The end is always taken as 23:59 of the chosen day, both in the checks and in the saved
     * model.
     */
    static final int END_HOUR = 23;
    static final int END_MINUTE = 59;
    /**
     * Set only on a model that has no type yet.
     */
    static final String COUPON_TYPE = "PUBLIC";

    @Inject
    public CouponApplyPresenter<CouponApplyView> presenter;

    public EditText nameInput;
    public EditText amountInput;
    public EditText maxAmountInput;
    public RadioButton percentageButton;
    public RadioButton flatButton;
    public TextView startView;
    public TextView endView;
    public TextView errorView;

    /**
     * Start defaults to the moment the screen opens; onCreate moves the end to 30 days later.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();

    /** The terms handed to the next step once they pass the checks. */
    public CouponCreateModel couponModel;

    private String couponCode;
    private CouponCreateModel editedModel;

    public static Intent getStartIntent(Context context, String couponCode) {
        return new Intent(context, CouponCreateDiscountType.class).putExtra(EXTRA_COUPON_CODE, couponCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_create_discount_type);
        createActivityComponent().injectCouponCreateDiscountType(this);
        presenter.onAttach(this);
        couponCode = getIntent().getStringExtra(EXTRA_COUPON_CODE);

        ((TextView) findViewById(R.id.tv_coupon_code)).setText(couponCode);
        nameInput = findViewById(R.id.et_name);
        amountInput = findViewById(R.id.et_amount);
        maxAmountInput = findViewById(R.id.et_max_amount);
        percentageButton = findViewById(R.id.rb_percentage);
        flatButton = findViewById(R.id.rb_flat);
        startView = findViewById(R.id.tv_start);
        endView = findViewById(R.id.tv_end);
        errorView = findViewById(R.id.tv_error);

        endCalendar.add(Calendar.DAY_OF_MONTH, 30);
        showDates();
        startView.setOnClickListener(v -> pickDate(startCalendar));
        endView.setOnClickListener(v -> pickDate(endCalendar));
        findViewById(R.id.btn_next).setOnClickListener(v -> onNext());
        if (getIntent().getBooleanExtra(EXTRA_EDIT, false)) {
            // The form keeps its defaults until showCouponDetails replaces them.
            presenter.fetchCoupon(couponCode);
        }
    }

    private void pickDate(Calendar calendar) {
        // Only the year, month and day change, so each calendar keeps its time of day.
        new DatePickerDialog(this, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            showDates();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void showDates() {
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_day_month_year_slash),
                Locale.ENGLISH);
        startView.setText(format.format(startCalendar.getTime()));
        endView.setText(format.format(endCalendar.getTime()));
    }

    private void showError(int message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void onNext() {
        // The previous error is hidden first, so only the latest failed check is shown.
        errorView.setVisibility(View.GONE);
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            showError(R.string.coupon_amount_invalid);
        } else if (percentageButton.isChecked()) {
            try {
                // A percentage must be a whole number: "12.5" throws NumberFormatException and
                // shows the error, while a valid number waits for showCouponValidity.
                presenter.validateAmount(Integer.parseInt(amount));
            } catch (NumberFormatException e) {
                showError(R.string.coupon_amount_invalid);
            }
        } else {
            // A flat amount skips the presenter check and goes straight to the dates.
            checkDates();
        }
    }

    @Override
    public void showCouponValidity(Boolean data) {
        // A null or false answer counts as invalid.
        if (Boolean.TRUE.equals(data)) {
            checkDates();
        } else {
            showError(R.string.coupon_amount_invalid);
        }
    }

    private void checkDates() {
        // Hour and minute are passed so the end is judged at 23:59 of its day.
        if (presenter.isExpired(endCalendar, END_HOUR, END_MINUTE)) {
            showError(R.string.coupon_end_passed);
        } else if (presenter.isBeforeOrSame(endCalendar, startCalendar, END_HOUR, END_MINUTE)) {
            showError(R.string.coupon_end_before_start);
        } else {
            couponModel = buildModel();
            // EXTRA_IS_UPDATE is true only when the form was loaded from an existing coupon.
            startActivity(CouponCourseDetails.getStartIntent(this, couponModel)
                    .putExtra(CouponCourseDetails.EXTRA_IS_UPDATE, editedModel != null));
        }
    }

    private CouponCreateModel buildModel() {
        SimpleDateFormat iso = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
        // Both dates are written in UTC using the format from resources.
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A clone keeps endCalendar's own time unchanged while the model gets 23:59.
        Calendar end = (Calendar) endCalendar.clone();
        end.set(Calendar.HOUR_OF_DAY, END_HOUR);
        end.set(Calendar.MINUTE, END_MINUTE);
        // Reusing the loaded model keeps fields this form does not show, and they are sent on
        // unchanged.
        CouponCreateModel model = editedModel != null ? editedModel : new CouponCreateModel();
        if (model.getCouponType() == null) model.setCouponType(COUPON_TYPE);
        model.setCode(couponCode);
        model.setName(nameInput.getText().toString().trim());
        model.setDiscountType(percentageButton.isChecked() ? "PERCENTAGE" : "FLAT");
        model.setAmount(Float.valueOf(amountInput.getText().toString().trim()));
        String maxAmount = maxAmountInput.getText().toString().trim();
        // An empty cap is stored as null rather than zero.
        model.setMaxAmount(TextUtils.isEmpty(maxAmount) ? null : Float.valueOf(maxAmount));
        model.setStartDateTime(iso.format(startCalendar.getTime()));
        model.setEndDateTime(iso.format(end.getTime()));
        return model;
    }

    @Override
    public void showCouponDetails(CouponBaseModel data) {
        JsonObject coupon = data == null || data.getData() == null ? null : data.getData().getCoupon();
        if (coupon == null) {
            showErrorMessage(getString(R.string.coupon_not_found));
            return;
        }
        CouponCreateModel model = new Gson().fromJson(coupon, CouponCreateModel.class);
        editedModel = model;
        nameInput.setText(model.getName());
        // Flat amounts go through plain (200.0 gives "200"); percentages are truncated to an int
        // (12.7 gives "12").
        amountInput.setText(model.getAmount() == null ? ""
                : "FLAT".equals(model.getDiscountType()) ? plain(model.getAmount())
                        : String.valueOf(model.getAmount().intValue()));
        maxAmountInput.setText(model.getMaxAmount() == null ? "" : plain(model.getMaxAmount()));
        flatButton.setChecked("FLAT".equals(model.getDiscountType()));
        // Any type other than FLAT is shown as a percentage.
        percentageButton.setChecked(!"FLAT".equals(model.getDiscountType()));
        try {
            SimpleDateFormat iso = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            startCalendar.setTime(iso.parse(model.getStartDateTime()));
            endCalendar.setTime(iso.parse(model.getEndDateTime()));
        } catch (Exception ignored) {
        }
        showDates();
    }

    private static String plain(float value) {
        // A whole value drops its decimal: 150.0 gives "150", while 99.5 stays "99.5".
        return value % 1 == 0 ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
