/*
 * Runs the list of all values in one filter group, Subjects, as student 21, with Physics (721)
 * already ticked. The test searches, ticks another value and presses done, then reads the result
 * the screen sets for its caller.
 */
package app.ui.common.videostore.genericfilters.allfilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import app.data.model.base.NameId;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AllFiltersActivityTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void searchesTheValuesOfAFilterAndHandsBackTheTickedOnes() {
        server.signIn(STUDENT);
        HashMap<Integer, NameId> selected = new HashMap<>();
        selected.put(721, new NameId("Physics", 721));
        // The extras use literal keys, and the HashMap goes in as a Serializable. POSITION 3 is
        // expected back unchanged in the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllFiltersActivity.class)
                .putExtra("EXTRA_TYPE_ID", 1).putExtra("EXTRA_TITLE", "Subjects").putExtra("EXTRA_TYPE", "checkbox")
                .putExtra("SELECTED_IDS", selected).putExtra("POSITION", 3);
        AllFiltersActivity screen = Screens.open(AllFiltersActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_filters);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 8);

        ((EditText) screen.findViewById(R.id.et_search)).setText("CHEM");
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.settle(50);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Chemistry", ((TextView) row.itemView.findViewById(R.id.tvItemName)).getText().toString());
        // Ticking is done on the row's inner llItem view, which adds Chemistry to the selection.
        row.itemView.findViewById(R.id.llItem).performClick();
        screen.findViewById(R.id.btn_done).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("POSITION", -1));
        HashMap<?, ?> ticked = (HashMap<?, ?>) shadow.getResultIntent().getSerializableExtra("SELECTED_IDS");
        assertEquals(2, ticked.size());
        // Two entries come back: Physics, 721, which the search hid but did not untick, and
        // Chemistry, which must therefore be 722.
        assertTrue(ticked.containsKey(721) && ticked.containsKey(722));
    }
}
