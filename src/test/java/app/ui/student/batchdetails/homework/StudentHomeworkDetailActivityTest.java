/*
 * Checks a student's homework detail screen reached from batch B101's homework tab. A pending
 * homework is submitted, a sent one is resubmitted only with an answer, and an approved one shows
 * no submit button. openFromBatch walks from the batch screen to the second homework's detail.
 * recorded reads back what the stub server stored for homework 501 and a given student.
 */
package app.ui.student.batchdetails.homework;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.student.batchdetails.StudentBatchDetailsActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivityTest;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkDetailActivityTest {

    /**
     * The id of the homework at list position 1. Submission records are matched on it.
     */
    private static final int HOMEWORK = 501;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in, opens batch B101, waits for both tabs, then takes page 1's homework fragment and
     * waits for its two items. It clicks the second item, follows to the detail screen and waits
     * until the status text is filled, which marks the detail as loaded.
     */
    private StudentHomeworkDetailActivity openFromBatch(int student) {
        server.signIn(student);
        StudentBatchDetailsActivity batch = Screens.open(StudentBatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class)
                        .putExtra(StudentBatchDetailsActivity.PARAM_BATCH_CODE, "B101"));
        waitFor(() -> batch.binding.tabLayout.getTabCount() == 2);
        HomeworkFragment homework = BatchDetailsActivityTest.page(batch, 1, HomeworkFragment.class);
        waitFor(() -> homework.homeworkList.getAdapter().getItemCount() == 2);
        Screens.settle(50);
        homework.homeworkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        StudentHomeworkDetailActivity detail = (StudentHomeworkDetailActivity) Screens.follow(batch, 1000);
        waitFor(() -> detail.statusView.length() > 0);
        return detail;
    }

    /**
     * Scans all homeworkSubmissions for this homework and student and returns the field as a
     * string. It returns the first match, or null when the student has none.
     */
    private String recorded(int studentId, String field) {
        for (JsonElement e : server.records().list("homeworkSubmissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homeworkId").getAsInt() == HOMEWORK && s.get("studentId").getAsInt() == studentId) {
                return s.get(field).getAsString();
            }
        }
        return null;
    }

    @Test
    public void aStudentOpensAPendingHomeworkFromTheBatchAndSubmitsIt() {
        StudentHomeworkDetailActivity detail = openFromBatch(23);
        assertEquals("Kinematics worksheet", detail.titleView.getText().toString());
        assertEquals("pending", detail.statusView.getText().toString());
        assertEquals("Submit", detail.submitButton.getText().toString());

        detail.answerInput.setText("All five solved");
        detail.submitButton.performClick();

        // contentEquals compares against the CharSequence from getText without converting it to a
        // String.
        waitFor(() -> "submitted".contentEquals(detail.statusView.getText()));
        assertEquals("All five solved", detail.answerView.getText().toString());
        assertEquals("Resubmit", detail.submitButton.getText().toString());
        assertEquals("All five solved", recorded(23, "text"));
    }

    @Test
    public void aSentHomeworkIsResubmittedOnlyWithAnAnswerAndAnApprovedOneIsClosed() {
        // Student 21 already has a submission, so the button offers a resubmit from the start.
        StudentHomeworkDetailActivity detail = openFromBatch(21);
        assertEquals("Resubmit", detail.submitButton.getText().toString());

        // With an empty answer the click is expected to be refused with a toast.
        detail.submitButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Write your answer first", ShadowToast.getTextOfLatestToast());

        detail.answerInput.setText("Question 4 corrected");
        detail.submitButton.performClick();
        waitFor(() -> "Homework resubmitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Question 4 corrected", recorded(21, "text"));

        // Student 22's submission is marked approved on the server before the screen opens, so it
        // loads in the approved state.
        server.records().list("homeworkSubmissions").forEach(e -> {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homeworkId").getAsInt() == HOMEWORK && s.get("studentId").getAsInt() == 22) s.addProperty("status", "approved");
        });
        StudentHomeworkDetailActivity approved = openFromBatch(22);
        assertEquals("approved", approved.statusView.getText().toString());
        assertEquals(View.GONE, approved.submitButton.getVisibility());
    }
}
