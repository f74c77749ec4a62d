/*
 * Shows a fee record's totals and instalments and sends the tutor's changes through the presenter.
 * The presenter holds the record and calls back showRecordDetails, showEmptyState and the result
 * methods. Whether the record is new is decided once in onCreate from its id. A new record is
 * drawn straight from the intent and Save creates it, while an existing one is fetched first and
 * Save updates its discount. Any change in the discount is moved onto the last unpaid instalment,
 * so the instalments keep adding up to the record's total.
 */
package app.ui.tutor.feemanagement.feerecord.installments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.data.model.payments.feerecord.FeeRecord;
import app.data.model.payments.feerecord.FeeRecordInstalment;
import app.feemanagement.feerecord.FeeRecordMvpView;
import app.feemanagement.feerecord.PaymentsInstallmentsMvpPresenter;
import app.prompt.model.DialogPrompt;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * One fee record and its instalments. Opened with a record that has only its id, it loads the
 * record and lets the tutor change the discount or delete the record; opened with a new record
 * (no id) built on the fee record screen, it shows that record and creates it.
 */
public class PaymentsInstallmentsActivity extends BaseActivity implements FeeRecordMvpView {

    public static final String PARAM_FEE_RECORD = "param_fee_record";
    public static final String PARAM_MULTI_STUDENT = "param_multi_student";
    /**
     * The tutor id extra, shared with the fee record screen; a missing extra gives -1.
     */
    public static final String PARAM_TUTOR_ID = "CARETAKER_TUTOR_ID";

    @Inject
    public PaymentsInstallmentsMvpPresenter<FeeRecordMvpView> presenter;

    private int tutorId;
    private boolean newRecord;

