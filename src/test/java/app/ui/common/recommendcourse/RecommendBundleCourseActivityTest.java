/*
 * Tests the recommended bundle screen with student 21 signed in to the test server. The first test
 * reaches it from the course overview's bundle button and checks the list layout and one row. It
 * then adds that course, pays through the PaymentGateway stub, and asserts that the server lists
 * the student as buyer of the picked course and of the course the bundle was opened from. The
 * second test opens course 704, whose recommendations are all bought, and expects the empty view
 * and no rows.
 */
package app.ui.common.recommendcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RecommendBundleCourseActivityTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in first, so the screen's requests run as the student; the course id travels in
     * PARAM_COURSE_ID.
     */
    private RecommendBundleCourseActivity open(int courseId) {
        server.signIn(STUDENT);
        return Screens.open(RecommendBundleCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendBundleCourseActivity.class)
                        .putExtra(RecommendBundleCourseActivity.PARAM_COURSE_ID, courseId));
    }

    /**
     * Reads a TextView's text by id; a missing id or a view of another type fails the test with a
     * null or cast error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentOpensTheCoursesRecommendedWithACourseFromItsOverview() {
        server.signIn(STUDENT);
        OnlineBatchDetailActivity detail = Screens.open(OnlineBatchDetailActivity.class,
                new Intent().putExtra("PARAM_COURSE_ID", 701).putExtra("PARAM_COURSE_NAME", "Physics Crash Course"));
        // The coupon label appearing shows that the overview has finished loading before the
        // bundle button is pressed.
        waitFor(() -> "WELCOME10".equals(text(detail.getWindow().getDecorView(), R.id.tv_coupon_label)));
        detail.findViewById(R.id.btn_bundle).performClick();
        // Screens.follow returns the activity that the overview started from the click.
        RecommendBundleCourseActivity screen = (RecommendBundleCourseActivity) Screens.follow(detail, 300);
        RecyclerView list = screen.findViewById(R.id.rv_bundle_courses);
        // 702 and 712 paired with 713 and 714; 703 is left out as already bought: header, 2 rows, divider, 2 rows
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        waitFor(() -> "WELCOME10".equals(text(screen.getWindow().getDecorView(), R.id.tv_coupon_label)));
        // Position 4 is the first row after the divider (header 0, rows 1 and 2, divider 3), so it
        // is scrolled into view before its view holder is read.
        list.scrollToPosition(4);
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        View optics = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Optics in Depth", text(optics, R.id.tvName));

        optics.findViewById(R.id.tvAction).performClick();
        // Primes the stub to answer the next payment as paid with this id, so it must run before
        // the checkout click.
        PaymentGateway.answerNextAsPaid("pay_bundle_1");
        screen.findViewById(R.id.btn_checkout).performClick();
        waitFor(() -> "Course purchased".equals(text(screen.getWindow().getDecorView(), R.id.tv_order_status)));
        // Both the added course 713 and the opened course 701 now list the student as a buyer.
        assertTrue(server.records().find("storeCourses", "id", 713).getAsJsonArray("purchasedBy").contains(new JsonPrimitive(STUDENT)));
        assertTrue(server.records().find("storeCourses", "id", 701).getAsJsonArray("purchasedBy").contains(new JsonPrimitive(STUDENT)));
    }

    @Test
    public void noBundleIsShownWhenEveryRecommendedCourseIsBought() {
        RecommendBundleCourseActivity screen = open(704);
        waitFor(() -> screen.findViewById(R.id.tv_no_bundles).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_bundle_courses)).getAdapter().getItemCount());
    }
}
