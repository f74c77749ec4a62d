/*
 * Runs the store browser as student 21 on the all-courses tab, optionally narrowed to category ids
 * passed in the intent. The tests type in the search box, tap a category, apply sort and filter
 * choices through the bottom sheet and open a course. Each time they read the course-count label
 * and the course adapter to see the result.
 */
package app.ui.common.videostore.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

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

import app.data.model.base.NameId;
import app.filters.generic.GenericFilterModel;
import app.filters.generic.GenericFiltersBottomSheet;
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BrowseStoreActivityTest {

    private static final int STUDENT = 21;
    private static final int ALL_COURSES_TAB = 1;

    @Rule
    public final ServerRule server = new ServerRule();

    private BrowseStoreActivity open(String... categoryIds) {
        server.signIn(STUDENT);
        return Screens.open(BrowseStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseStoreActivity.class)
                        .putExtra(BrowseStoreActivity.PARAM_TAB_ID, ALL_COURSES_TAB)
                        .putStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS, new ArrayList<>(Arrays.asList(categoryIds))));
    }

    /**
     * Returns label text such as "22 courses". The tests compare it whole, so a changed label is
     * the sign that a new result has arrived.
     */
    private String count(BrowseStoreActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_course_count)).getText().toString();
    }

    @Test
    public void aStudentSearchesTheStoreNarrowsItToACategoryAndOpensACourse() {
        BrowseStoreActivity screen = open("20100", "20110");
        // Passing two ids gives two category rows. The label shows 22 while the adapter holds 20,
        // so the label reports the full total while the adapter holds fewer rows.
        waitFor(() -> "22 courses".equals(count(screen)) && screen.getCategoryAdapter().getItemCount() == 2);
        assertEquals(20, screen.courseAdapter.getItemCount());

        ((EditText) screen.findViewById(R.id.et_search)).setText("chem");
        waitFor(() -> "2 courses".equals(count(screen)));
        assertEquals("Inorganic Chemistry", screen.courseAdapter.getCourseList().get(0).getName());

        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        waitFor(() -> "22 courses".equals(count(screen)));
        RecyclerView categories = screen.findViewById(R.id.rv_categories);
        // settle lets the list lay out its rows; without it, findViewHolderForAdapterPosition can
        // return null.
        Screens.settle(50);
        TextView science = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.heading);
        assertEquals("Science", science.getText().toString());
        // Tapping the first category, Science, cuts the total from 22 to 7, and here all 7 are in
        // the adapter.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "7 courses".equals(count(screen)));
        assertEquals(7, screen.courseAdapter.getItemCount());

        RecyclerView courses = screen.findViewById(R.id.rv_courses);
        Screens.settle(50);
        // The click goes to the inner rv_main view, not to the row itself, and must start the
        // batch detail screen for course 715, the first of the seven.
        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_main).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineBatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(715, opened.getIntExtra("PARAM_COURSE_ID", -1));
    }

    @Test
    public void theSheetsSortAndFilterReachTheCourseList() {
        BrowseStoreActivity screen = open();
        // With no ids, the category list stays empty while three filter groups still load.
        waitFor(() -> "22 courses".equals(count(screen)) && screen.getFilters().size() == 3);
        assertEquals(0, screen.getCategoryAdapter().getItemCount());

        screen.findViewById(R.id.tv_filters).performClick();
        Screens.settle(100);
        GenericFiltersBottomSheet sheet = (GenericFiltersBottomSheet) screen.getSupportFragmentManager()
                .findFragmentByTag(GenericFiltersBottomSheet.class.getSimpleName());
        ArrayList<GenericFilterModel> filters = sheet.getFilters();
        assertEquals("Sort by", filters.get(0).getName());
        // Selections go straight into each group's map, keyed by item id: sort choice 2 in group 0
        // and value 701 in group 2.
        filters.get(0).getSelectedItems().put(2, new NameId("Price: Low to High", 2));
        filters.get(2).getSelectedItems().put(701, new NameId("Under 1000", 701));
        sheet.getView().findViewById(R.id.btn_apply_filter).performClick();

        waitFor(() -> "7 courses".equals(count(screen)));
        // Seven courses remain, and the first and seventh names show that the low-to-high price
        // order was applied.
        assertEquals("Mental Maths", screen.courseAdapter.getCourseList().get(0).getName());
        assertEquals("Reasoning Test Series", screen.courseAdapter.getCourseList().get(6).getName());
    }

    @Test
    public void aSearchOfTheWordNullAsksForEveryCourse() {
        BrowseStoreActivity screen = open();
        waitFor(() -> "22 courses".equals(count(screen)));
        ((EditText) screen.findViewById(R.id.et_search)).setText("chem");
        waitFor(() -> "2 courses".equals(count(screen)));
        ((EditText) screen.findViewById(R.id.et_search)).setText("null");
        waitFor(() -> "22 courses".equals(count(screen)));
    }
}
