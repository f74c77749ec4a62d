/*
 * Edits the categories of course 702 as tutor 11. Each row of the list holds one top-level
 * category and its sub-categories. Sub-categories come back from MultiItemSelectActivity as a
 * result, and new rows are added with a button on the last row and filled from a dialog. Saving
 * writes the chosen ids into the course's record, which the tests then read as JSON text.
 */
package app.ui.common.videostore.editCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.data.model.base.NameId;
import app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditCourseActivityTest {

    private static final int TUTOR = 11;
    private static final int ORGANIC_CHEMISTRY = 702;

    @Rule
    public final ServerRule server = new ServerRule();

    private EditCourseActivity open() {
        server.signIn(TUTOR);
        EditCourseActivity screen = Screens.open(EditCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditCourseActivity.class)
                        .putExtra(EditCourseActivity.PARAM_COURSE_ID, ORGANIC_CHEMISTRY));
        // One row and the two selectable categories must be loaded before any helper below touches
        // the list or the dialog.
        waitFor(() -> screen.adapter.getItemCount() == 1 && screen.getAllCategories().size() == 2);
        return screen;
    }

    private View row(EditCourseActivity screen, int position) {
        Screens.settle(50);
        RecyclerView list = screen.findViewById(R.id.rv_categories);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void addCategory(EditCourseActivity screen, int pick) {
        // Both calls look up the last row again. The first click adds a row, so the second call
        // targets that new, empty row and opens its category dialog.
        row(screen, screen.adapter.getItemCount() - 1).findViewById(R.id.btn_add_categories).performClick();
        row(screen, screen.adapter.getItemCount() - 1).findViewById(R.id.ll_categories).performClick();
        Screens.settle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the dialog item at index pick; the tests show that index 0 is Science and index 1
        // is Commerce.
        dialog.getListView().performItemClick(null, pick, pick);
        Screens.settle(50);
    }

    private String categoryIds() {
        return server.records().find("storeCourses", "id", ORGANIC_CHEMISTRY).get("categoryIds").toString();
    }

    @Test
    public void aTutorAddsASubCategoryAndASecondCategoryAndSaves() {
        EditCourseActivity screen = open();
        assertEquals("Science", ((TextView) row(screen, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Chemistry", screen.adapter.getCategories().get(0).getSubCat().get(0).getName());

        row(screen, 0).findViewById(R.id.iv_add_sub_categories).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MultiItemSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker opens for the row's own category, Science, 20100.
        assertEquals(20100, picker.getIntExtra(MultiItemSelectActivity.PARAM_CATEGORY_ID, -1));
        ArrayList<NameId> picked = new ArrayList<>();
        picked.add(new NameId("Chemistry", 20102));
        picked.add(new NameId("Physics", 20101));
        // Passes a result straight back to the screen, as if the picker had returned Chemistry and
        // Physics.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MultiItemSelectActivity.PARAM_SELECTED_ITEMS, picked));
        assertEquals(2, screen.adapter.getCategories().get(0).getSubCat().size());

        addCategory(screen, 1);
        assertEquals("Commerce", screen.adapter.getCategories().get(1).getName());

        screen.findViewById(R.id.btn_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Course categories saved", ShadowToast.getTextOfLatestToast());
        // The saved ids run row by row: 711 first, then Science 20100 with its two sub-categories
        // in the picked order, then 20110 for the new Commerce row.
        assertEquals("[711,20100,20102,20101,20110]", categoryIds());
    }

    @Test
    public void aChosenCategoryIsRefusedAndARowWithoutOneIsNotSaved() {
        EditCourseActivity screen = open();
        addCategory(screen, 0);
        // Choosing Science a second time is refused with a toast, but the empty row it was meant
        // for stays, which gives two rows.
        assertEquals("Science is already chosen", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.adapter.getItemCount());

        screen.findViewById(R.id.btn_save).performClick();
        TextView error = screen.findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Choose a category for every row", error.getText().toString());
        assertFalse(screen.isFinishing());
        // The record still holds the ids it was loaded with, so nothing was written.
        assertEquals("[711,20100,20102]", categoryIds());
    }
}
