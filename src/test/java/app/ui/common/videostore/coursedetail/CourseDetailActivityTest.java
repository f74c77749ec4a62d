/*
 * Checks the course detail screen for course 700 as student 22. It shows two batches, and a
 * purchase goes through only once the payment gateway gives a paid answer. Purchases are read from
 * the purchasedBy array of the course's record.
 */
package app.ui.common.videostore.coursedetail;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.billing.PaymentGateway;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private static final int STUDENT = 22;
    private static final int ALGEBRA_FOUNDATION = 700;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * JsonArray.contains compares with equals, and a JsonPrimitive holding 22 equals a stored
     * number 22, so this becomes true once the student's id is listed.
     */
    private boolean bought() {
        return server.records().find("storeCourses", "id", ALGEBRA_FOUNDATION).getAsJsonArray("purchasedBy")
                .contains(new JsonPrimitive(STUDENT));
    }

    @Test
    public void showsTheCoursesBatchesAndBuysItOnlyOncePaid() {
        server.signIn(STUDENT);
        CourseDetailActivity screen = Screens.open(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                        .putExtra(CourseDetailActivity.PARAM_COURSE_ID, ALGEBRA_FOUNDATION));
        waitFor(() -> screen.batchAdapter.getItemCount() == 2);
        assertEquals("Algebra Foundation", ((TextView) screen.findViewById(R.id.tv_course_name)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_batches);
        Screens.settle(50);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maths Foundation", ((TextView) row.findViewById(R.id.tv_batch_name)).getText().toString());
        assertEquals("Asha Tutor", ((TextView) row.findViewById(R.id.tv_tutor_name)).getText().toString());
        // The video count and its caption share one label, separated by a line break.
        assertEquals("12\nVideo(s)", ((TextView) row.findViewById(R.id.tv_num_videos)).getText().toString());

        TextView buy = screen.findViewById(R.id.btn_buy);
        buy.performClick();
        // With no prepared answer, the first payment ends as cancelled, and the record must show
        // no purchase.
        waitFor(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, bought());

        // answerNextAsPaid sets up a paid reply with the id pay_700 for the following attempt, so
        // the second click completes the purchase.
        PaymentGateway.answerNextAsPaid("pay_700");
        buy.performClick();
        waitFor(() -> "Course purchased".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, bought());
    }
}
