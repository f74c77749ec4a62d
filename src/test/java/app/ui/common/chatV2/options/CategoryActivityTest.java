/*
 * Robolectric tests for the two-step category picker shown in a sheet. Tutor 11 picks a top
 * category; when it has sub-categories the apply button reads Next and moves to a second list.
 * There, Done saves only the picked leaves as an orgCategoryMaps record. The helpers look up the
 * list and button through the sheet's view on every call.
 */
package app.ui.common.chatV2.options;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private CategoryActivity open() {
        server.signIn(TUTOR);
        CategoryActivity screen = Screens.open(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        // The first step lists four top categories, so opening waits until the sheet's list holds
        // all of them.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 4);
        return screen;
    }

    private static RecyclerView list(CategoryActivity screen) {
        return screen.sheet.requireView().findViewById(R.id.rvCategories);
    }

    private static MaterialButton apply(CategoryActivity screen) {
        return screen.sheet.requireView().findViewById(R.id.btn_apply_filter);
    }

    /**
     * Settles so the rows have view holders, then clicks the first chip whose text matches. Fails
     * with an AssertionError when no row has that name.
     */
    private static void pick(CategoryActivity screen, String name) {
        RecyclerView list = list(screen);
        Screens.settle(50);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView chip = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName);
            if (name.contentEquals(chip.getText())) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }


    @Test
    public void aCategoryWithSubCategoriesLeadsToTheSecondStepAndOnlyLeavesAreMapped() {
        CategoryActivity screen = open();
        TextView title = screen.sheet.requireView().findViewById(R.id.title);
        assertEquals("What do you teach?", title.getText().toString());

        pick(screen, "School");
        assertEquals("Next", apply(screen).getText().toString());
        apply(screen).performClick();
        // After School and Next, the title changes and the list holds two sub-categories.
        waitFor(() -> "Pick the sub-categories".contentEquals(title.getText()));
        assertEquals(2, list(screen).getAdapter().getItemCount());

        pick(screen, "Class 12");
        assertEquals("Done", apply(screen).getText().toString());
        apply(screen).performClick();
        waitFor(screen::isFinishing);

        // Only the leaf Class 12, id 312, is stored for user 11, not its parent School, and the
        // toast counts one saved category.
        JsonObject map = server.records().list("orgCategoryMaps").get(0).getAsJsonObject();
        assertEquals(TUTOR, map.get("userId").getAsInt());
        assertEquals("[312]", map.get("categoryIds").toString());
        assertEquals("1 categories saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingPickedIsRefusedInEitherStep() {
        CategoryActivity screen = open();
        // Apply with nothing picked shows a toast and stays on step one. After Competitive Exams
        // and Next, an empty second step is refused too, and no map is written in either step.
        apply(screen).performClick();
        assertEquals("Please select any category", ShadowToast.getTextOfLatestToast());

        pick(screen, "Competitive Exams");
        apply(screen).performClick();
        waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        apply(screen).performClick();
        assertEquals("Please select any subcategory", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records().list("orgCategoryMaps").size());
    }
}
