/*
 * Robolectric tests for adding people to group 301 as tutor 11. The screen lists users outside the
 * group twenty at a time, with batch filter checkboxes and a name search; Done adds the ticked
 * users to the group's server record. The title shows the recipient count and a counter shows how
 * many are ticked.
 */
package app.ui.common.chatV2.selectrecipient;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelectRecipientActivityTest {

    private static final int TUTOR = 11;
    private static final int GROUP = 301;

    @Rule
    public final ServerRule server = new ServerRule();

    private SelectRecipientActivity open() {
        server.signIn(TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRecipientActivity.class)
                .putExtra(SelectRecipientActivity.PARAM_CONVERSATION_ID, GROUP);
        SelectRecipientActivity screen = Screens.open(SelectRecipientActivity.class, intent);
        waitFor(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    /**
     * Scrolls to the position and settles so the row is laid out; a row off screen has no view
     * holder and would come back null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position);
    }


    /**
     * Reads the group's participant ids straight from the server record, so each call sees what
     * the screen has just saved.
     */
    private List<Integer> participants() {
        List<Integer> ids = new ArrayList<>();
        JsonObject group = server.records().find("conversations", "id", GROUP);
        for (JsonElement p : group.getAsJsonArray("participants")) ids.add(p.getAsJsonObject().get("userId").getAsInt());
        return ids;
    }

    @Test
    public void listsTheUsersOutsideTheGroupPageByPageAndAddsTheTickedOnes() {
        // Expected total is every user with orgId 1 minus the group's current members. For
        // example, 45 such users and 3 members give 42.
        int outside = 0;
        for (JsonElement u : server.records().list("users")) {
            if (u.getAsJsonObject().get("orgId").getAsInt() == 1) outside++;
        }
        outside -= participants().size();
        int total = outside;
        SelectRecipientActivity screen = open();
        assertEquals(total + " recipients", screen.getTitle().toString());
        // Only the first page of 20 is loaded at first, whatever the total.
        assertEquals(20, screen.adapter.getItemCount());
        TextView first = row(screen.recipients, 0).itemView.findViewById(R.id.tv_recipient_name);
        assertEquals("Ravi Faculty", first.getText().toString());

        // Scrolling to the last loaded row brings in the next page. With 42 outside users the
        // count reaches min(42, 40) = 40; with 30 it stops at 30.
        screen.recipients.scrollToPosition(19);
        waitFor(() -> screen.adapter.getItemCount() == Math.min(total, 40));

        // A row can be ticked by tapping the row or its checkbox; both count toward "2 selected".
        row(screen.recipients, 0).itemView.performClick();
        ((CheckBox) row(screen.recipients, 1).itemView.findViewById(R.id.cb_selectable)).performClick();
        assertEquals("2 selected", screen.selectedCount.getText().toString());

        screen.findViewById(R.id.btn_done).performClick();
        waitFor(screen::isFinishing);
        // Three existing members plus the two ticked users, 12 and 23, make five.
        assertEquals(5, participants().size());
        assertTrue(participants().contains(12));
        assertTrue(participants().contains(23));
    }

    @Test
    public void addingNobodyIsRefused() {
        SelectRecipientActivity screen = open();
        screen.findViewById(R.id.btn_done).performClick();
        // Done with nothing ticked shows a toast and leaves the group at its three members.
        assertEquals("Select atleast one participant", ShadowToast.getTextOfLatestToast());
        assertEquals(3, participants().size());
    }

    @Test
    public void theListIsNarrowedToTheTickedBatchAndSearchedByName() {
        SelectRecipientActivity screen = open();
        // Filter checkboxes appear once batches load, so the test waits for them. Ticking Biology
        // NEET narrows the title to 2 recipients, and "zo" narrows it to 1, in the singular form.
        waitFor(() -> screen.filters.getChildCount() > 0);
        for (int i = 0; i < screen.filters.getChildCount(); i++) {
            CheckBox filter = (CheckBox) screen.filters.getChildAt(i);
            if ("Biology NEET".contentEquals(filter.getText())) filter.performClick();
        }
        waitFor(() -> "2 recipients".equals(screen.getTitle().toString()));
        screen.searchInput.setText("zo");
        waitFor(() -> "1 recipient".equals(screen.getTitle().toString()));
        assertEquals("Zoya Student", screen.adapter.getUsers().get(0).getName());
    }
}
