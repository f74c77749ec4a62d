/*
 * Robolectric tests for the tutor's batch details screen: its toolbar, its tabs, the pages behind
 * them and the screens those pages start. open signs a tutor in, opens the screen for a batch code
 * and settles. page moves the pager to a tab and waits for a fragment of the wanted type with a
 * view; homework does the same for tab 5 and also waits for rows. Child screens are reached with
 * Screens.follow or Screens.open, and their RESULT_OK is handed back with receiveResult, which
 * makes the details screen reload. The server records are then read back to check what was saved.
 */
package app.ui.tutor.batchdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import app.batch.timings.BatchTimingsFragment;
import app.chat.enums.AppHelper;
import app.ui.common.surveymonkey.SMSurveyActivity;
import app.ui.tutor.batchTimings.BatchClassesFragment;
import app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;
import app.ui.tutor.batchdetails.announcements.view.AnnouncementsFragment;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment;
import app.ui.tutor.batchdetails.homework.createupdate.create.AddHomeworkActivity;
import app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity;
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import app.ui.tutor.batchdetails.settings.BatchSettingsActivity;
import app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity;
import app.ui.tutor.batchdetails.students.StudentsFragment;
import app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity;
import app.ui.tutor.createclass.CreateClassActivity;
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
        // The 500 ms settle lets the batch load finish before callers read the toolbar or the
        // tabs.
        Screens.settle(500);
        return screen;
    }

    private static HomeworkFragment homework(BatchDetailsActivity screen) {
        // Tab 5 is the homework page. The wait covers both the fragment's view and its first rows.
        screen.binding.viewPager.setCurrentItem(5);
        Screens.waitFor(() -> homeworkOrNull(screen) != null && homeworkOrNull(screen).homeworkList.getAdapter().getItemCount() > 0);
        return homeworkOrNull(screen);
    }

    private static HomeworkFragment homeworkOrNull(BatchDetailsActivity screen) {
        return pageOrNull(screen, HomeworkFragment.class);
    }

    /**
     * Public so that other tests can reuse it. Selecting the tab is what creates the page, so the
     * wait must come after setCurrentItem.
     */
    public static <T extends Fragment> T page(BatchDetailsActivity screen, int tab, Class<T> type) {
        screen.binding.viewPager.setCurrentItem(tab);
        Screens.waitFor(() -> pageOrNull(screen, type) != null);
        return pageOrNull(screen, type);
    }

    /**
     * Returns the first fragment of the type that already has a view. One that exists but has no
     * view yet is skipped, so callers never get a page whose views are null; if none qualifies,
     * the result is null.
     */
    private static <T extends Fragment> T pageOrNull(BatchDetailsActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Scrolls first because only laid-out rows have holders. Month header rows and homework rows
     * both expose tv_homework_title, so this one helper reads both kinds.
     */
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
        // The subjects must be joined with a comma and a space.
        assertEquals("Physics, Mathematics", screen.binding.tvToolbarSubject.getText().toString());
        assertEquals("Tests", screen.binding.tabLayout.getTabAt(4).getText().toString());
        assertEquals("Homework", screen.binding.tabLayout.getTabAt(5).getText().toString());

        HomeworkFragment tab = homework(screen);
        RecyclerView list = tab.homeworkList;
        // The count shows all 12 homeworks, but the adapter first holds only one page.
        assertEquals("12 Homeworks", tab.countText.getText().toString());
        // Scrolling to the end of the loaded rows makes the list fetch the next page. 15 items for
        // 12 homeworks means three month header rows are mixed in.
        list.scrollToPosition(12);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Position 0 is a month header, positions 1 and 2 are homeworks, and position 3 starts the
        // next month.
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
        // 5 homeworks giving 8 items means three headers, and the list must start again from the
        // first page rather than add to the old rows.
        assertEquals(8, tab.homeworkList.getAdapter().getItemCount());
        assertEquals("Organic basics sheet", row(tab.homeworkList, 1));
    }

    @Test
    public void aUserOutsideTheBatchGetsNoBatch() {
        // User 31 gets no batch: the toolbar name stays empty, a toast is shown and no tabs are
        // added.
        BatchDetailsActivity screen = open(31, "B901");
        assertEquals("", screen.binding.tvToolbarBatchName.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, screen.binding.tabLayout.getTabCount());
    }

    @Test
    public void aHomeworkOpensItsSubmittedStudentsAndTheirAnswersOpenTheSubmission() {
        BatchDetailsActivity screen = open(11, "B101");
        HomeworkFragment tab = homework(screen);
        assertEquals("Kinematics worksheet", row(tab.homeworkList, 1));
        // A row click starts the students screen for that homework, and follow returns it within
        // 2000 ms.
        tab.homeworkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        SelectHomeworkStudentActivity students = (SelectHomeworkStudentActivity) Screens.follow(screen, 2000);
        Screens.waitFor(() -> students.adapter.getItemCount() == 2);
        Screens.settle(50);
        // The tv_answers view inside the student's row opens that student's submission, not the
        // row as a whole.
        students.studentsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answers).performClick();
        StudentHwActivity submission = (StudentHwActivity) Screens.follow(students, 2000);
        Screens.waitFor(() -> submission.nameView.getText().length() > 0);
        assertEquals("Meera Student", submission.nameView.getText().toString());
        // Submitted file names are joined with newlines.
        assertEquals("page-1.jpg\npage-2.jpg", submission.filesView.getText().toString());
    }

    @Test
    public void theStudentsAndClassesTabsShowTheBatchsStudentsAndWeeklyClasses() {
        BatchDetailsActivity screen = open(11, "B901");
        // Nine tabs for this user on B901; tab 1 holds students and tab 3 holds classes.
        assertEquals(9, screen.binding.tabLayout.getTabCount());
        StudentsFragment students = page(screen, 1, StudentsFragment.class);
        Screens.waitFor(() -> students.adapter.getItemCount() == 2);

        BatchClassesFragment classes = page(screen, 3, BatchClassesFragment.class);
        // The classes tab has its own day pager, and page 1 must show two classes.
        classes.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> classes.currentDay() != null && classes.currentDay().getView() != null
                && ((RecyclerView) classes.currentDay().getView().findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) classes.currentDay().getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aClassCreatedFromTheClassesTabShowsOnTheOpenDayWhenTheScreenComesBack() {
        server.signIn(11, AppHelper.UserRole.TUTOR).setOrgId(11);
        // A controller is used so the details screen can be paused while the create screen is in
        // front and resumed afterwards.
        ActivityController<BatchDetailsActivity> controller = Robolectric.buildActivity(BatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                        .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B901")).setup();
        BatchDetailsActivity screen = controller.get();
        Screens.settle(1500);
        BatchClassesFragment classes = page(screen, 3, BatchClassesFragment.class);
        classes.viewPager.setCurrentItem(2);
        Screens.waitFor(() -> classes.currentDay() != null && classes.currentDay().getView() != null);
        BatchTimingsFragment tuesday = classes.currentDay();
        Screens.settle(500);
        // The add button on the open day page starts CreateClassActivity.
        tuesday.getView().findViewById(R.id.fab_add_batch_time).performClick();
        CreateClassActivity create = (CreateClassActivity) Screens.follow(screen, 2000);
        // Saving waits until both spinners have adapters, so they hold loaded choices.
        Screens.waitFor(() -> create.facultySpinner.getAdapter() != null && create.subjectSpinner.getAdapter() != null);
        controller.pause();
        create.saveButton.performClick();
        Screens.waitFor(create::isFinishing);

        // The result is handed back with the create screen's intent. The test keeps the old
        // tuesday reference, so the reload after resume must reach that same fragment.
        shadowOf(screen).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        controller.resume();
        RecyclerView list = tuesday.getView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aStudentIsMadeInactiveInTheBatchFromItsRow() {
        StudentsFragment students = page(open(11, "B901"), 1, StudentsFragment.class);
        RecyclerView list = students.getView().findViewById(R.id.rv_students);
        Screens.waitFor(() -> students.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // The box starts checked. Clicking it must add the student to the batch's
        // inactiveStudentIds on the server.
        CheckBox active = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_student_active);
        assertEquals(true, active.isChecked());
        active.performClick();
        Screens.waitFor(() -> server.records().find("batches", "batchCode", "B901").has("inactiveStudentIds"));
        // The first entry of that array must be student 21.
        assertEquals(21, server.records().find("batches", "batchCode", "B901").getAsJsonArray("inactiveStudentIds").get(0).getAsInt());
        // After the save, the list reloads and the same row's box must read unchecked.
        Screens.waitFor(() -> students.adapter.getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && !((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_student_active)).isChecked());
    }

    @Test
    public void anAnnouncementOpensFromItsTabAndTheListReloadsAfterItIsDeleted() {
        BatchDetailsActivity screen = open(11, "B101");
        // Tab 6 holds announcements, and B101 has two of them.
        AnnouncementsFragment tab = page(screen, 6, AnnouncementsFragment.class);
        Screens.waitFor(() -> tab.announcements.size() == 2);
        tab.list.scrollToPosition(0);
        Screens.settle(50);
        tab.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the preview for a result; the test opens that intent itself and
        // answers it later.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        AnnouncementPreviewActivity preview = Screens.open(AnnouncementPreviewActivity.class, asked);
        assertEquals("Test on Friday: chapters 1 to 3", preview.description.getText().toString());

        preview.deleteButton.performClick();
        Screens.waitFor(preview::isFinishing);
        // Deleting finishes the preview. The RESULT_OK sent back must make the list reload to one
        // entry.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        Screens.waitFor(() -> tab.announcements.size() == 1);
    }

    @Test
    public void theSettingsIconOpensTheCoOwnerSettingsAndTheTabsEditor() {
        BatchDetailsActivity screen = open(11, "B901");
        screen.binding.ivToolbarSettings.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 opens batch settings, which must receive the batch code; item 2 opens the
        // tabs editor.
        menu.getMenu().performIdentifierAction(1, 0);
        BatchSettingsActivity settings = (BatchSettingsActivity) Screens.follow(screen, 1000);
        assertEquals("B901", settings.getIntent().getStringExtra(BatchSettingsActivity.PARAM_BATCH_CODE));

        screen.binding.ivToolbarSettings.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        BatchTabsSettingsActivity tabs = (BatchTabsSettingsActivity) Screens.follow(screen, 1000);
        // The tabs editor must list the same nine tabs the screen shows.
        Screens.waitFor(() -> tabs.adapter.getItemCount() == 9);
    }

    /** Picks Edit batch in the settings menu; the edit screen's Intent, started for a result. */
    private static Intent askToEditTheBatch(BatchDetailsActivity screen) {
        // Item 3 starts the edit screen for a result. The intent is returned so the caller can
        // open that screen and later answer it.
        screen.binding.ivToolbarSettings.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(3, 0);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editBatchRenamesTheBatchAndTheToolbarShowsTheNewName() {
        BatchDetailsActivity screen = open(11, "B901");
        Intent asked = askToEditTheBatch(screen);
        UpdateBatchActivity edit = Screens.open(UpdateBatchActivity.class, asked);
        // The edit form is filled from the current batch record.
        assertEquals("Chemistry Class 12", edit.batchInfoFragment.batchName.getText().toString());
        assertEquals("B901", edit.batchInfoFragment.batchCode.getText().toString());
        assertEquals("JEE Main", edit.batchInfoFragment.course.getText().toString());

        edit.batchInfoFragment.batchName.setText("Chemistry Class 12 (Evening)");
        edit.findViewById(R.id.btn_update_batch).performClick();
        Screens.waitFor(edit::isFinishing);
        // The batch is loaded again only after RESULT_OK is handed back; the course must stay
        // unchanged.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        Screens.waitFor(() -> "Chemistry Class 12 (Evening)".equals(screen.binding.tvToolbarBatchName.getText().toString()));
        assertEquals("JEE Main", screen.binding.tvToolbarClass.getText().toString());
    }

    @Test
    public void aNewStartDateIsShownWhenTheBatchIsEditedAgain() {
        BatchDetailsActivity screen = open(11, "B901");
        Intent asked = askToEditTheBatch(screen);
        UpdateBatchActivity edit = Screens.open(UpdateBatchActivity.class, asked);
        // The start date field opens a DatePickerDialog. Setting a date and pressing its positive
        // button writes the date into the field.
        edit.batchInfoFragment.startDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.JANUARY, 11);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(50);
        edit.findViewById(R.id.btn_update_batch).performClick();
        Screens.waitFor(edit::isFinishing);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        // Settles long enough for the save and reload before the edit screen is asked for again.
        Screens.settle(1000);

        UpdateBatchActivity again = Screens.open(UpdateBatchActivity.class, askToEditTheBatch(screen));
        // The second edit screen must show the saved start date as day, short month name and year.
        assertEquals("11 Jan 2027", again.batchInfoFragment.startDate.getText().toString());
    }

    @Test
    public void theBatchSurveyOpensTheSurveyScreen() {
        // A survey record for the BATCH screen is added before opening. The screen must then start
        // SMSurveyActivity on load, passing the record's hash as PARAM_SURVEY_HASH.
        JsonObject survey = new JsonObject();
        survey.addProperty("orgId", 1);
        survey.addProperty("screen", "BATCH");
        survey.addProperty("type", 0);
        survey.addProperty("surveyHash", "batch-feedback");
        server.records().list("surveys").add(survey);

        BatchDetailsActivity screen = open(11, "B901");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SMSurveyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("batch-feedback", started.getStringExtra("PARAM_SURVEY_HASH"));
    }

    /**
     * The add and edit screens both hold the form in fl_homework_form, so this one helper serves
     * both.
     */
    private static HomeworkCreateUpdateFragment form(Activity host) {
        return (HomeworkCreateUpdateFragment) ((androidx.fragment.app.FragmentActivity) host)
                .getSupportFragmentManager().findFragmentById(R.id.fl_homework_form);
    }

    @Test
    public void theHomeworkTabAddsAHomeworkForThePickedStudents() {
        BatchDetailsActivity screen = open(11, "B101");
        HomeworkFragment tab = homework(screen);
        tab.getView().findViewById(R.id.tv_add_homework).performClick();
        AddHomeworkActivity add = (AddHomeworkActivity) Screens.follow(screen, 2000);
        HomeworkCreateUpdateFragment form = form(add);
        // A new homework is set for all students until some are picked.
        assertEquals("All students of the batch", form.studentsButton.getText().toString());
        form.titleInput.setText("Vectors sheet");

        form.studentsButton.performClick();
        SelectHomeworkStudentActivity picker = (SelectHomeworkStudentActivity) Screens.follow(add, 2000);
        Screens.waitFor(() -> picker.adapter.getItemCount() == 3);
        Screens.settle(50);
        // Picks the third of three students. Pressing done sets a result, which is handed back to
        // the add screen by hand.
        picker.studentsList.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.doneButton.performClick();
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One picked student gives the singular "1 student".
        assertEquals("1 student", form.studentsButton.getText().toString());

        form.saveButton.performClick();
        Screens.waitFor(add::isFinishing);
        // Saving must create the homework plus one submission record per picked student, so
        // exactly one submission links to its id.
        JsonObject created = server.records().find("homeworks", "title", "Vectors sheet");
        int sent = 0;
        for (com.google.gson.JsonElement e : server.records().list("homeworkSubmissions")) {
            if (e.getAsJsonObject().get("homeworkId").getAsInt() == created.get("id").getAsInt()) sent++;
        }
        assertEquals(1, sent);
        shadowOf(screen).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        // After RESULT_OK the list reloads. B101 now counts 2 homeworks, and the new one takes
        // position 1, ahead of the existing one.
        Screens.waitFor(() -> "2 Homeworks".contentEquals(tab.countText.getText()));
        assertEquals("Vectors sheet", row(tab.homeworkList, 1));
    }

    @Test
    public void aLongPressedHomeworkIsEditedFromItsFormAsHeldAndAnEmptyTitleIsRefused() {
        // Gives homework 501 a description and drops student 23's submission, so the form must
        // show that description and two students.
        server.records().find("homeworks", "id", 501).addProperty("description", "Chapter 3 problems");
        server.records().list("homeworkSubmissions").remove(server.records().find("homeworkSubmissions", "studentId", 23));
        BatchDetailsActivity screen = open(11, "B101");
        HomeworkFragment tab = homework(screen);
        // A long press opens the edit screen, while a plain click opens the submissions.
        tab.homeworkList.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        EditHomeworkActivity edit = (EditHomeworkActivity) Screens.follow(screen, 2000);
        Screens.waitFor(() -> form(edit) != null);
        HomeworkCreateUpdateFragment form = form(edit);
        assertEquals("Kinematics worksheet", form.titleInput.getText().toString());
        assertEquals("Chapter 3 problems", form.descriptionInput.getText().toString());
        assertEquals("2 students", form.studentsButton.getText().toString());
        form.studentsButton.performClick();
        SelectHomeworkStudentActivity picker = (SelectHomeworkStudentActivity) Screens.follow(edit, 2000);
        Screens.waitFor(() -> picker.adapter.getItemCount() == 3);
        // The picker starts with the held students, ids 21 and 22, selected in that order.
        assertEquals(Arrays.asList(21, 22), new ArrayList<>(picker.adapter.getSelectedIds()));

        form.titleInput.setText("");
        // An empty title is refused with a toast, and the screen stays open.
        form.saveButton.performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Title is required", ShadowToast.getTextOfLatestToast());

        form.titleInput.setText("Kinematics worksheet 2");
        form.saveButton.performClick();
        Screens.waitFor(edit::isFinishing);
        // The save changes only the title; the description and both submissions are kept.
        assertEquals("Kinematics worksheet 2", server.records().find("homeworks", "id", 501).get("title").getAsString());
        assertEquals("Chapter 3 problems", server.records().find("homeworks", "id", 501).get("description").getAsString());
        assertEquals(2, server.records().list("homeworkSubmissions").size());
        shadowOf(screen).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        // row is polled inside waitFor, so the new title is read once the list has refreshed.
        Screens.waitFor(() -> "Kinematics worksheet 2".equals(row(tab.homeworkList, 1)));
    }
}
