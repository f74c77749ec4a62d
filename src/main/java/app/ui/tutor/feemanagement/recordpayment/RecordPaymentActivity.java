/*
 * Shows the instalment passed in the intent with its name, number and amount. On Record it sends
 * the typed payment mode, optional remarks and the current time as the receipt date to the server.
 * A blank mode stops with an error message before anything is sent. On success the activity
 * finishes with RESULT_OK for the screen that opened it; on failure it stays open and shows the
 * server's message when the error is a RetrofitException.
 */
package app.ui.tutor.feemanagement.recordpayment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Locale;

import app.chat.enums.DateUtils2;
import app.data.model.payments.transactions.FeeTransaction;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * The tutor records an instalment paid outside the app (cash, cheque, transfer): the mode and a
 * note go to the server, which marks the instalment paid.
 */
public class RecordPaymentActivity extends BaseActivity {

    public static final String PARAM_FEE_TRANSACTION = "param_fee_transaction";

    private FeeTransaction transaction;

    TextView nameText;
    TextView amountText;
    EditText paymentModeEdit;
    EditText remarksEdit;
    TextView recordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_payment);
        createActivityComponent().injectRecordPaymentActivity(this);

        nameText = findViewById(R.id.tv_name);
        amountText = findViewById(R.id.tv_amount);
        paymentModeEdit = findViewById(R.id.et_payment_mode);
        remarksEdit = findViewById(R.id.et_remarks);
        recordButton = findViewById(R.id.tv_record_payment);

        // onCreate and record both read this transaction, so the starting intent must carry it
        // under PARAM_FEE_TRANSACTION.
        transaction = getIntent().getParcelableExtra(PARAM_FEE_TRANSACTION);
        // The label is name, instalment label and number, e.g. a transaction named Term fee with
        // instalment 2 shows Term fee, a middle dot, the instalment string and 2.
        nameText.setText(String.format(Locale.ENGLISH, "%s · %s %d", transaction.getTransactionName(),
                getString(R.string.fee_instalment), transaction.getInstalmentNumber()));
        amountText.setText(String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol),
                transaction.getDiscountedAmount()));
        recordButton.setOnClickListener(v -> record());
    }

    private void record() {
        String mode = paymentModeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mode)) {
            showErrorMessage(getString(R.string.fee_payment_mode_needed));
            return;
        }
        JsonObject body = new JsonObject();
        // The server gets both the fee record id and the instalment id, and the amount sent is the
        // discounted amount shown on screen.
        body.addProperty("recordId", transaction.getUserFeeId());
        body.addProperty("instalmentId", transaction.getId());
        body.addProperty("amount", transaction.getDiscountedAmount());
        body.addProperty("paymentMode", mode);
        // The receipt date is the moment of tapping, formatted with the same GMT pattern that the
        // paid list parses back.
        body.addProperty("receiptDate", DateUtils2.formatDate(new java.util.Date(), getString(R.string.date_format_Z_gmt)));
        String remarks = remarksEdit.getText().toString().trim();
        // Blank remarks are left out of the body instead of being sent empty.
        if (!TextUtils.isEmpty(remarks)) {
            body.addProperty("remarks", remarks);
        }
        // The progress shown here is hidden in both the success and the error handler.
        showProgress();
        // The subscription is added to the presenter's composite disposable. The call runs on the
        // io scheduler and its result is handled on the ui scheduler.
        presenter.getCompositeDisposable().add(dataManager.recordFeePayment(dataManager.getStoredSecret(), body, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    hideProgress();
                    showToast(getString(R.string.fee_payment_recorded));
                    setResult(Activity.RESULT_OK);
                    finish();
                }, throwable -> {
                    hideProgress();
                    // Errors other than RetrofitException pass null as the message.
                    showErrorMessage(throwable instanceof RetrofitException
                            ? ((RetrofitException) throwable).getErrorMessage() : null);
                }));
    }
}
