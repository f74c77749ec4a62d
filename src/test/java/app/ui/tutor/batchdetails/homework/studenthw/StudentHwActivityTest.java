/*
 * Tests the detail screen for one student's submission of homework 501 against the stub server
 * held by ServerRule. The screen shows the student's name, status and file names, and its buttons
 * approve, reject or send a reminder. Each action is checked both on the screen and in the server
 * records: homeworkSubmissions for status, homeworkReminders for reminders. Student 21 has
 * submitted and student 23 is pending, which decides which actions are allowed.
 */
package app.ui.tutor.batchdetails.homework.studenthw;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentHwActivityTest {

    private static final int TUTOR = 11;
    private static final int HOMEWORK = 501;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The name view is filled only after the submission detail loads, so waiting for it to have
     * text keeps the tests from reading half-loaded views.
     */
    private StudentHwActivity open(int studentId) {
        server.signIn(TUTOR);
        StudentHwActivity screen = Screens.open(StudentHwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHwActivity.class)
                        .putExtra(StudentHwActivity.PARAM_HW_ID, HOMEWORK)
                        .putExtra(StudentHwActivity.PARAM_ST_ID, studentId));
        waitFor(() -> screen.nameView.getText().length() > 0);
        return screen;
    }

    /**
     * Returns the stored status of this student's submission of HOMEWORK, taking the first match.
     * It returns null if the student has no submission record.
     */
    private String recordedStatus(int studentId) {
        for (JsonElement e : server.records().list("homeworkSubmissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homeworkId").getAsInt() == HOMEWORK && s.get("studentId").getAsInt() == studentId) {
                return s.get("status").getAsString();
            }
        }
        return null;
    }


    @Test
    public void showsTheSubmissionAndApprovingItChangesItsStatus() {
        StudentHwActivity screen = open(21);

        assertEquals("Meera Student", screen.nameView.getText().toString());
        assertEquals("submitted", screen.statusView.getText().toString());
        // The file names are shown one per line, in the order they are stored.
        assertEquals("page-1.jpg\npage-2.jpg", screen.filesView.getText().toString());

        screen.approveButton.performClick();
        // Approving updates the status view on the screen and the stored record alike.
        waitFor(() -> "approved".contentEquals(screen.statusView.getText()));
        assertEquals("approved", recordedStatus(21));
    }

    @Test
    public void remindsOnlyAStudentWhoHasNotSubmitted() {
        StudentHwActivity screen = open(21);
        // A reminder to a student who has already submitted is refused with a toast, and no
        // reminder record is created.
        screen.remindButton.performClick();
        waitFor(() -> "Student has already submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.records().list("homeworkReminders").size());

        // A second screen is opened in the same test, for the pending student.
        StudentHwActivity pending = open(23);
        // Rejecting a submission that does not exist yet is refused, and the stored status stays
        // "pending".
        pending.rejectButton.performClick();
        waitFor(() -> "Homework not submitted yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", recordedStatus(23));

        // Reminding the pending student succeeds; the toast names that student and exactly one
        // reminder record is stored.
        pending.remindButton.performClick();
        waitFor(() -> "Reminder sent to Zoya Student".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.records().list("homeworkReminders").size());
    }
}
