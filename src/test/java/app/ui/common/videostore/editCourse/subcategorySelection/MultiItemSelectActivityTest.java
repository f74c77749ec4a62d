/*
 * Runs the sub-category picker for Science (20100) as tutor 11, opened with Physics (20101)
 * already selected. The tests add a new name through the add box and check both the label and the
 * server rule's category records. They then check what the picker hands back when done is pressed.
 */
package app.ui.common.videostore.editCourse.subcategorySelection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.data.model.base.NameId;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MultiItemSelectActivityTest {

    private static final int TUTOR = 11;
    private static final int SCIENCE = 20100;

    @Rule
    public final ServerRule server = new ServerRule();

    private MultiItemSelectActivity open() {
        server.signIn(TUTOR);
        ArrayList<NameId> selected = new ArrayList<>();
        selected.add(new NameId("Physics", 20101));
        return Screens.open(MultiItemSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiItemSelectActivity.class)
                        .putExtra(MultiItemSelectActivity.PARAM_CATEGORY_ID, SCIENCE)
                        .putParcelableArrayListExtra(MultiItemSelectActivity.PARAM_SELECTED_ITEMS, selected));
    }

    /**
     * Counts stored categories whose parentId is 20100. Records without a parentId are skipped,
     * because get would return null for them.
     */
    private int subCategoriesOfScience() {
        int count = 0;
        for (JsonElement e : server.records().list("storeCategories")) {
            if (e.getAsJsonObject().has("parentId") && e.getAsJsonObject().get("parentId").getAsInt() == SCIENCE) count++;
        }
        return count;
    }

    @Test
    public void aTutorCreatesASubCategoryAndKeepsThePickedOne() {
        MultiItemSelectActivity screen = open();
        TextView count = screen.findViewById(R.id.tv_count);
        waitFor(() -> "3 sub-categories".equals(count.getText().toString()));

        ((EditText) screen.findViewById(R.id.et_new_item)).setText("Botany");
        screen.findViewById(R.id.tv_add).performClick();
        // Adding Botany raises both the label and the stored count from 3 to 4, and it clears the
        // input box.
        waitFor(() -> "4 sub-categories".equals(count.getText().toString()));
        assertEquals(4, subCategoriesOfScience());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_new_item)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_search)).setText("bot");
        // There is no wait here because the search filter updates the label at once; with one
        // match, the label uses the singular form.
        assertEquals("1 sub-category", count.getText().toString());

        screen.findViewById(R.id.tv_done).performClick();
        ArrayList<NameId> picked = shadowOf(screen).getResultIntent()
                .getParcelableArrayListExtra(MultiItemSelectActivity.PARAM_SELECTED_ITEMS);
        assertEquals(1, picked.size());
        // Only Physics comes back. Adding Botany does not select it, and Physics stays selected
        // even though the search hides it.
        assertEquals(20101, picked.get(0).getId());
    }

    @Test
    public void aNameTheCategoryAlreadyHasIsRefusedWithTheServersMessage() {
        MultiItemSelectActivity screen = open();
        TextView count = screen.findViewById(R.id.tv_count);
        waitFor(() -> "3 sub-categories".equals(count.getText().toString()));

        ((EditText) screen.findViewById(R.id.et_new_item)).setText("chemistry");
        screen.findViewById(R.id.tv_add).performClick();
        TextView message = screen.findViewById(R.id.tv_message);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // The message text comes from the server and names both the clashing name and the parent.
        assertEquals("chemistry is already a sub-category of Science", message.getText().toString());
        // After a refused name, neither the records nor the label change.
        assertEquals(3, subCategoriesOfScience());
        assertEquals("3 sub-categories", count.getText().toString());
    }
}
