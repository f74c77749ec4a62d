/*
 * Robolectric tests of the coupon usage screen against the fake server held by ServerRule. Each
 * test hands a session token to the app's data manager and then opens the screen for a coupon
 * code. The first test checks that redemptions arrive a page at a time and that paging stops at
 * the last one. The second checks the empty state and the toast shown when the token is rejected.
 */
package app.ui.tutor.couponManagement.couponUsageDetails;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.CoachingApplication;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CouponUsageDetailsTest {

    /**
     * User id of the seeded tutor whose sign-in token opens the screen in both tests.
     */
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The token goes into the data manager before Screens.open, so it is already in place when the
     * activity is created and starts loading.
     */
    private CouponUsageDetails open(String token, String code) {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(token);
        return Screens.open(CouponUsageDetails.class,
                CouponUsageDetails.getStartIntent(RuntimeEnvironment.getApplication(), code));
    }


    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out. Scrolling
     * first and settling for 50 ms lets the row be bound before its TextView is read.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText()
                .toString();
    }

    @Test
    public void showsTheSettledRedemptionsAPageAtATimeUntilTheLast() {
        CouponUsageDetails screen = open(server.records().signIn(TUTOR), "welcome10");
        RecyclerView list = screen.redemptionsList;

        // The first page holds 20 rows. The amount text shows the rupee sign, a space and the
        // value printed as a double.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("Meera Student", rowText(list, 0, R.id.studentName));
        assertEquals("Algebra Foundation", rowText(list, 0, R.id.courseName));
        assertEquals("₹ 1800.0", rowText(list, 0, R.id.courseAmount));

        // Scrolling to row 19, the last of the first page, is what brings in the next page, for 23
        // rows in all.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        // Scrolling to row 22 and settling for 300 ms, with the count still 23, shows that the
        // last page does not trigger any further fetch.
        list.scrollToPosition(22);
        Screens.settle(300);
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void aCouponNobodyUsedShowsTheEmptyTextAndAnExpiredSessionIsToasted() {
        // FLAT500 has no redemptions in the seeded records, so the empty view has to become
        // visible.
        CouponUsageDetails screen = open(server.records().signIn(TUTOR), "FLAT500");
        waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);

        // A token the server does not recognise makes the load fail. The failure shows up only as
        // the session-expired toast.
        open("not-a-token", "WELCOME10");
        waitFor(() -> "Session expired, please login again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
