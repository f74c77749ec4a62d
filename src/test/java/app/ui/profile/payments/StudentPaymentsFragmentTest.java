/*
 * Opens a student's profile, pages to the payments tab and checks what a tutor and a student see
 * there. That covers the paid and due summary, instalment statuses, the missing-receipt message,
 * sending a reminder, and paying only active instalments. Each test signs in through the stub
 * server rule, and the assertions read the server's records to confirm what the screen sent. The
 * payments list is expected to hold four adapter positions: the summary at 0 and instalment
 * sections at 1 to 3.
 */
package app.ui.profile.payments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.model.payments.transactions.FeeTransaction;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.student.payfee.PayFeeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

/**
 * The 2000dp-tall qualifier gives the screen room to lay out all four list positions at once, so
 * position 3's view holder can be found without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudentPaymentsFragmentTest {

    /** A student's profile tabs: Info, Batches, Courses, Performance, Payments, Assignments. */
    private static final int PAYMENTS_PAGE = 4;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in as the viewer and opens the student's profile, then waits until the pager has more
     * than PAYMENTS_PAGE pages. It jumps there without animation and waits for the payments
     * fragment's view, returning that view. The tab data loads asynchronously, so each wait guards
     * a step that would otherwise find null.
     */
    private View openPaymentsTab(int viewer, int student) {
        server.signIn(viewer);
        UserProfileActivity profile = Screens.open(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                        .putExtra(UserProfileActivity.EXTRA_USER_ID, String.valueOf(student)));
        ViewPager pager = profile.findViewById(R.id.viewPagerProfileTabs);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > PAYMENTS_PAGE);
        pager.setCurrentItem(PAYMENTS_PAGE, false);
        StudentPaymentsFragment payments = (StudentPaymentsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(PAYMENTS_PAGE);
        waitFor(() -> payments.getView() != null);
        return payments.requireView();
    }

    /**
     * Waits for four items and for the last one's view holder to be bound, so callers can address
     * any position directly.
     */
    private RecyclerView openPayments(int viewer, int student) {
        RecyclerView list = openPaymentsTab(viewer, student).findViewById(R.id.rv_payements);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        return list;
    }

    /**
     * Returns the first instalment row inside the section at the given adapter position.
     */
    private static View row(RecyclerView list, int section) {
        ViewGroup rows = list.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.llInstalmentContainer);
        return rows.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tutorSeesTheSummaryAndSections() {
        RecyclerView list = openPayments(11, 21);
        // The summary text fills in after the data arrives, so the test waits for it to be
        // non-empty before asserting.
        waitFor(() -> !text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_paid_amount).isEmpty());
        // Amounts are expected with a thousands separator, for example 12000 shown as "12,000".
        assertEquals("12,000", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_paid_amount));
        assertEquals("10,000", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_due_amount));
        assertEquals("UNPAID", text(row(list, 1), R.id.tv_instalment_status));
        assertEquals("PAID", text(row(list, 3), R.id.tv_instalment_status));
    }

    @Test
    public void aPaidInstalmentWithoutReceiptSaysSo() {
        RecyclerView list = openPayments(11, 21);
        // Section 3 holds a paid instalment. Clicking it opens a dialog whose receipt action is
        // expected to toast that no receipt exists.
        row(list, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_receipt).performClick();
        assertEquals("Receipt not available currently !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorSendsAReminderForAnActiveInstalment() {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        RecyclerView list = openPayments(11, 21);
        row(list, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_reminder).performClick();
        // The reminder is posted asynchronously. Waiting for exactly one feeReminders record
        // confirms one was sent and no more.
        waitFor(() -> server.records().list("feeReminders").size() == 1);
        // Instalment 422 is the one behind section 1's first row.
        assertEquals(422, server.records().list("feeReminders").get(0).getAsJsonObject().get("instalmentId").getAsInt());
        waitFor(() -> "Reminder sent successfully!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void studentPaysAnActiveInstalmentOnly() {
        RecyclerView list = openPayments(21, 21);
        row(list, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_fees).performClick();
        // The list's context is the hosting activity. Paying starts PayFeeActivity for a result,
        // carrying the chosen transactions in PARAM_TRANSACTIONS.
        Intent pay = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(PayFeeActivity.class.getName(), pay.getComponent().getClassName());
        ArrayList<FeeTransaction> paying = pay.getParcelableArrayListExtra("PARAM_TRANSACTIONS");
        assertEquals(422, paying.get(0).getId());

        // Marking the second instalment of fee record 411 inactive on the server, then reopening
        // the screen, makes it reload data in which that instalment can no longer be paid.
        server.records().find("feeRecords", "id", 411).getAsJsonArray("instalments").get(1).getAsJsonObject()
                .addProperty("isActive", 0);
        RecyclerView again = openPayments(21, 21);
        row(again, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_fees).performClick();
        assertEquals("You can pay fees for active instalments only!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWithoutRecordsSeesTheEmptyState() {
        // Student 23 has no fee records, so only the tab view is opened. openPayments would wait
        // for four items that never come.
        View host = openPaymentsTab(23, 23);
        waitFor(() -> host.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("You don't have any transactions to show", text(host.findViewById(R.id.empty_view), R.id.empty_title_text));
    }
}
