/*
 * Sells SMS credits, or live-class credits when the Intent's PARAM_RECHARGE_TYPE is "live", then
 * records the purchase through the presenter. The presenter's fetch fills the price per unit and
 * the left and used counts. Every edit of the units field recomputes the units and amount fields.
 * Those same two fields are what the payment gateway charges and what onPaymentSuccess sends to
 * the server. After a successful recharge the field is cleared and the data is fetched again.
 */
package app.ui.tutor.smsrecharge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import javax.inject.Inject;

import app.data.model.liveClasses.LiveStreamResponseModel;
import app.data.model.sms.SmsDetailsModel;
import app.ui.base.BaseActivity;
import app.ui.recharge.RechargePresenterContract;
import app.ui.recharge.RechargeView;
import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;

/**
 * Buys SMS credits, or live-class credits when opened with PARAM_RECHARGE_TYPE "live": shows what
 * is left and used, prices the units asked for, takes the payment through the gateway's checkout
 * and, once paid, adds the units on the server.
 */
public class SmsRechargeActivity extends BaseActivity implements RechargeView, PaymentGateway.Listener {

    public static final String PARAM_RECHARGE_TYPE = "PARAM_RECHARGE_TYPE";
    public static final String TYPE_LIVE = "live";

    @Inject
    public RechargePresenterContract<RechargeView> presenter;

    private boolean live;
    private double pricePerUnit;
    private long units;
    private long amount;

    TextView leftText;
    TextView usedText;
    EditText unitsEdit;
    TextView amountText;
    TextView rechargeButton;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_recharge);
        createActivityComponent().injectSmsRechargeActivity(this);
        presenter.onAttach2(this);

        leftText = findViewById(R.id.tv_left);
        usedText = findViewById(R.id.tv_used);
        unitsEdit = findViewById(R.id.et_units);
        amountText = findViewById(R.id.tv_amount);
        rechargeButton = findViewById(R.id.tv_recharge);
        statusText = findViewById(R.id.tv_recharge_status);

        // TYPE_LIVE.equals returns false for a missing extra, so an absent or different type means
        // an SMS recharge.
        live = TYPE_LIVE.equals(getIntent().getStringExtra(PARAM_RECHARGE_TYPE));
        unitsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showAmount();
            }
        });
        rechargeButton.setOnClickListener(v -> recharge());
        load();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach2();
        super.onDestroy();
    }

    private void load() {
        if (live) {
            presenter.fetchLiveData();
        } else {
            presenter.fetchSmsData();
        }
    }

    private void showAmount() {
        String text = unitsEdit.getText().toString().trim();
        units = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        // An empty field counts as 0 units, and the amount is rounded to a whole number: 150 units
        // at 0.25 give 37.5, which rounds to 38. Until data arrives pricePerUnit is 0, so the
        // amount shows 0.
        amount = Math.round(units * pricePerUnit);
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        amountText.setText(String.format(Locale.ENGLISH, "%s%d", getString(R.string.rupee_symbol), amount));
    }

    private void recharge() {
        // Recomputes units and amount from the field first, so the charge matches the text on
        // screen.
        showAmount();
        if (units <= 0) {
            showErrorMessage(getString(R.string.fee_recharge_units_needed));
            return;
        }
        statusText.setText("");
        // The gateway gets the stored cookie and prefix, the rounded amount and a credits
        // description, and calls back into this activity through onPaymentSuccess or
        // onPaymentError.
        PaymentGateway.open(this, presenter.getDataManager().getStoredCookie(),
                presenter.getDataManager().getStoredPrefix(), amount,
                getString(live ? R.string.fee_live_credits : R.string.fee_sms_credits), this);
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        if (live) {
            // Sends the payment id together with the amount and units held in the fields at this
            // moment.
            presenter.rechargeLive(paymentId, amount, units);
        } else {
            presenter.rechargeSms(paymentId, amount, units);
        }
    }

    @Override
    public void onPaymentError(int code, String description) {
        // Only the status line changes; units and amount stay as they were, so the user can try
        // again.
        statusText.setText(R.string.fee_payment_failure);
    }

    @Override
    public void showSmsData(SmsDetailsModel.SmsDetailsData smsDetailsData) {
        // A null payload leaves the previous price and counts unchanged.
        if (smsDetailsData == null) {
            return;
        }
        pricePerUnit = smsDetailsData.getPricePerUnit();
        leftText.setText(getString(R.string.fee_credits_left, smsDetailsData.getSmsLeft()));
        usedText.setText(getString(R.string.fee_credits_used, smsDetailsData.getSmsUsed()));
        showAmount();
    }

    @Override
    public void showLiveData(LiveStreamResponseModel liveStreamResponse) {
        if (liveStreamResponse.getData() == null) {
            return;
        }
        pricePerUnit = liveStreamResponse.getData().getPricePerUnit();
        leftText.setText(getString(R.string.fee_credits_left, liveStreamResponse.getData().getCreditsLeft()));
        usedText.setText(getString(R.string.fee_credits_used, liveStreamResponse.getData().getCreditsUsed()));
        showAmount();
    }

    @Override
    public void showLiveRechargeSuccess() {
        statusText.setText(R.string.fee_recharge_success);
        // Clearing the field fires the text watcher, which resets units and amount to 0 before the
        // data is reloaded.
        unitsEdit.setText("");
        load();
    }

    @Override
    public void showSmsRechargeSuccess() {
        // An SMS success shows the same message, clears the field and reloads. load picks the SMS
        // or live fetch from the live flag, so the same path serves both.
        showLiveRechargeSuccess();
    }
}
