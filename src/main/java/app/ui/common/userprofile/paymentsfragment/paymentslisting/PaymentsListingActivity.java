/*
 * Lists the instalments passed in the intent through InstalmentAdapter, which is set up with the
 * section type. Tapping a row may start PayFeeActivity for that one instalment, and a successful
 * payment returns RESULT_OK to this screen's caller and closes it. createIntent packs the type,
 * title and list under the keys that onCreate reads.
 */
package app.ui.common.userprofile.paymentsfragment.paymentslisting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.model.payments.transactions.FeeTransaction;
import app.ui.base.BaseActivity;
import app.ui.profile.fees.installments.InstalmentAdapter;
import app.ui.student.payfee.PayFeeActivity;
import co.thanos.ykzsw.R;

/**
 * All instalments of one section of the payments tab (1 due, 2 upcoming, 3 paid). A student or
 * parent pays an active unpaid one from here.
 */
public class PaymentsListingActivity extends BaseActivity implements InstalmentAdapter.OnInstalmentClickListener {

    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_INSTALMENTS = "PARAM_INSTALMENTS";
    /**
     * onActivityResult matches this request code to recognise the payment's result.
     */
    public static final int REQUEST_PAY = 776;

    TextView titleText;
    RecyclerView instalmentsList;
    private int type;

    public static Intent createIntent(Context context, int type, String title, ArrayList<FeeTransaction> instalments) {
        return new Intent(context, PaymentsListingActivity.class)
                .putExtra(PARAM_TYPE, type)
                .putExtra(PARAM_TITLE, title)
                .putParcelableArrayListExtra(PARAM_INSTALMENTS, instalments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_listing);
        createActivityComponent().injectPaymentsListingActivity(this);

        titleText = findViewById(R.id.tv_title);
        instalmentsList = findViewById(R.id.rv_instalments);
        // A missing type is read as 1, the due section.
        type = getIntent().getIntExtra(PARAM_TYPE, 1);
        titleText.setText(getIntent().getStringExtra(PARAM_TITLE));

        ArrayList<FeeTransaction> instalments = getIntent().getParcelableArrayListExtra(PARAM_INSTALMENTS);
        InstalmentAdapter adapter = new InstalmentAdapter(type);
        adapter.setListener(this);
        // A missing list becomes empty, so the adapter never receives null.
        adapter.setInstalments(instalments == null ? new ArrayList<>() : instalments);
        instalmentsList.setLayoutManager(new LinearLayoutManager(this));
        instalmentsList.setAdapter(adapter);
    }

    @Override
    public void onInstalmentClick(FeeTransaction feeTransaction) {
        // Paid rows (type 3), and users for whom presenter.isTutor() is true, get no action on
        // tap, not even a message.
        if (type == 3 || presenter.isTutor()) {
            return;
        }
        // Only an instalment whose isActive equals Tristate YES can be paid; any other shows an
        // error instead.
        if (feeTransaction.getIsActive() != AppHelper.Tristate.YES.getValue()) {
            showErrorMessage("You can pay fees for active instalments only!");
            return;
        }
        // PayFeeActivity takes a list of transactions, so the one tapped instalment is wrapped in
        // a single-element list.
        ArrayList<FeeTransaction> list = new ArrayList<>();
        list.add(feeTransaction);
        startActivityForResult(new Intent(this, PayFeeActivity.class)
                .putParcelableArrayListExtra(PayFeeActivity.PARAM_TRANSACTIONS, list), REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment forwards RESULT_OK and closes this screen; a cancelled or
        // failed one leaves the list open.
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
