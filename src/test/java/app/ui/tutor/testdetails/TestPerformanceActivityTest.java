package app.ui.tutor.testdetails;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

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
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TestPerformanceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private EditTestMarksFragment openAs(int userId, AppHelper.UserRole role, int batchTestId, int testType) {
        DataManager dataManager = server.signIn(userId, role);
        TestBaseModel test = new Gson().fromJson("{\"batchTestId\":" + batchTestId + ",\"batchCode\":\"B101\","
                + "\"testName\":\"Quiz\",\"testType\":" + testType + "}", TestBaseModel.class);
        TestPerformanceActivity screen = Screens.open(TestPerformanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPerformanceActivity.class)
                        .putExtra(TestPerformanceActivity.PARAM_TEST, test));
        return screen.marksFragment;
    }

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
        assertEquals("-", cell(marks.studentsList, 2, R.id.tv_second));
        assertEquals(View.GONE, marks.openTestButton.getVisibility());
    }

    @Test
    public void aStudentSeesTheirResultAndOpensTheOnlineTest() {
        EditTestMarksFragment marks = openAs(21, AppHelper.UserRole.STUDENT, 572, 1);
        waitFor(() -> marks.resultView.getText().length() > 0);
        assertEquals("Marks: 34.0 / 40.0\nRank: 2 of 2", marks.resultView.getText().toString());
        assertEquals("Physics", cell(marks.sectionsList, 0, R.id.tv_first));
        assertEquals("16.00 / 20.00", cell(marks.sectionsList, 0, R.id.tv_second));

        marks.openTestButton.performClick();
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
        assertEquals("Marks: 34.0 / 40.0", marks.marksTotalView.getText().toString());

        EditText physics = marks.sectionMarksList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_marks);
        assertEquals("Physics", physics.getHint().toString());
        physics.setText("25");
        assertEquals("Marks cannot be greater than total(max) marks !!", ShadowToast.getTextOfLatestToast());
        assertEquals("", physics.getText().toString());
        assertEquals("Marks: 18.0 / 40.0", marks.marksTotalView.getText().toString());

        physics.setText("19.5");
        assertEquals("Marks: 37.5 / 40.0", marks.marksTotalView.getText().toString());
        assertEquals(Double.valueOf(19.5), marks.marksStudent.getSections().get(0).getScoredMarks());
    }

    @Test
    public void aResultNotDeclaredShowsTheEmptyState() {
        EditTestMarksFragment marks = openAs(21, AppHelper.UserRole.STUDENT, 571, 2);
        waitFor(() -> marks.messageView.getVisibility() == View.VISIBLE);
        assertEquals("Your result is not out yet", marks.messageView.getText().toString());
        assertEquals(View.GONE, marks.openTestButton.getVisibility());
    }
}
