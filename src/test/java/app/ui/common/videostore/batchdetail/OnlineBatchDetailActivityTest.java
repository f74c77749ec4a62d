/*
 * Drives the store course detail screen end to end through the fake server. Each test signs in as
 * a tutor or a student, opens the matching home screen, moves to the fourth bottom tab and taps
 * the first course in the store list. It then follows to the course activity that the tap starts.
 * The tests check which tabs and sections each role sees, including a tab order sent by the
 * server, and run the overview's publish, feature and delete actions. They also visit the
 * students, announcements, updates and live-class tabs, and each change is confirmed in the server
 * records. Shared helpers select tabs by label and test whether a section is visible.
 */
package app.ui.common.videostore.batchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.enums.AppHelper;
import app.ui.common.liveClasses.courseList.CourseListLiveActivity;
import app.ui.common.surveymonkey.SMSurveyActivity;
import app.ui.live.GoLiveActivity;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity;
import app.ui.tutor.home.BaseHomeActivity;
import app.ui.tutor.home.HomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class OnlineBatchDetailActivityTest {

    /**
     * Tutor and student user ids that the tests sign in with and add to course records.
     */
    private static final int TUTOR = 11;
    private static final int STUDENT = 21;
    /**
     * Id of the store course record that the first store row opens; tests edit it before opening
     * and read it back after each action.
     */
    private static final int MOCK_TESTS = 721;

    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens the store's newest course (the mock tests) from the home's store tab. */
    private OnlineBatchDetailActivity openCourse(int userId, AppHelper.UserRole role) {
        // Signing in first fixes the role that the home screen is opened under.
        server.signIn(userId, role);
        // Tutors land on HomeActivity and every other role on StudentHomeActivity; both expose
        // BaseHomeActivity's tabs and bottomTabs fields.
        Class<? extends BaseHomeActivity> homeType = role == AppHelper.UserRole.TUTOR ? HomeActivity.class : StudentHomeActivity.class;
        BaseHomeActivity home = Screens.open(homeType, new Intent(RuntimeEnvironment.getApplication(), homeType));
        // The bottom menu is only switched once the home has built its tabs list.
        waitFor(() -> !home.tabs.isEmpty());
        // The menu item at index 3 is the one that brings up the video store pager.
        home.bottomTabs.setSelectedItemId(home.bottomTabs.getMenu().getItem(3).getItemId());
        waitFor(() -> home.findViewById(R.id.view_pager_video_store) != null
                && home.findViewById(R.id.view_pager_video_store).getVisibility() == View.VISIBLE);
        ViewPager pager = home.findViewById(R.id.view_pager_video_store);
        // Takes the fragment for page 0 of the store pager and its course list; requireView throws
        // if that view does not exist yet, so the visibility wait above must come first.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.rv_courses);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns the activity started by the row click; the cast fails if the click opened
        // anything other than the course screen.
        return (OnlineBatchDetailActivity) Screens.follow(home, 2000);
    }

    private static TabLayout tabs(Activity course) {
        return course.findViewById(R.id.tab_layout_course);
    }

    /**
     * Selects every tab whose text equals the label; String.valueOf turns a null tab text into
     * "null" instead of throwing, so a missing label changes nothing.
     */
    private static void select(Activity course, String label) {
        TabLayout tabs = tabs(course);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        // Lets the page switch finish before callers check which sections are visible.
        Screens.settle(300);
    }

    /**
     * Throws if the id is not in the current layout, so a caller waiting for a view that appears
     * later checks it against null first.
     */
    private static boolean shown(Activity course, int id) {
        return course.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds one courseTabs entry whose id is the label's length, for example 8 for "Overview".
     */
    private static JsonObject tab(String key, String label, int active) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", label.length());
        tab.addProperty("key", key);
        tab.addProperty("label", label);
        tab.addProperty("isActive", active);
        return tab;
    }

    @Test
    public void aTutorSeesTheCoursesActiveTabsInTheServersOrderEachWithItsPage() {
        JsonArray order = new JsonArray();
        order.add(tab("liveClasses", "Live classes", 1));
        order.add(tab("overview", "Overview", 1));
        order.add(tab("students", "Students", 0));
        order.add(tab("reviews", "Reviews", 1));
        order.add(tab("content", "Content", 1));
        // Puts the custom tab list on the course record before the screen loads the course.
        server.records().find("storeCourses", "id", MOCK_TESTS).add("courseTabs", order);

        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        // Of the five tabs sent, Students has isActive 0 and Reviews is not shown either, so three
        // remain in server order: Live classes, Overview, Content.
        waitFor(() -> tabs(course).getTabCount() == 3);
        assertEquals("Live classes", tabs(course).getTabAt(0).getText().toString());
        assertEquals("Overview", tabs(course).getTabAt(1).getText().toString());
        assertEquals("Content", tabs(course).getTabAt(2).getText().toString());
        // The first tab's page is shown on open, so the live section and its go-live button are
        // visible while the overview stays hidden.
        assertEquals(true, shown(course, R.id.fl_course_live) && shown(course, R.id.btn_course_go_live));
        assertFalse(shown(course, R.id.ll_course_overview));

        select(course, "Overview");
        // For a tutor the overview page also shows the admin block.
        assertEquals(true, shown(course, R.id.ll_course_overview) && shown(course, R.id.ll_course_admin));
        assertFalse(shown(course, R.id.fl_course_live));
        select(course, "Content");
        assertEquals(true, shown(course, R.id.fl_course_content));
        assertFalse(shown(course, R.id.ll_course_overview));
    }

    @Test
    public void aBuyerSeesTheOverviewContentAndLiveClassesWithoutTabsOrAdminActions() {
        OnlineBatchDetailActivity course = openCourse(STUDENT, AppHelper.UserRole.STUDENT);
        // The purchase button appearing marks the student's load as done, and the settle then lets
        // the remaining sections lay out.
        waitFor(() -> shown(course, R.id.btn_purchase));
        Screens.settle(300);
        // A student gets no tab bar and no admin block; the content and live sections are shown
        // together instead.
        assertEquals(View.GONE, tabs(course).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.ll_course_admin).getVisibility());
        assertEquals(true, shown(course, R.id.fl_course_content) && shown(course, R.id.fl_course_live));
    }

    @Test
    public void theOverviewsAdminActionsFeaturePublishUnpublishAndDeleteTheCourse() {
        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        // Without a courseTabs override on the record, a tutor sees six tabs.
        waitFor(() -> tabs(course).getTabCount() == 6);
        course.findViewById(R.id.btn_publish).performClick();
        // Publishing reveals the share link and sets the record's status to 1; the button then
        // reads Unpublish, and a second click sets status back to 0.
        waitFor(() -> shown(course, R.id.tv_share_course));
        assertEquals("Course published", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records().find("storeCourses", "id", MOCK_TESTS).get("status").getAsInt());
        Button publish = course.findViewById(R.id.btn_publish);
        waitFor(() -> "Unpublish".contentEquals(publish.getText()));
        publish.performClick();
        waitFor(() -> "Publish".contentEquals(publish.getText()));
        assertEquals(0, server.records().find("storeCourses", "id", MOCK_TESTS).get("status").getAsInt());

        // Featuring sets isFeatured to 1 and finishes the screen, so the delete checks below each
        // open a fresh course screen.
        course.findViewById(R.id.btn_feature).performClick();
        waitFor(course::isFinishing);
        assertEquals("Course marked as featured", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records().find("storeCourses", "id", MOCK_TESTS).get("isFeatured").getAsInt());

        // Gives the course a buyer before reopening it; deleting a bought course leaves the screen
        // open and keeps the record.
        server.records().find("storeCourses", "id", MOCK_TESTS).getAsJsonArray("purchasedBy").add(STUDENT);
        OnlineBatchDetailActivity bought = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(bought).getTabCount() == 6);
        bought.findViewById(R.id.btn_delete).performClick();
        // No visible change follows the refused delete, so a fixed settle gives it time to
        // complete before the checks.
        Screens.settle(1000);
        assertFalse(bought.isFinishing());
        assertNotNull(server.records().find("storeCourses", "id", MOCK_TESTS));

        // Replacing purchasedBy with an empty array makes the delete go through: the screen
        // finishes and the record is removed.
        server.records().find("storeCourses", "id", MOCK_TESTS).add("purchasedBy", new JsonArray());
        OnlineBatchDetailActivity unbought = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(unbought).getTabCount() == 6);
        unbought.findViewById(R.id.btn_delete).performClick();
        waitFor(unbought::isFinishing);
        assertNull(server.records().find("storeCourses", "id", MOCK_TESTS));
    }

    @Test
    public void theOrganisationsCourseSurveyOpensOverTheCourse() {
        // Adds a survey record for org 1 on the COURSE_DETAILS screen; opening the course is
        // expected to start SMSurveyActivity carrying its hash.
        JsonObject survey = new JsonObject();
        survey.addProperty("orgId", 1);
        survey.addProperty("screen", "COURSE_DETAILS");
        survey.addProperty("type", 0);
        survey.addProperty("surveyHash", "course-feedback");
        server.records().list("surveys").add(survey);

        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        // A one-slot array lets the lambda keep the intent it polls for; getNextStartedActivity
        // removes each intent it returns, so it is read only once.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(course).getNextStartedActivity()) != null);
        assertEquals(SMSurveyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("course-feedback", started[0].getStringExtra("PARAM_SURVEY_HASH"));
    }

    @Test
    public void theStudentsTabListsTheCoursesBuyersWithTheirActiveState() {
        // Adds two buyers: the student and user 22, whose user record is then made inactive, so
        // the first row is checked and the second is not.
        server.records().find("storeCourses", "id", MOCK_TESTS).getAsJsonArray("purchasedBy").add(STUDENT);
        server.records().find("storeCourses", "id", MOCK_TESTS).getAsJsonArray("purchasedBy").add(22);
        server.records().find("users", "id", 22).addProperty("isActive", 0);

        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(course).getTabCount() == 6);
        select(course, "Students");
        RecyclerView list = course.findViewById(R.id.rv_students);
        // Waits until both rows are bound, because their checkboxes are read from the holders.
        waitFor(() -> list != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2 Students", ((TextView) course.findViewById(R.id.tv_students_count)).getText().toString());
        assertEquals(true, ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_student_active)).isChecked());
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_student_active)).isChecked());
        // The first buyer's row hides its remove button.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_student).getVisibility());
    }

    @Test
    public void theAnnouncementsTabOpensACourseAnnouncementThatItsAuthorEditsAndDeletes() {
        // Adds an announcement on this course with addedById set to the signed-in tutor, so the
        // tutor who opens it is its author.
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 151);
        notice.addProperty("courseId", MOCK_TESTS);
        notice.addProperty("description", "Mock test 3 is out");
        notice.addProperty("addedById", TUTOR);
        notice.addProperty("addedBy", "Asha Tutor");
        notice.addProperty("updatedAt", "2026-01-07T08:00:00.000Z");
        server.records().list("announcements").add(notice);

        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(course).getTabCount() == 6);
        select(course, "Announcements");
        RecyclerView list = course.findViewById(R.id.rv_announcements);
        waitFor(() -> list != null && list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AnnouncementPreviewActivity preview = (AnnouncementPreviewActivity) Screens.follow(course, 2000);
        assertEquals("Mock test 3 is out", preview.description.getText().toString());
        preview.editButton.performClick();
        preview.descriptionEditor.setText("Mock test 3 is out today");
        preview.saveButton.performClick();
        // Saving writes the new description to the server record, and the wait polls that record
        // rather than the view.
        waitFor(() -> "Mock test 3 is out today".equals(server.records().find("announcements", "id", 151).get("description").getAsString()));
        preview.deleteButton.performClick();
        // Deleting finishes the preview and removes the announcement record.
        waitFor(preview::isFinishing);
        assertNull(server.records().find("announcements", "id", 151));
    }

    @Test
    public void theUpdatesTabShowsTheCoursesContentUpdates() {
        // Adds a content update of type 3 to the course, which the Updates tab counts as a file.
        JsonObject content = new JsonObject();
        content.addProperty("id", 1860);
        content.addProperty("name", "Mock test 4 solutions");
        content.addProperty("type", 3);
        content.addProperty("url", "https://example.invalid/mock4.pdf");
        JsonObject update = new JsonObject();
        update.addProperty("id", 1860);
        update.addProperty("courseId", MOCK_TESTS);
        update.addProperty("accepted", false);
        update.addProperty("lastModified", "2026-12-14T09:00:00.000Z");
        update.add("content", content);
        server.records().list("courseUpdates").add(update);

        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(course).getTabCount() == 6);
        select(course, "Updates");
        // The null check keeps shown from throwing before the updates layout exists.
        waitFor(() -> course.findViewById(R.id.ll_main_content_updates) != null && shown(course, R.id.ll_main_content_updates));
        assertEquals("1\nFile(s)", ((TextView) course.findViewById(R.id.tv_num_files)).getText().toString());
    }

    @Test
    public void theLiveClassesTabSchedulesAClassForTheCourseAndAPickedOne() {
        OnlineBatchDetailActivity course = openCourse(TUTOR, AppHelper.UserRole.TUTOR);
        waitFor(() -> tabs(course).getTabCount() == 6);
        select(course, "Live classes");
        // Going live from the course passes the course id as the entity id extra.
        course.findViewById(R.id.btn_course_go_live).performClick();
        GoLiveActivity live = (GoLiveActivity) Screens.follow(course, 2000);
        assertEquals(MOCK_TESTS, live.getIntent().getIntExtra(GoLiveActivity.PARAM_ENTITY_ID, -1));

        live.findViewById(R.id.btn_pick_courses).performClick();
        CourseListLiveActivity picker = (CourseListLiveActivity) Screens.follow(live, 2000);
        // The picker lists at least 20 courses before the search narrows them to the single match
        // for "Physics Crash".
        waitFor(() -> picker.adapter.getItemCount() >= 20);
        ((EditText) picker.findViewById(R.id.et_search)).setText("Physics Crash");
        RecyclerView list = picker.findViewById(R.id.rv_courses);
        waitFor(() -> picker.adapter.getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_course_selection).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // Robolectric does not deliver the picker's result on its own, so the picker's stored
        // result intent is handed to the go-live screen by hand.
        shadowOf(live).receiveResult(new Intent(live, CourseListLiveActivity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // The course from the extra plus the picked one makes the button read "2 courses".
        assertEquals("2 courses", ((TextView) live.findViewById(R.id.btn_pick_courses)).getText().toString());

        ((EditText) live.findViewById(R.id.et_live_title)).setText("Mock test review");
        live.findViewById(R.id.btn_go_live).performClick();
        // Waits until the sessions view shows the new title, then collects the entity ids of every
        // live class with that title.
        waitFor(() -> "Mock test review".equals(((TextView) live.findViewById(R.id.tv_live_sessions)).getText().toString()));
        ArrayList<Integer> courses = new ArrayList<>();
        for (JsonElement e : server.records().list("liveClasses")) {
            JsonObject session = e.getAsJsonObject();
            if ("Mock test review".equals(session.get("title").getAsString())) courses.add(session.get("entityId").getAsInt());
        }
        // One live class is created per course, in order: the course from the extra first, then
        // the picked course 701.
        assertEquals(Arrays.asList(MOCK_TESTS, 701), courses);
    }
}
