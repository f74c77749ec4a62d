package app.ui.tutor.feemanagement;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import app.ui.tutor.feemanagement.paid.PaidFragment;
import co.thanos.ykzsw.R;

/**
 * The tutor's fee screen: the paid fees, and a new fee record from the add button.
 */
public class PaymentsActivity extends BaseActivity {

    public static final int REQUEST_NEW_RECORD = 991;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        createActivityComponent().injectPaymentsActivity(this);
        findViewById(R.id.tv_add_record).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FeeRecordActivity.class), REQUEST_NEW_RECORD));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_payments, new PaidFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_RECORD && resultCode == RESULT_OK) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_payments, new PaidFragment())
                    .commitNow();
        }
    }
}
