/*
 * Opens the sign-ups screen as user 11, waits for the 20 listed sign-ups and the batch checkboxes,
 * and checks adding users to batches. Ticking a user row and one or more batch checkboxes and
 * pressing add puts the user id into each picked batch's studentIds and clears the selections.
 * Without a ticked user or batch the button only shows a toast. The search box narrows the list.
 */
package app.ui.tutor.signups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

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
public class SignUpsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private SignUpsActivity open() {
        server.signIn(11);
        SignUpsActivity screen = Screens.open(SignUpsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignUpsActivity.class));
        // Both conditions are needed because the tests tick list rows and batch checkboxes, and
        // either part may finish loading after the other.
        waitFor(() -> screen.adapter.getItemCount() == 20 && screen.batchGroup.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aTickedSignUpIsAddedToThePickedBatch() {
        SignUpsActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_sign_ups);
        // Lets the RecyclerView lay out its rows, since findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        Screens.settle(50);
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_user)).setChecked(true);
        ((CheckBox) screen.findViewById(102)).setChecked(true);
        screen.findViewById(R.id.btn_add_to_batch).performClick();
        waitFor(() -> "1 students added".equals(ShadowToast.getTextOfLatestToast()));
        // The batch checkbox was found by view id 102, the same number used as the batch id here,
        // and the user in row 1 is expected to have id 22.
        assertTrue(server.records().find("batches", "id", 102).getAsJsonArray("studentIds").contains(new JsonPrimitive(22)));
        assertTrue(screen.selected.isEmpty());
    }

    @Test
    public void aTickedSignUpIsAddedToEveryPickedBatch() {
        SignUpsActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_sign_ups);
        Screens.settle(50);
        ((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_user)).setChecked(true);
        int student = screen.adapter.users.get(2).getId();
        ((CheckBox) screen.batchGroup.getChildAt(0)).setChecked(true);
        ((CheckBox) screen.batchGroup.getChildAt(1)).setChecked(true);
        // Batch checkbox view ids are read back as batch ids for the record lookups below.
        int first = screen.batchGroup.getChildAt(0).getId();
        int second = screen.batchGroup.getChildAt(1).getId();
        screen.findViewById(R.id.btn_add_to_batch).performClick();

        // The records are read only after the screen has cleared its picked batches.
        waitFor(() -> screen.pickedBatches.isEmpty());
        assertTrue(server.records().find("batches", "id", first).getAsJsonArray("studentIds").contains(new JsonPrimitive(student)));
        assertTrue(server.records().find("batches", "id", second).getAsJsonArray("studentIds").contains(new JsonPrimitive(student)));
    }

    @Test
    public void searchNarrowsTheListAndAddingNeedsATickAndABatch() {
        SignUpsActivity screen = open();
        screen.findViewById(R.id.btn_add_to_batch).performClick();
        assertEquals("Select the students to add", ShadowToast.getTextOfLatestToast());
        // The student check comes before the batch check: with nothing selected the button asks
        // for students, and adding id 22 straight to selected gets past that check to the batch
        // prompt.
        screen.selected.add(22);
        screen.findViewById(R.id.btn_add_to_batch).performClick();
        assertEquals("Select a batch", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_search)).setText("zoya");
        screen.findViewById(R.id.btn_search).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Zoya Student", screen.adapter.users.get(0).getName());
    }
}
