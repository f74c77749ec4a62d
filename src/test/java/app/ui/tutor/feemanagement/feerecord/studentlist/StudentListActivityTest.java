/*
 * Tests the student picker used when building a fee record: search, batch filtering, paging and
 * returning the ticked students. Each test signs in, opens the screen and waits for both the
 * student list and the batch boxes to be filled. Search and batch filters act on the same list, so
 * a search typed after a batch is ticked narrows within that batch.
 */
package app.ui.tutor.feemanagement.feerecord.studentlist;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.data.model.base.StudentBaseModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentListActivityTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Both students and batch boxes load asynchronously; the tests touch both, so open waits for
     * each to have children.
     */
    private StudentListActivity open() {
        server.signIn(TUTOR);
        StudentListActivity screen = Screens.open(StudentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentListActivity.class));
        waitFor(() -> screen.studentsList.getAdapter().getItemCount() > 0 && screen.batchesLayout.getChildCount() > 0);
        return screen;
    }

    /**
     * Each row view is itself a CheckBox whose text is the student's name; the short settle lets
     * the list lay out before the holder is looked up.
     */
    private static String row(StudentListActivity screen, int position) {
        Screens.settle(50);
        return ((CheckBox) screen.studentsList.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void searchNarrowsTheStudentsAndTheTickedOnesGoBack() {
        StudentListActivity screen = open();

        // Lower-case "zoya" still finds "Zoya Student", leaving exactly one row.
        screen.searchEdit.setText("zoya");
        waitFor(() -> screen.studentsList.getAdapter().getItemCount() == 1);
        assertEquals("Zoya Student", row(screen, 0));

        ((CheckBox) screen.studentsList.findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        // Done must return RESULT_OK with the ticked students under PARAM_SELECTED_STUDENTS; the
        // only pick has studentId 23.
        screen.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<StudentBaseModel> picked = shadowOf(screen).getResultIntent()
                .getParcelableArrayListExtra(StudentListActivity.PARAM_SELECTED_STUDENTS);
        assertEquals(23, picked.get(0).getStudentId());
    }

    @Test
    public void aBatchFilterKeepsItsStudentsAndAShortPageEndsPaging() {
        StudentListActivity screen = open();
        CheckBox evening = null;
        // The batch box is found by its label; evening stays null if no box matches, and
        // setChecked then throws.
        for (int i = 0; i < screen.batchesLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) screen.batchesLayout.getChildAt(i);
            if ("Evening Doubts".contentEquals(box.getText())) evening = box;
        }
        evening.setChecked(true);
        waitFor(() -> screen.studentsList.getAdapter().getItemCount() == 1);
        assertEquals("Meera Student", row(screen, 0));
        // One student is fewer than a full page, so the presenter reports that no further page
        // exists.
        assertEquals(false, screen.presenter.hasMore());

        // With the batch still ticked, a search that matches nobody must show the empty text.
        screen.searchEdit.setText("nobody");
        waitFor(() -> screen.emptyText.getVisibility() == android.view.View.VISIBLE);
    }
}
