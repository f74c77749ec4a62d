/*
 * Shows the fee instalments passed in the intent with their taxed total, opens the payment gateway
 * for that amount, and registers a successful payment with the server. onCreate computes the total
 * once and stores it in the presenter as the selected amount. Both the checkout and the
 * registration read that amount back. The gateway reports through onPaymentSuccess or
 * onPaymentError, and the presenter answers through the PayFeeView callbacks.
 */
package app.ui.student.payfee;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.chat.enums.DateUtils2;
import app.data.model.payments.transactions.FeeTransaction;
import app.student.payfee.mvp.PayFeeMvpPresenter;
import app.student.payfee.mvp.PayFeeView;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;

/**
 * Pays the instalments it is opened with: the gateway's checkout takes the total, and a payment
 * it reports paid is registered with the server.
 */
public class PayFeeActivity extends BaseActivity implements PayFeeView, PaymentGateway.Listener {

    public static final String PARAM_TRANSACTIONS = "PARAM_TRANSACTIONS";

    @Inject
    public PayFeeMvpPresenter<PayFeeView> presenter;

    private ArrayList<FeeTransaction> transactions;

    TextView feeNameText;
    TextView amountText;
    TextView statusText;
    TextView payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee);
        createActivityComponent().injectPayFeeActivity(this);
        presenter.onAttach2(this);

        feeNameText = findViewById(R.id.tv_fee_name);
        amountText = findViewById(R.id.tv_amount);
        statusText = findViewById(R.id.tv_payment_status);
        payButton = findViewById(R.id.tv_pay);

        // A missing extra becomes an empty list: the total stays 0 and no names are shown.
        transactions = getIntent().getParcelableArrayListExtra(PARAM_TRANSACTIONS);
        if (transactions == null) {
            transactions = new ArrayList<>();
        }
        double total = 0;
        StringBuilder names = new StringBuilder();
        for (FeeTransaction transaction : transactions) {
            // Each instalment adds its discounted amount with tax applied by getAmountWithTax.
            total += DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(),
                    transaction.getTaxValue());
            if (names.length() > 0) {
                names.append("\n");
            }
            // One line per instalment, joined by newlines: its name, a dot, the instalment label
            // and its number, such as 2.
            names.append(String.format(Locale.ENGLISH, "%s · %s %d", transaction.getTransactionName(),
                    getString(R.string.fee_instalment), transaction.getInstalmentNumber()));
        }
        // Stored as a float. Checkout and registration both round it to a whole number, so a total
        // of 1499.5 is charged and registered as 1500.
        presenter.setSelectedAmount((float) total);
        feeNameText.setText(names.toString());
        // The displayed amount keeps two decimals, such as 1499.50.
        amountText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), total));
        payButton.setOnClickListener(v -> PaymentGateway.open(this, presenter.getPaymentToken(),
                presenter.getPaymentCurrency(), Math.round(presenter.getSelectedAmount()), feeNameText.getText().toString(),
                this));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach2();
        super.onDestroy();
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        ArrayList<Integer> instalments = new ArrayList<>();
        // Every instalment this screen was opened with is registered under the single payment id.
        for (FeeTransaction transaction : transactions) {
            instalments.add(transaction.getId());
        }
        presenter.registerPayment(Math.round(presenter.getSelectedAmount()), 0, presenter.getStudentId(), paymentId,
                instalments);
    }

    @Override
    public void onPaymentError(int code, String description) {
        showPaymentFailure();
    }

    @Override
    public void showPaymentSuccess() {
        statusText.setText(R.string.fee_payment_success);
        // Once success is shown, the pay button is disabled, so no second checkout can start from
        // this screen.
        payButton.setEnabled(false);
    }

    @Override
    public void showPaymentFailure() {
        statusText.setText(R.string.fee_payment_failure);
    }

    @Override
    public void onDataChanged() {
        // Sets the result to RESULT_OK without finishing the screen.
        setResult(Activity.RESULT_OK);
    }
}
