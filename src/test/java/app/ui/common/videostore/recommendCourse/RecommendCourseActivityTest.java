/*
 * Drives the course-recommendation screen under Robolectric against a server rule. A helper signs
 * in user 11, turns JSON strings into RecommendUser parcelables and opens the screen with course
 * 701 and that recipient list. One test sends to two recipients and checks the toast, that the
 * screen finishes, and the stored request body. The other sends with an empty list and checks that
 * the error text shows, the screen stays open and nothing is stored.
 */
package app.ui.common.videostore.recommendCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.data.model.videostore.recommendCourse.RecommendUser;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RecommendCourseActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Each varargs string is parsed by Gson into a RecommendUser; with no arguments the extra is
     * still put, as an empty list.
     */
    private RecommendCourseActivity open(String... recipientsJson) {
        server.signIn(11);
        ArrayList<RecommendUser> recipients = new ArrayList<>();
        for (String json : recipientsJson) recipients.add(new Gson().fromJson(json, RecommendUser.class));
        return Screens.open(RecommendCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCourseActivity.class)
                        .putExtra(RecommendCourseActivity.PARAM_COURSE_ID, 701)
                        .putParcelableArrayListExtra(RecommendCourseActivity.PARAM_RECIPIENTS, recipients));
    }

    @Test
    public void aTutorRecommendsACourseToTwoStudents() {
        RecommendCourseActivity screen = open("{\"id\":21,\"name\":\"Meera Student\"}", "{\"id\":22,\"name\":\"Kabir Student\"}");
        // Both parsed recipients reach the adapter, so its count equals the number of JSON strings
        // given to open.
        assertEquals(2, screen.adapter.getItemCount());
        ((EditText) screen.findViewById(R.id.et_title)).setText("Physics Crash Course");
        ((EditText) screen.findViewById(R.id.et_message)).setText("Starts next week");
        screen.findViewById(R.id.btn_send).performClick();

        // The send finishes asynchronously; waiting for isFinishing keeps the toast and record
        // checks from running before the request returns.
        waitFor(screen::isFinishing);
        assertEquals("Course recommended to 2 student(s)", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.records().list("courseRecommendations").get(0).getAsJsonObject();
        assertEquals(701, sent.get("courseId").getAsInt());
        // The ids 21 and 22 from the recipient JSON arrive in order as a JSON array, compared
        // through its compact string form.
        assertEquals("[21,22]", sent.get("studentIds").toString());
        // sendSMS is read with getAsInt, so it must be stored as the number 0 and not as a
        // boolean.
        assertEquals(0, sent.get("sendSMS").getAsInt());
    }

    @Test
    public void withNoStudentLeftTheServerRefusesAndTheScreenStaysOpen() {
        RecommendCourseActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_title)).setText("Physics Crash Course");
        screen.findViewById(R.id.btn_send).performClick();

        waitFor(() -> screen.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals("Choose the students to recommend the course to",
                ((TextView) screen.findViewById(R.id.tv_error)).getText().toString());
        assertTrue(!screen.isFinishing());
        // The refused send left the courseRecommendations list empty.
        assertEquals(0, server.records().list("courseRecommendations").size());
    }
}
