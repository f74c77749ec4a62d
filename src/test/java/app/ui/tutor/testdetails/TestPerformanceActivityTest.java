/*
 * Opens the test performance screen with a TestBaseModel parsed from JSON, as either a tutor or a
 * student, and drives its marks fragment. Tutors see every student's marks and enter section marks
 * with a running total and a per-section limit. They also reach the leaderboard, grading and edit
 * screens from the menu. Students see their own result, their section scores and a link to the
 * online test, or an empty state. openAs returns the fragment at once, so each test waits for its
 * data before reading views.
 */
package app.ui.tutor.testdetails;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.base.TestBaseModel;
import app.ui.common.customgrading.CustomGradingActivity;
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import app.ui.tutor.testdetails.leaderboard.LeaderboardActivity;
import app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TestPerformanceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Short form that builds a minimal listed-test JSON with batch B101 and name "Quiz"; for
     * example, (572, 1) gives batchTestId 572 and testType 1.
     */
    private EditTestMarksFragment openAs(int userId, AppHelper.UserRole role, int batchTestId, int testType) {
        return openAs(userId, role, "{\"batchTestId\":" + batchTestId + ",\"batchCode\":\"B101\","
                + "\"testName\":\"Quiz\",\"testType\":" + testType + "}");
    }

    /**
     * Gson maps the JSON onto TestBaseModel, so only the given keys are set, and the model is
     * passed as the PARAM_TEST extra. marksFragment is read right after opening, so it must
     * already exist then, even though its data loads later.
     */
    private EditTestMarksFragment openAs(int userId, AppHelper.UserRole role, String listedTest) {
        DataManager dataManager = server.signIn(userId, role);
        TestBaseModel test = new Gson().fromJson(listedTest, TestBaseModel.class);
        TestPerformanceActivity screen = Screens.open(TestPerformanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPerformanceActivity.class)
                        .putExtra(TestPerformanceActivity.PARAM_TEST, test));
        return screen.marksFragment;
    }

    /**
     * Settles before each lookup, because a position has a view holder only after the list has
     * been laid out.
     */
    private static String cell(RecyclerView list, int position, int id) {
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }


    @Test
    public void theTutorSeesEveryStudentsMarks() {
        EditTestMarksFragment marks = openAs(11, AppHelper.UserRole.TUTOR, 572, 1);
        waitFor(() -> marks.students.size() == 3);

        assertEquals("Meera Student", cell(marks.studentsList, 0, R.id.tv_first));
        assertEquals("34.0 / 40.0", cell(marks.studentsList, 0, R.id.tv_second));
        // The student in row 2 has no marks, which is shown as a dash.
        assertEquals("-", cell(marks.studentsList, 2, R.id.tv_second));
        assertEquals(View.GONE, marks.openTestButton.getVisibility());
    }

    @Test
    public void aStudentSeesTheirResultAndOpensTheOnlineTest() {
        EditTestMarksFragment marks = openAs(21, AppHelper.UserRole.STUDENT, 572, 1);
        waitFor(() -> marks.resultView.getText().length() > 0);
        // The result joins scored over maximum marks and the rank with a newline, for example 34.0
        // of 40.0 and rank 2 of 2.
        assertEquals("Marks: 34.0 / 40.0\nRank: 2 of 2", marks.resultView.getText().toString());
        assertEquals("Physics", cell(marks.sectionsList, 0, R.id.tv_first));
        assertEquals("16.00 / 20.00", cell(marks.sectionsList, 0, R.id.tv_second));

        marks.openTestButton.performClick();
        // The opened link is checked through the fragment's openedLink field, not through a
        // started intent.
        waitFor(() -> marks.openedLink != null);
        assertEquals("https://tests.example/appear/572?student=21", marks.openedLink);
    }

    @Test
    public void theTutorEntersAStudentsMarksPerSectionAndMarksAboveTheMaxAreCleared() {
        EditTestMarksFragment marks = openAs(11, AppHelper.UserRole.TUTOR, 572, 1);
        waitFor(() -> marks.students.size() == 3);
        Screens.settle(50);
        marks.studentsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(50);
        assertEquals("Meera Student", marks.marksStudentView.getText().toString());
        // Before any edit, the total is the student's saved 34.0 out of 40.0.
        assertEquals("Marks: 34.0 / 40.0", marks.marksTotalView.getText().toString());

        EditText physics = marks.sectionMarksList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_marks);
        assertEquals("Physics", physics.getHint().toString());
        physics.setText("25");
        // 25 is above the section maximum, so the input gets a toast, the field is cleared and the
        // section drops out of the total; the remaining sections give 18.0.
        assertEquals("Marks cannot be greater than total(max) marks !!", ShadowToast.getTextOfLatestToast());
        assertEquals("", physics.getText().toString());
        assertEquals("Marks: 18.0 / 40.0", marks.marksTotalView.getText().toString());

        physics.setText("19.5");
        assertEquals("Marks: 37.5 / 40.0", marks.marksTotalView.getText().toString());
        // 19.5 is within the limit, so it counts (18.0 + 19.5 = 37.5) and is written to the first
        // section of the student being edited.
        assertEquals(Double.valueOf(19.5), marks.marksStudent.getSections().get(0).getScoredMarks());

        physics.setText("-.");
        // "-." does not parse as a number, and the total is expected to stay at the last valid
        // 37.5.
        assertEquals("Marks: 37.5 / 40.0", marks.marksTotalView.getText().toString());
    }

    @Test
    public void aResultNotDeclaredShowsTheEmptyState() {
        EditTestMarksFragment marks = openAs(21, AppHelper.UserRole.STUDENT, 571, 2);
        // For this test the student gets the empty-state message, not result rows.
        waitFor(() -> marks.messageView.getVisibility() == View.VISIBLE);
        assertEquals("Your result is not out yet", marks.messageView.getText().toString());
        assertEquals(View.GONE, marks.openTestButton.getVisibility());
    }

    @Test
    public void theTutorsMenuOpensTheTestsBatchLeaderboardAndTheGrades() {
        // The full JSON form is used here to include a testId besides batchTestId.
        EditTestMarksFragment marks = openAs(11, AppHelper.UserRole.TUTOR, "{\"batchTestId\":572,\"testId\":590,"
                + "\"batchCode\":\"B101\",\"testName\":\"Online Quiz 1\",\"testType\":1}");
        Activity screen = marks.requireActivity();
        shadowOf(screen).clickMenuItem(R.id.menu_leaderboard);
        // Screens.follow is expected to return the screen started by the menu item, cast to its
        // type, so that its own views can be awaited.
        LeaderboardActivity board = (LeaderboardActivity) Screens.follow(screen, 2000);
        waitFor(() -> board.leaderboardFragment.getLeaderboard().size() == 2);
        // Leaderboard entries are checked by position, so their load order matters.
        assertEquals("Kabir Student", board.leaderboardFragment.getLeaderboard().get(0).getName());
        assertEquals("Zoya Student", board.leaderboardFragment.getLeaderboard().get(1).getName());

        shadowOf(screen).clickMenuItem(R.id.menu_grades);
        CustomGradingActivity grades = (CustomGradingActivity) Screens.follow(screen, 2000);
        waitFor(() -> grades.gradesLayout.getChildCount() > 0);
    }

    @Test
    public void editingAPracticeTestFromItsScreenShowsItsPaper() {
        // A practice test with 10 questions at 4 marks each, 1 mark for a wrong answer, and one
        // attached paper.
        EditTestMarksFragment marks = openAs(11, AppHelper.UserRole.TUTOR, "{\"batchTestId\":60001,\"testId\":60001,"
                + "\"batchCode\":\"B101\",\"testName\":\"Daily Practice Paper 1\",\"testType\":3,"
                + "\"startTime\":\"2027-01-22T04:30:00.000Z\",\"totalQuestions\":10,\"correctMarks\":4,\"incorrectMarks\":1,"
                + "\"attachments\":[{\"url\":\"uploads/dpp-1-paper.pdf\",\"fileName\":\"dpp-1-paper.pdf\"}]}");
        Activity screen = marks.requireActivity();
        shadowOf(screen).clickMenuItem(R.id.menu_edit_test);
        UpdateTestActivity edit = (UpdateTestActivity) Screens.follow(screen, 2000);
        View paper = edit.findViewById(R.id.fl_question_paper);
        // The single attachment in the JSON gives the file count of 1 in the heading.
        assertEquals("Question paper files (1)", ((TextView) paper.findViewById(R.id.tvHeadingFileCount)).getText().toString());
        // The shown maximum matches 10 questions × 4 marks = 40.0, and correct marks appear with a
        // leading plus sign.
        assertEquals("40.0", ((TextView) paper.findViewById(R.id.tvSetMaxMarks)).getText().toString());
        assertEquals("+4.0", ((TextView) paper.findViewById(R.id.etCorrectMarks)).getText().toString());
    }
}
