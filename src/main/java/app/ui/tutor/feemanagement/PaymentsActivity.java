/*
 * Shows one fee page at a time in the frame fl_payments and replaces it with a new paid, unpaid or
 * upcoming fragment whenever a tab is selected. After a re-creation the fragment manager puts the
 * old page back. The tab that matches that page is selected before the listener is attached, so
 * the restored page is not replaced. When the new fee record screen returns RESULT_OK, the current
 * page is rebuilt so that it loads again.
 */
package app.ui.tutor.feemanagement;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.ui.base.BaseActivity;
import app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import app.ui.tutor.feemanagement.paid.PaidFragment;
import app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import app.ui.tutor.feemanagement.upcoming.UpcomingFragment;
import co.thanos.ykzsw.R;

/**
 * The tutor's fee screen: the paid, unpaid and upcoming fees in tabs, and a new fee record from
 * the add button.
 */
public class PaymentsActivity extends BaseActivity {

    /**
     * The request code that ties the fee record screen's result to onActivityResult.
     */
    public static final int REQUEST_NEW_RECORD = 991;

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        createActivityComponent().injectPaymentsActivity(this);
        findViewById(R.id.tv_add_record).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FeeRecordActivity.class), REQUEST_NEW_RECORD));
        tabLayout = findViewById(R.id.tab_layout);
        // TabLayout selects the first tab that is added, which is why a fresh start commits
        // PaidFragment itself further down.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.fee_tab_paid));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.fee_tab_unpaid));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.fee_tab_upcoming));
        if (savedInstanceState != null) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_payments);
            // Maps the restored page back to its tab index: upcoming is 2, unpaid is 1, and paid
            // or anything else is 0.
            int restored = current instanceof UpcomingFragment ? 2 : current instanceof UnpaidFragment ? 1 : 0;
            TabLayout.Tab restoredTab = tabLayout.getTabAt(restored);
            if (restoredTab != null) {
                restoredTab.select();
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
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
            showTab(tabLayout.getSelectedTabPosition());
        }
    }

    private void showTab(int position) {
        // Positions other than 1 and 2 fall back to the paid page; commitNow replaces the fragment
        // at once rather than later.
        Fragment page = position == 1 ? new UnpaidFragment() : position == 2 ? new UpcomingFragment() : new PaidFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_payments, page)
                .commitNow();
    }
}
