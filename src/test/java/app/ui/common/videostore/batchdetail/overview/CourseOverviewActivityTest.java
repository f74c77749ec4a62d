package app.ui.common.videostore.batchdetail.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CourseOverviewActivityTest {

    private static final int COURSE = 701;

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private CourseOverviewActivity open(int student) {
        return open(student, AppHelper.UserRole.STUDENT);
    }

    private CourseOverviewActivity open(int user, AppHelper.UserRole role) {
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        dataManager.setLastMode(server.records().signIn(user));
        dataManager.setLastReadId(role.getValue());
        CourseOverviewActivity screen = Screens.open(CourseOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class)
                        .putExtra(CourseOverviewActivity.PARAM_COURSE_ID, COURSE));
        waitFor(() -> "Science".equals(text(screen, R.id.tv_overview_categories)));
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv_student_coupons)).getAdapter().getItemCount() == 1);
        return screen;
    }

    private static String text(CourseOverviewActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextView couponAction(CourseOverviewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_student_coupons);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.couponAction);
    }

    private JsonObject claimed(int student) {
        for (JsonElement e : server.records().list("couponRedeems")) {
            JsonObject redeem = e.getAsJsonObject();
            if (redeem.get("userId").getAsInt() == student && "CLAIMED".equals(redeem.get("state").getAsString())) return redeem;
        }
        return null;
    }

    @Test
    public void studentAppliesAndRemovesACoupon() {
        CourseOverviewActivity screen = open(301);
        assertEquals("APPLY", couponAction(screen).getText().toString());

        couponAction(screen).performClick();
        waitFor(() -> "WELCOME10".equals(text(screen, R.id.tv_applied_coupon)));
        waitFor(() -> "REMOVE".equals(couponAction(screen).getText().toString()));
        assertEquals(400, claimed(301).get("discountAmount").getAsInt());

        couponAction(screen).performClick();
        waitFor(() -> text(screen, R.id.tv_applied_coupon).isEmpty());
        assertNull(claimed(301));
        assertEquals("APPLY", couponAction(screen).getText().toString());

        screen.findViewById(R.id.btn_course_like).performClick();
        waitFor(() -> "Liked".equals(text(screen, R.id.btn_course_like)));
        assertEquals(1, server.records().list("courseLikes").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void tutorAddsTheCourseToTheLibrary() {
        CourseOverviewActivity screen = open(11, AppHelper.UserRole.TUTOR);
        screen.findViewById(R.id.btn_add_to_library).performClick();
        waitFor(() -> screen.findViewById(R.id.btn_add_to_library).getVisibility() == android.view.View.GONE);
        assertEquals(COURSE, server.records().list("courseLibrary").get(0).getAsJsonObject().get("courseId").getAsInt());
    }

    @Test
    public void aCouponUsedUpByTheStudentIsRefused() {
        CourseOverviewActivity screen = open(21);
        couponAction(screen).performClick();
        waitFor(() -> "This coupon has been used up".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(claimed(21));
        assertEquals("", text(screen, R.id.tv_applied_coupon));
    }
}
