/*
 * Tests the assignment tab of a student's profile as a tutor sees it: the list, the filter bottom
 * sheet, its select-all toggles, how applied choices persist, and the empty state.
 * openMeerasAssignments signs in tutor 11 and opens student 21's profile on the assignment tab.
 * Row 0 is a header holding the count and the filter button, and the later rows are assignments.
 * openFilters opens the sheet from the header and returns the latest dialog, so tests work on
 * whichever sheet was shown last. applyTheFirstCourse builds on openFilters by ticking the first
 * course and applying.
 */
package app.ui.common.userprofile.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.data.model.studentprofile.Assignment.AssignmentModel;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.common.userprofile.UserProfileActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentAssignmentFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The wait needs a bound view holder at position 1, not only an item count above 1, so that
     * row(profile, 0) and row(profile, 1) can be read right away.
     */
    private UserProfileActivity openMeerasAssignments() {
        DataManager dataManager = server.signIn(11, AppHelper.UserRole.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.EXTRA_USER_ID, "21")
                .putExtra(UserProfileActivity.EXTRA_TAB_NAME, "assignment");
        UserProfileActivity profile = Screens.open(UserProfileActivity.class, intent);
        waitFor(() -> {
            RecyclerView list = profile.findViewById(R.id.rv_assignment);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                    && list.findViewHolderForAdapterPosition(1) != null;
        });
        return profile;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound view holder, so
     * this throws for rows off screen.
     */
    private static View row(UserProfileActivity profile, int position) {
        return ((RecyclerView) profile.findViewById(R.id.rv_assignment)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only rows currently attached as children are checked, so batches scrolled out of view are
     * missed. Names can repeat, which is why a list is returned.
     */
    private static List<CheckBox> boxesNamed(RecyclerView list, String name) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.tv_batch_name).equals(name)) boxes.add(row.findViewById(R.id.cb_batch));
        }
        return boxes;
    }

    /**
     * The sheet is whichever dialog Robolectric recorded last, so it is read right after the
     * click. The wait requires batch rows both in the adapter and laid out, so boxesNamed can find
     * them.
     */
    private static Dialog openFilters(UserProfileActivity profile) {
        row(profile, 0).findViewById(R.id.ll_filter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView batches = sheet.findViewById(R.id.rv_Batches);
        waitFor(() -> batches.getAdapter().getItemCount() > 0 && batches.getChildCount() > 0);
        return sheet;
    }

    /** Opens the filters, ticks the first course and applies; the sheet is returned. */
    private static Dialog applyTheFirstCourse(UserProfileActivity profile) {
        Dialog sheet = openFilters(profile);
        RecyclerView courses = sheet.findViewById(R.id.rv_courses);
        waitFor(() -> courses.getChildCount() > 0);
        ((CheckBox) courses.getChildAt(0).findViewById(R.id.cb_batch)).setChecked(true);
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();
        return sheet;
    }

    @Test
    public void listsTheStudentsAssignmentsNewestFirstAndFiltersThemByBatch() {
        UserProfileActivity profile = openMeerasAssignments();
        // The header counts all 13 assignments; row 1 is the newest, still pending.
        assertEquals("Assignments (13)", text(row(profile, 0), R.id.tvAssignmentText));
        assertEquals("Organic basics sheet", text(row(profile, 1), R.id.tvAssignmentName));
        assertEquals("Pending", text(row(profile, 1), R.id.tv_hw_status));

        Dialog sheet = openFilters(profile);
        RecyclerView batches = sheet.findViewById(R.id.rv_Batches);
        // Two batch rows share the name "Chemistry Class 12", and both are ticked before applying.
        waitFor(() -> boxesNamed(batches, "Chemistry Class 12").size() == 2);
        for (CheckBox box : boxesNamed(batches, "Chemistry Class 12")) box.setChecked(true);
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();

        // The two batches keep 12 of the 13 assignments, and the header's dot becomes visible once
        // the filter applies.
        waitFor(() -> "Assignments (12)".equals(text(row(profile, 0), R.id.tvAssignmentText)));
        assertEquals(View.VISIBLE, row(profile, 0).findViewById(R.id.iv_dot).getVisibility());
        List<AssignmentModel> shown = ((AssignmentAdapter) ((RecyclerView) profile.findViewById(R.id.rv_assignment)).getAdapter()).getAssignments();
        // Index 11 is the last of the 12 shown, so with newest first it holds the oldest match.
        assertEquals("Mole concept sheet", shown.get(11).getTopic());
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheFilteredEmptyState() {
        UserProfileActivity profile = openMeerasAssignments();
        // The first course matches none of the student's assignments, so applying it empties the
        // list.
        Dialog sheet = applyTheFirstCourse(profile);

        // The empty view is found through the list's parent, as a sibling of the list.
        View tab = (View) profile.findViewById(R.id.rv_assignment).getParent();
        waitFor(() -> tab.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The comparison is exact, including the trailing newline.
        assertEquals("Your filters returned no results. Pull down to refresh and try changing your filters.\n",
                text(tab.findViewById(R.id.empty_view), R.id.empty_view_text));
    }

    @Test
    public void selectAllSelectsEveryBatchAndCourseAndASecondTapClearsThem() {
        UserProfileActivity profile = openMeerasAssignments();
        Dialog sheet = openFilters(profile);
        // The batch adapter is kept so its selection can be read directly after the clicks.
        BatchFilterAdapter batches = (BatchFilterAdapter) ((RecyclerView) sheet.findViewById(R.id.rv_Batches)).getAdapter();
        waitFor(() -> ((RecyclerView) sheet.findViewById(R.id.rv_courses)).getChildCount() > 0);
        // Each settle lets a click's updates finish before the next click or the label checks.
        sheet.findViewById(R.id.tv_select_all).performClick();
        Screens.settle(50);
        sheet.findViewById(R.id.tv_courses_select_all).performClick();
        Screens.settle(50);
        assertEquals("Unselect All", text(sheet.getWindow().getDecorView(), R.id.tv_select_all));
        assertEquals("Unselect All", text(sheet.getWindow().getDecorView(), R.id.tv_courses_select_all));

        // A second tap on the batch select-all clears every batch id. The course label still reads
        // "Unselect All", so the two toggles act separately.
        sheet.findViewById(R.id.tv_select_all).performClick();
        Screens.settle(50);
        assertEquals(0, batches.getSelectedBatchIds().size());
        assertEquals("Unselect All", text(sheet.getWindow().getDecorView(), R.id.tv_courses_select_all));
    }

    @Test
    public void theSheetOpensExpandedWithTheAppliedCoursesTickedUntilARefreshDropsThem() {
        UserProfileActivity profile = openMeerasAssignments();
        Dialog sheet = applyTheFirstCourse(profile);
        RecyclerView courses = sheet.findViewById(R.id.rv_courses);
        // The later checks keep using this sheet and its courses list, so the filter button has to
        // show the same dialog again.
        Screens.settle(300);

        openFilters(profile);
        Screens.settle(100);
        // On reopening, the sheet starts fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet)).getState());
        ((CheckBox) courses.getChildAt(0).findViewById(R.id.cb_batch)).setChecked(false);
        sheet.findViewById(R.id.iv_close).performClick();
        Screens.settle(100);
        openFilters(profile);
        Screens.settle(100);
        assertTrue(((CheckBox) courses.getChildAt(0).findViewById(R.id.cb_batch)).isChecked());
        sheet.findViewById(R.id.iv_close).performClick();

        // The SwipeRefreshLayout is the list's grandparent. Its private mListener field is read by
        // reflection and called directly, running a refresh the way a pull would.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) profile.findViewById(R.id.rv_assignment).getParent().getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Screens.settle(300);
        openFilters(profile);
        Screens.settle(100);
        // After the refresh the course box is unticked, so a refresh drops the applied course
        // choice.
        assertFalse(((CheckBox) courses.getChildAt(0).findViewById(R.id.cb_batch)).isChecked());
    }

    @Test
    public void aRangePickedAfterClearAllIsSentWithTheFilter() {
        UserProfileActivity profile = openMeerasAssignments();
        Dialog sheet = openFilters(profile);
        // Clear all runs first and radio_btn_one then picks a range. The applied filter matches
        // nothing, so the empty state showing is the sign that the range was sent.
        sheet.findViewById(R.id.tv_clear_all_button).performClick();
        ((RadioButton) sheet.findViewById(R.id.radio_btn_one)).performClick();
        sheet.findViewById(R.id.btn_apply_payment_filter).performClick();

        View tab = (View) profile.findViewById(R.id.rv_assignment).getParent();
        waitFor(() -> tab.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
