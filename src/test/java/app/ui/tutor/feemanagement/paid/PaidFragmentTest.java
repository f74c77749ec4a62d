/*
 * Tests the payments screen's tabbed fragments for a tutor: the paid list with its total and
 * count, batch and search narrowing, the unpaid and upcoming tabs, and keeping the tab across
 * recreation. The tabs swap fragments in the single fl_payments container, so the current fragment
 * is looked up again after each tab change. Totals are checked as formatted rupee strings, and the
 * list rows are read after a short settle.
 */
package app.ui.tutor.feemanagement.paid;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.tutor.feemanagement.PaymentsActivity;
import app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import app.ui.tutor.feemanagement.upcoming.UpcomingFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PaidFragmentTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in with the TUTOR role, then takes the fragment shown in fl_payments, which is the
     * paid tab on a fresh screen. It waits for both paid payments and the batch boxes.
     */
    private PaidFragment open() {
        DataManager dataManager = server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        PaymentsActivity screen = Screens.open(PaymentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class));
        PaidFragment paid = (PaidFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_payments);
        waitFor(() -> paid.transactionsList.getAdapter().getItemCount() == 2 && paid.batchesLayout.getChildCount() > 0);
        return paid;
    }

    /**
     * Reads a row's name label after a short settle so the holder at that position is laid out.
     */
    private static String row(PaidFragment paid, int position) {
        Screens.settle(50);
        return ((TextView) paid.transactionsList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void showsTheTotalCollectedAndThePaidInstalmentsNewestFirst() {
        PaidFragment paid = open();

        // Two payments total 18000, and the newest, Kabir's Crash Course instalment, is listed
        // first.
        assertEquals("₹18000.00", paid.totalText.getText().toString());
        assertEquals("2 payments", paid.countText.getText().toString());
        assertEquals("Kabir Student · Crash Course Instalment 1", row(paid, 0));
    }

    @Test
    public void aBatchFilterAndASearchNarrowTheSummaryAndTheList() {
        PaidFragment paid = open();
        for (int i = 0; i < paid.batchesLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) paid.batchesLayout.getChildAt(i);
            if ("Evening Doubts".contentEquals(box.getText())) box.setChecked(true);
        }
        // Ticking Evening Doubts leaves one 12000 payment; the other 18000 − 12000 = 6000 is
        // outside that batch.
        waitFor(() -> "₹12000.00".contentEquals(paid.totalText.getText()));
        assertEquals(1, paid.transactionsList.getAdapter().getItemCount());

        paid.searchEdit.setText("kabir");
        // A search for Kabir inside Evening Doubts matches none, so the total drops to ₹0.00 and
        // the list empties.
        waitFor(() -> "₹0.00".contentEquals(paid.totalText.getText()));
        assertEquals(0, paid.transactionsList.getAdapter().getItemCount());
    }

    @Test
    public void theUnpaidAndUpcomingTabsListTheInstalmentsPastAndBeforeTheirDueDate() {
        // Appends to record 411 an unpaid, active 5000 instalment due far in the future, giving
        // the upcoming tab exactly one entry.
        JsonObject later = new JsonObject();
        later.addProperty("id", 423);
        later.addProperty("discountedAmount", 5000);
        later.addProperty("dueDate", "2099-01-01T00:00:00.000Z");
        later.addProperty("isPaid", 0);
        later.addProperty("isActive", 1);
        server.records().find("feeRecords", "id", 411).getAsJsonArray("instalments").add(later);
        PaymentsActivity screen = (PaymentsActivity) open().getActivity();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);

        // Selecting a tab replaces the fragment in fl_payments, so the unpaid fragment is fetched
        // afresh; the wait covers both its list and its total.
        tabs.getTabAt(1).select();
        UnpaidFragment unpaid = (UnpaidFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_payments);
        waitFor(() -> unpaid.transactionsList.getAdapter().getItemCount() == 1 && unpaid.totalText.length() > 0);
        // The unpaid tab holds record 411's overdue second instalment of 10000, the same amount
        // shown as due on its instalments screen.
        assertEquals("₹10000.00", unpaid.totalText.getText().toString());
        assertEquals("1 instalment", unpaid.countText.getText().toString());
        Screens.settle(50);
        assertEquals("Meera Student · Physics Annual Instalment 2", ((TextView) unpaid.transactionsList
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        tabs.getTabAt(2).select();
        // The upcoming tab's only entry is the 5000 instalment added above, with its due date in
        // the amount label.
        UpcomingFragment upcoming = (UpcomingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_payments);
        waitFor(() -> upcoming.transactionsList.getAdapter().getItemCount() == 1 && upcoming.totalText.length() > 0);
        assertEquals("₹5000.00", upcoming.totalText.getText().toString());
        Screens.settle(50);
        assertEquals("₹5000.00 · due 01/01/2099", ((TextView) upcoming.transactionsList
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void aRecreatedScreenKeepsTheTabOfThePageItShows() {
        server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        // Built with a controller so the screen can be recreated after tab 2 is chosen.
        ActivityController<PaymentsActivity> controller = Robolectric.buildActivity(PaymentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class)).setup();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        controller.recreate();
        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        // The selected tab index must survive recreation; selecting tab 0 afterwards must bring
        // the paid fragment back into fl_payments.
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        assertEquals(PaidFragment.class, controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_payments).getClass());
    }
}
