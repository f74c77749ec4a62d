/*
 * Covers the course picker used for live classes, opened by tutor 11 with course 701 both
 * preselected and set as the default. The first load brings at least 20 courses and the full list
 * holds 22. Search text and the sort toggle re-query the list, and tapping done returns the picked
 * ids in PARAM_SELECTED_COURSES with RESULT_OK. A second test scrolls to the end to pull the last
 * page and checks that paging then stops.
 */
package app.ui.common.liveClasses.courseList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CourseListLiveActivityTest {

    private static final int TUTOR = 11;
    private static final int PHYSICS_CRASH_COURSE = 701;
    private static final int INORGANIC_CHEMISTRY = 715;

    @Rule
    public final ServerRule server = new ServerRule();

    private CourseListLiveActivity open() {
        server.signIn(TUTOR);
        return Screens.open(CourseListLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseListLiveActivity.class)
                        .putIntegerArrayListExtra(CourseListLiveActivity.PARAM_SELECTED_COURSES,
                                new ArrayList<>(Arrays.asList(PHYSICS_CRASH_COURSE)))
                        .putExtra(CourseListLiveActivity.PARAM_DEFAULT_COURSE_ID, PHYSICS_CRASH_COURSE));
    }

    /**
     * Settling first lets the RecyclerView lay out, so a view holder exists at the position; a
     * null holder would fail the test with an exception.
     */
    private String nameAt(RecyclerView list, int position) {
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_course_name_live)).getText().toString();
    }

    @Test
    public void aTutorSearchesSortsAndPicksACourseBesideTheChosenOne() {
        CourseListLiveActivity screen = open();
        waitFor(() -> screen.adapter.getItemCount() >= 20);
        assertEquals(Arrays.asList(PHYSICS_CRASH_COURSE), screen.adapter.getSelectedCourseIds());

        ((EditText) screen.findViewById(R.id.et_search)).setText("chem");
        // Searching chem leaves two courses, with Inorganic Chemistry first before any sort.
        waitFor(() -> screen.adapter.getItemCount() == 2);
        RecyclerView list = screen.findViewById(R.id.rv_courses);
        assertEquals("Inorganic Chemistry", nameAt(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_course_selection).performClick();
        // The count includes the preselected default: 701 plus 715 gives 2 selected.
        assertEquals("2 selected", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        screen.findViewById(R.id.tv_sort).performClick();
        // The sort tap is expected to put Organic Chemistry first. Afterwards the adapter reports
        // only 715 as selected.
        waitFor(() -> "Organic Chemistry".equals(nameAt(list, 0)));
        assertEquals(Arrays.asList(INORGANIC_CHEMISTRY), screen.adapter.getSelectedCourseIds());

        screen.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned list holds the default course first, then the ticked one.
        assertEquals(Arrays.asList(PHYSICS_CRASH_COURSE, INORGANIC_CHEMISTRY), shadowOf(screen).getResultIntent()
                .getIntegerArrayListExtra(CourseListLiveActivity.PARAM_SELECTED_COURSES));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheListAndThenNoMore() {
        CourseListLiveActivity screen = open();
        waitFor(() -> screen.adapter.getItemCount() >= 20);
        RecyclerView list = screen.findViewById(R.id.rv_courses);
        // Scrolling to the last loaded row triggers the next page, which brings the total to 22.
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        waitFor(() -> screen.adapter.getItemCount() == 22);
        // The extra settle gives any further page request time to appear before checking that none
        // came and that hasMore is false.
        Screens.settle(200);
        assertEquals(false, screen.viewModel.getHasMore());
        assertEquals(22, screen.adapter.getItemCount());
    }
}
