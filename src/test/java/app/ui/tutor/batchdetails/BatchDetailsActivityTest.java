package app.ui.tutor.batchdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BatchDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private BatchDetailsActivity open(int userId, String batchCode) {
        server.signIn(userId, AppHelper.UserRole.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, batchCode);
        BatchDetailsActivity screen = Screens.open(BatchDetailsActivity.class, intent);
        Screens.settle(500);
        return screen;
    }

    private static HomeworkFragment homework(BatchDetailsActivity screen) {
        screen.binding.viewPager.setCurrentItem(3);
        Screens.waitFor(() -> homeworkOrNull(screen) != null && homeworkOrNull(screen).homeworkList.getAdapter().getItemCount() > 0);
        return homeworkOrNull(screen);
    }

    private static HomeworkFragment homeworkOrNull(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeworkFragment && f.getView() != null) return (HomeworkFragment) f;
        }
        return null;
    }

    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_homework_title)).getText().toString();
    }

    @Test
    public void showsTheBatchAndItsHomeworksByMonthPagedAtTheEnd() {
        BatchDetailsActivity screen = open(11, "B901");
        assertEquals("Chemistry Class 12", screen.binding.tvToolbarBatchName.getText().toString());
        assertEquals("JEE Main", screen.binding.tvToolbarClass.getText().toString());
        assertEquals("Physics, Mathematics", screen.binding.tvToolbarSubject.getText().toString());
        assertEquals("Tests", screen.binding.tabLayout.getTabAt(2).getText().toString());
        assertEquals("Homework", screen.binding.tabLayout.getTabAt(3).getText().toString());

        HomeworkFragment tab = homework(screen);
        RecyclerView list = tab.homeworkList;
        assertEquals("12 Homeworks", tab.countText.getText().toString());
        list.scrollToPosition(12);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("May 2026", row(list, 0));
        assertEquals("s-Block elements quiz", row(list, 2));
        assertEquals("Apr 2026", row(list, 3));
        assertEquals("Stoichiometry drill", row(list, 13));
        assertEquals("Mole concept sheet", row(list, 14));
    }

    @Test
    public void searchReloadsFromTheFirstPage() {
        HomeworkFragment tab = homework(open(11, "B901"));
        ((SearchView) tab.getView().findViewById(R.id.search_view)).setQuery("sheet", false);
        for (int i = 0; i < 50 && !"5 Homeworks".equals(tab.countText.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screens.settle(50);
        }
        assertEquals("5 Homeworks", tab.countText.getText().toString());
        assertEquals(8, tab.homeworkList.getAdapter().getItemCount());
        assertEquals("Organic basics sheet", row(tab.homeworkList, 1));
    }

    @Test
    public void aUserOutsideTheBatchGetsNoBatch() {
        BatchDetailsActivity screen = open(23, "B901");
        assertEquals("", screen.binding.tvToolbarBatchName.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, screen.binding.tabLayout.getTabCount());
    }

    @Test
    public void aHomeworkOpensItsSubmittedStudentsAndTheirAnswersOpenTheSubmission() {
        BatchDetailsActivity screen = open(11, "B101");
        HomeworkFragment tab = homework(screen);
        assertEquals("Kinematics worksheet", row(tab.homeworkList, 1));
        tab.homeworkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        SelectHomeworkStudentActivity students = (SelectHomeworkStudentActivity) Screens.follow(screen, 2000);
        Screens.waitFor(() -> students.adapter.getItemCount() == 2);
        Screens.settle(50);
        students.studentsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answers).performClick();
        StudentHwActivity submission = (StudentHwActivity) Screens.follow(students, 2000);
        Screens.waitFor(() -> submission.nameView.getText().length() > 0);
        assertEquals("Meera Student", submission.nameView.getText().toString());
        assertEquals("page-1.jpg\npage-2.jpg", submission.filesView.getText().toString());
    }
}
