package app.ui.common.videostore.batchdetail.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import app.ui.common.surveymonkey.SMSurveyActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CourseAdminActivityTest {

    private static final int TUTOR = 11;
    private static final int ALGEBRA_FOUNDATION = 700;
    private static final int PHYSICS_CRASH_COURSE = 701;

    @Rule
    public final ServerRule server = new ServerRule();

    private CourseAdminActivity open(int courseId) {
        server.signIn(TUTOR);
        return Screens.open(CourseAdminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseAdminActivity.class)
                        .putExtra(CourseAdminActivity.PARAM_COURSE_ID, courseId)
                        .putExtra(CourseAdminActivity.PARAM_COURSE_NAME, "A course"));
    }

    @Test
    public void aTutorMarksACourseFeaturedAndTheScreenCloses() {
        CourseAdminActivity screen = open(PHYSICS_CRASH_COURSE);
        TextView tabs = screen.findViewById(R.id.tv_course_tabs);
        waitFor(() -> "Overview, Content, Live classes".equals(tabs.getText().toString()));
        screen.findViewById(R.id.btn_feature).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Course marked as featured", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records().find("storeCourses", "id", PHYSICS_CRASH_COURSE).get("isFeatured").getAsInt());
    }

    @Test
    public void publishingKeepsTheScreenOpenWithTheSharePrompt() {
        CourseAdminActivity screen = open(PHYSICS_CRASH_COURSE);
        screen.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> screen.findViewById(R.id.tv_share_course).getVisibility() == View.VISIBLE);
        assertEquals("Course published", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(1, server.records().find("storeCourses", "id", PHYSICS_CRASH_COURSE).get("status").getAsInt());
    }

    @Test
    public void theOrganisationsCourseSurveyOpensOverTheScreen() {
        JsonObject survey = new JsonObject();
        survey.addProperty("orgId", 1);
        survey.addProperty("screen", "COURSE_DETAILS");
        survey.addProperty("type", 0);
        survey.addProperty("surveyHash", "course-feedback");
        server.records().list("surveys").add(survey);

        CourseAdminActivity screen = open(PHYSICS_CRASH_COURSE);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SMSurveyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("course-feedback", started[0].getStringExtra("PARAM_SURVEY_HASH"));
    }

    @Test
    public void aBoughtCourseIsNotDeletedAndAnUnboughtOneIs() {
        CourseAdminActivity bought = open(ALGEBRA_FOUNDATION);
        bought.findViewById(R.id.btn_delete).performClick();
        Screens.settle(1000);
        assertFalse(bought.isFinishing());
        assertNotNull(server.records().find("storeCourses", "id", ALGEBRA_FOUNDATION));

        CourseAdminActivity unbought = open(PHYSICS_CRASH_COURSE);
        unbought.findViewById(R.id.btn_delete).performClick();
        waitFor(unbought::isFinishing);
        assertEquals("Course deleted", ShadowToast.getTextOfLatestToast());
        assertNull(server.records().find("storeCourses", "id", PHYSICS_CRASH_COURSE));
    }
}
