/*
 * Opens the category listing for Science (20100) as student 21. It checks that three
 * sub-categories are listed, that typing narrows them, and that tapping one opens the store
 * browser for that sub-category alone.
 */
package app.ui.common.videostore.categoryListing;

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

import app.ui.common.videostore.browse.BrowseStoreActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CategoryListingActivityTest {

    private static final int STUDENT = 21;
    private static final int SCIENCE = 20100;

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheSubCategoriesFiltersThemAndFollowsTheTappedOne() {
        server.signIn(STUDENT);
        CategoryListingActivity screen = Screens.open(CategoryListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                        .putExtra(CategoryListingActivity.PARAM_CATEGORY_ID, SCIENCE));
        TextView count = screen.findViewById(R.id.tv_count);
        // Both waits match the label text exactly: "3 categories" here and "1 categories" after
        // the search.
        waitFor(() -> "3 categories".equals(count.getText().toString()));
        // The screen title is set to the name of the parent category.
        assertEquals("Science", screen.getTitle().toString());

        ((EditText) screen.findViewById(R.id.et_search)).setText("chem");
        waitFor(() -> "1 categories".equals(count.getText().toString()));
        RecyclerView list = screen.findViewById(R.id.rv_categories);
        Screens.settle(50);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title_category);
        assertEquals("Chemistry", first.getText().toString());
        first.performClick();
        Intent listing = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowseStoreActivity.class.getName(), listing.getComponent().getClassName());
        // The browser receives a string list whose single entry is 20102, the tapped Chemistry
        // row.
        assertEquals("[20102]", listing.getStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS).toString());
    }
}