    public TextView studentNameText;
    public TextView recordNameText;
    public TextView totalAmountText;
    public TextView paidAmountText;
    public TextView dueAmountText;
    public EditText discountEdit;
    public LinearLayout instalmentsLayout;
    public TextView saveButton;
    public TextView deleteButton;
    public View contentView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_installments);
        createActivityComponent().injectPaymentsInstallmentsActivity(this);
        presenter.onAttach2(this);

        studentNameText = findViewById(R.id.tv_student_name);
        recordNameText = findViewById(R.id.tv_record_name);
        totalAmountText = findViewById(R.id.tv_total_amount);
        paidAmountText = findViewById(R.id.tv_paid_amount);
        dueAmountText = findViewById(R.id.tv_due_amount);
        discountEdit = findViewById(R.id.et_discount);
        instalmentsLayout = findViewById(R.id.ll_instalments);
        saveButton = findViewById(R.id.tv_save);
        deleteButton = findViewById(R.id.tv_delete);
        contentView = findViewById(R.id.ll_content);
        emptyView = findViewById(R.id.empty_view);

        tutorId = getIntent().getIntExtra(PARAM_TUTOR_ID, -1);
        FeeRecord record = getIntent().getParcelableExtra(PARAM_FEE_RECORD);
        presenter.setFeeRecord(record);
        presenter.setMultiStudent(getIntent().getBooleanExtra(PARAM_MULTI_STUDENT, false));
        // A record whose id is 0 counts as new, and so does a missing record.
        newRecord = record == null || record.getId() == 0;

        saveButton.setOnClickListener(v -> save());
        deleteButton.setOnClickListener(v -> presenter.deleteFeeRecord(tutorId));
        // Delete is shown only for a record that already exists.
        deleteButton.setVisibility(newRecord ? View.GONE : View.VISIBLE);

        if (newRecord) {
            showRecordDetails();
        } else {
            presenter.fetchFeeRecord(tutorId);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach2();
        super.onDestroy();
    }

    /**
     * For an existing record, Save checks the new discount and applies it to the loaded record
     * before the presenter sends it.
     */
    private void save() {
        if (newRecord) {
            presenter.createFeeRecord(tutorId);
            return;
        }
        FeeRecord record = presenter.getFeeRecord();
        String text = discountEdit.getText().toString().trim();
        double discount;
        try {
            // An empty field means no discount, and text that doesn't parse stops the save here.
            discount = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showErrorMessage(getString(R.string.fee_discount_error));
            return;
        }
        // The amount before any discount, since the record stores the amount after it; the new
        // discount must lie between 0 and this value.
        double gross = record.getDiscountedAmount() + record.getDiscount();
        if (discount < 0 || discount > gross) {
            showErrorMessage(getString(R.string.fee_discount_error));
            return;
        }
        // A positive change lowers the discount and raises what is owed. For example, gross 1200
        // with an old discount of 200 and a new one of 300 gives a change of -100, so a last
        // unpaid instalment of 400 becomes 300 and the record total becomes 900.
        double change = record.getDiscount() - discount;
        FeeRecordInstalment last = null;
        // Finds the last instalment in list order that is not paid; paid instalments are never
        // changed.
        for (FeeRecordInstalment instalment : record.getInstalments()) {
            if (instalment.getIsPaid() == AppHelper.Tristate.NO.getValue()) {
                last = instalment;
            }
        }
        // The change is refused when no unpaid instalment is left to take it or when the last one
        // would drop to zero or below, as 100 would with a change of -100; a zero change skips
        // this check.
        if (change != 0 && (last == null || last.getDiscountedAmount() + change <= 0)) {
            showErrorMessage(getString(R.string.fee_discount_unpaid_error));
            return;
        }
        // The instalment is changed in place on the presenter's record before the update is sent.
        if (last != null) {
            last.setDiscountedAmount(last.getDiscountedAmount() + change);
        }
        record.setDiscount(discount);
        record.setDiscountedAmount(gross - discount);
        presenter.updateFeeRecord(tutorId);
    }

    @Override
    public void showRecordDetails() {
        FeeRecord record = presenter.getFeeRecord();
        // A record without instalments is shown with an empty list.
        presenter.setInstalments(record.getInstalments() == null ? new ArrayList<>() : record.getInstalments());
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        studentNameText.setText(presenter.getStudentNames());
        recordNameText.setText(record.getName());
        totalAmountText.setText(amount(record.getDiscountedAmount()));
        paidAmountText.setText(amount(presenter.getPaidAmountWithTax()));
        dueAmountText.setText(amount(presenter.getDueAmount()));
        // The discount is written without trailing zeros, so 200.0 shows as 200 and 12.50 as 12.5.
        discountEdit.setText(BigDecimal.valueOf(record.getDiscount()).stripTrailingZeros().toPlainString());
        // The discount of a new record can't be edited here.
        discountEdit.setEnabled(!newRecord);

        instalmentsLayout.removeAllViews();
        // Rows are numbered from 1 in list order, and each due date is rewritten from the stored
        // format to day/month/year.
        int number = 1;
        for (FeeRecordInstalment instalment : presenter.getInstalments()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_fee_record_instalment, instalmentsLayout, false);
            String state = instalment.getIsPaid() == AppHelper.Tristate.YES.getValue()
                    ? getString(R.string.fee_instalment_paid) : getString(R.string.fee_instalment_due);
            row.setText(String.format(Locale.ENGLISH, "%s %d · %s · %s %s", getString(R.string.fee_instalment), number++,
                    amount(instalment.getDiscountedAmount()), state,
                    DateUtils2.convertDateFormat(instalment.getDueDate(), getString(R.string.date_format_Z_gmt),
                            getString(R.string.date_format_day_month_year_slash))));
            instalmentsLayout.addView(row);
        }
    }

    private String amount(double value) {
        return String.format(Locale.ENGLISH, "%s%.2f", getString(R.string.rupee_symbol), value);
    }

    @Override
    public void showEmptyState() {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Deleting and creating set the result without finishing; closeScreen is the callback that
     * finishes the screen.
     */
    @Override
    public void showRecordDeletedMessage() {
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showRecordCreatedMessage() {
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void closeScreen() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showPrompt(DialogPrompt cta) {
        // Only the prompt's title is shown.
        showAlertDialog(cta.getTitle(), false);
    }
}
