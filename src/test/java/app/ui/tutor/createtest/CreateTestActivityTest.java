/*
 * Robolectric tests of the create-test wizard. A tutor picks a batch, then a chapter, then topics,
 * then sets the test time and optional sections, and finally the question paper. The wizard's
 * fragments are reached through fields on CreateTestActivity, and the chosen values land in the
 * activity's fields, where the tests read them. The step order matters: each fragment exists only
 * after the step before it. The toTimings helper walks through the first three steps for the tests
 * that start at the timings step.
 */
package app.ui.tutor.createtest;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateTestActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private CreateTestActivity openAs(int userId) {
        server.signIn(userId);
        return Screens.open(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class));
    }

    /**
     * Searches the loaded batches for the code and clicks its row. A code that is not present
     * makes get throw IndexOutOfBoundsException once position passes the end.
     */
    public static void pickBatch(CreateTestActivity screen, String batchCode) {
        waitFor(() -> !screen.testTypeFragment.batches.isEmpty());
        int position = 0;
        while (!batchCode.equals(screen.testTypeFragment.batches.get(position).getBatchCode())) position++;
        screen.testTypeFragment.batchesList.scrollToPosition(position);
        Screens.settle(50);
        screen.testTypeFragment.batchesList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Settles before the lookup so a newly shown or scrolled row has been bound.
     */
    private static View row(RecyclerView list, int position) {
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Signs in tutor 11, picks B901, opens chapter row 1 out of 4 and ticks topic row 0 out of 3.
     * It then presses next and returns the timings fragment once its done button exists.
     */
    private TestTimingsFragment toTimings() {
        CreateTestActivity screen = openAs(11);
        pickBatch(screen, "B901");
        waitFor(() -> screen.chapterFragment != null && screen.chapterFragment.chapters.size() == 4);
        row(screen.chapterFragment.chapterList, 1).performClick();
        waitFor(() -> screen.topicFragment != null && screen.topicFragment.topics.size() == 3);
        row(screen.topicFragment.topicList, 0).findViewById(R.id.cb_topic).performClick();
        screen.topicFragment.getView().findViewById(R.id.b_next).performClick();
        waitFor(() -> screen.testTimingsFragment != null && screen.testTimingsFragment.doneButton != null);
        return screen.testTimingsFragment;
    }


    @Test
    public void choosingABatchSetsItForTheTest() {
        CreateTestActivity screen = openAs(11);
        waitFor(() -> !screen.testTypeFragment.batches.isEmpty());
        Screens.settle(50);

        android.view.View first = screen.testTypeFragment.batchesList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Revision", ((TextView) first.findViewById(R.id.tv_first)).getText().toString());
        first.performClick();
        assertEquals("Test for Morning Revision", screen.selectedBatchView.getText().toString());
    }

    @Test
    public void theBatchsChapterAndTopicsComeBeforeTheTimeAndTheQuestionPaperAfterIt() {
        TestTimingsFragment timings = toTimings();
        CreateTestActivity screen = (CreateTestActivity) timings.requireActivity();
        // Chapter row 1 is chapter 902, and the single ticked topic has id 902.
        assertEquals(902, screen.selectedChapter.getId());
        assertEquals(Arrays.asList(902), screen.topicIds);

        timings.dateInput.setText("2030-03-05");
        timings.timeInput.setText("16:30");
        timings.doneButton.performClick();
        waitFor(() -> screen.questionPaperFragment != null && screen.questionPaperFragment.getView() != null);
        View paper = screen.questionPaperFragment.getView();
        ((TextView) paper.findViewById(R.id.noOfQue)).setText("20");
        ((TextView) paper.findViewById(R.id.etCorrectMarks)).setText("2.5");
        assertEquals("50.0", ((TextView) paper.findViewById(R.id.tvSetMaxMarks)).getText().toString());
        assertEquals(20, screen.totalQuestions);
        assertEquals(2.5, screen.correctMarks, 0);
        assertEquals(50.0, screen.maxMarks, 0);
    }

    @Test
    public void theTestTimeIsSetAfterTheBatchAndATimeInThePastIsRefused() {
        TestTimingsFragment timings = toTimings();
        CreateTestActivity screen = (CreateTestActivity) timings.requireActivity();

        // A date and time in the past is refused with a toast, and testTime stays null.
        timings.dateInput.setText("2020-01-01");
        timings.timeInput.setText("10:00");
        timings.doneButton.performClick();
        assertEquals("The test cannot start in the past", ShadowToast.getTextOfLatestToast());
        assertNull(screen.testTime);

        timings.dateInput.setText("2030-03-05");
        timings.timeInput.setText("16:30");
        // A future time is stored as a Calendar. The chosen text uses the dd MMM yyyy, hh:mm a
        // pattern in English.
        timings.doneButton.performClick();
        assertEquals(2030, screen.testTime.get(Calendar.YEAR));
        assertEquals(16, screen.testTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(screen.testTime.getTime()),
                timings.chosenView.getText().toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theTutorDefinesSectionsKeepingAtLeastTwoAndEachNeedsANameAndMaxMarks() {
        TestTimingsFragment timings = toTimings();
        CreateTestActivity screen = (CreateTestActivity) timings.requireActivity();
        View add = timings.getView().findViewById(R.id.b_add_section);
        add.performClick();
        add.performClick();
        add.performClick();
        Screens.settle(50);
        String[][] typed = {{"Physics", "30"}, {"Chemistry", "20"}, {"Maths", "50"}};
        for (int i = 0; i < 3; i++) {
            View row = timings.sectionsList.findViewHolderForAdapterPosition(i).itemView;
            ((EditText) row.findViewById(R.id.et_section_name)).setText(typed[i][0]);
            ((EditText) row.findViewById(R.id.et_section_marks)).setText(typed[i][1]);
        }
        // The total is the sum of section marks: 30 + 20 + 50 = 100.0.
        assertEquals("Sections: 3, max marks 100.0", timings.sectionsTotalView.getText().toString());

        // Removing Chemistry leaves Physics 30 and Maths 50, so the total is 80.0.
        timings.sectionsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        Screens.settle(50);
        assertEquals("Sections: 2, max marks 80.0", timings.sectionsTotalView.getText().toString());
        // With only two sections left, a further delete is refused by toast and the list keeps
        // both.
        timings.sectionsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals("Minimum 2 sections required!!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.sections.size());

        ((EditText) timings.sectionsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_section_marks)).setText("");
        // Maths, now row 1, has blank marks, so done is refused and no time is set.
        timings.dateInput.setText("2030-03-05");
        timings.timeInput.setText("16:30");
        timings.doneButton.performClick();
        assertEquals("Enter each section's name and max marks", ShadowToast.getTextOfLatestToast());
        assertNull(screen.testTime);

        ((EditText) timings.sectionsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_section_marks)).setText("45");
        timings.doneButton.performClick();
        assertEquals(2030, screen.testTime.get(Calendar.YEAR));
        assertEquals("Maths", screen.sections.get(1).getSectionName());
        assertEquals(Double.valueOf(45), screen.sections.get(1).getMaxMarks());
    }

    @Test
    public void someoneWhoIsNotATutorIsRefused() {
        // User 21 is not a tutor, so the screen shows a toast and loads no batches.
        CreateTestActivity screen = openAs(21);
        waitFor(() -> "Only tutors can create tests".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.testTypeFragment.batches.isEmpty());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSectionsFractionalMaxMarksAreKeptWhenTheTutorComesBackToTheSections() {
        TestTimingsFragment timings = toTimings();
        CreateTestActivity screen = (CreateTestActivity) timings.requireActivity();
        View add = timings.getView().findViewById(R.id.b_add_section);
        add.performClick();
        add.performClick();
        // 12.5 checks that fractional marks are not cut to a whole number.
        String[][] typed = {{"Physics", "12.5"}, {"Chemistry", "20"}};
        for (int i = 0; i < 2; i++) {
            View row = row(timings.sectionsList, i);
            ((EditText) row.findViewById(R.id.et_section_name)).setText(typed[i][0]);
            ((EditText) row.findViewById(R.id.et_section_marks)).setText(typed[i][1]);
        }
        timings.dateInput.setText("2030-03-05");
        timings.timeInput.setText("16:30");
        timings.doneButton.performClick();
        waitFor(() -> screen.questionPaperFragment != null && screen.questionPaperFragment.getView() != null);

        // Going back from the question paper step returns to the timings fragment, whose rows are
        // rebound from the stored sections.
        screen.onBackPressed();
        waitFor(() -> timings.getView() != null && timings.sectionsList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("12.5", ((EditText) row(timings.sectionsList, 0).findViewById(R.id.et_section_marks)).getText().toString());
        assertEquals(Double.valueOf(12.5), screen.sections.get(0).getMaxMarks());
    }

    @Test
    public void theStepsGoOnForTheChosenBatchAfterTheScreenIsRecreated() {
        server.signIn(11);
        ActivityController<CreateTestActivity> controller = Robolectric.buildActivity(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class)).setup();
        pickBatch(controller.get(), "B901");
        waitFor(() -> controller.get().chapterFragment != null && controller.get().chapterFragment.chapters.size() == 4);

        // After recreation the new activity must still know batch B901 and reload its 4 chapters,
        // so the wizard can go on.
        controller.recreate();
        CreateTestActivity screen = controller.get();
        waitFor(() -> screen.chapterFragment != null && screen.chapterFragment.chapters.size() == 4);
        row(screen.chapterFragment.chapterList, 1).performClick();
        waitFor(() -> screen.topicFragment != null && screen.topicFragment.topics.size() == 3);
        assertEquals("B901", screen.selectedBatch.getBatchCode());
    }
}
