/*
 * Robolectric tests for the group screen as tutor 11. One test creates a group from a participant
 * list and removes a member by tapping its row. The other opens conversation 301 to turn a
 * member's replies off and rename it. Both read the server rule's conversation record afterwards
 * to confirm each change reached it.
 */
package app.ui.common.chatV2.createGroup;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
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
public class CreateGroupActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Every test runs as user 11, signed in before any screen opens.
     */
    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    /**
     * Finds the conversation by id and returns its participant entry for userId, or null when that
     * user is not a member. The conversation itself must exist, since getAsJsonArray is called on
     * it directly.
     */
    private JsonObject participant(int conversationId, int userId) {
        for (com.google.gson.JsonElement e : server.records().find("conversations", "id", conversationId).getAsJsonArray("participants")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void createsTheGroupListsItsMembersAndATapRemovesOne() {
        CreateGroupActivity screen = Screens.open(CreateGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateGroupActivity.class).putIntegerArrayListExtra(CreateGroupActivity.PARAM_PARTICIPANTS, new ArrayList<>(Arrays.asList(21, 23))));
        ((EditText) screen.findViewById(R.id.et_group_name)).setText("Chemistry");
        screen.findViewById(R.id.btn_create_group).performClick();
        // Picked users 21 and 23 plus tutor 11 make three rows. Waiting for 3 therefore also waits
        // until the group has been created and its members loaded.
        waitFor(() -> screen.adapter.getItemCount() == 3);
        assertEquals("Chemistry", server.records().find("conversations", "id", screen.conversationId).get("name").getAsString());

        RecyclerView list = screen.findViewById(R.id.rv_participants);
        Screens.settle(50);
        // The test expects row 2 to be user 23; after the tap, the null check confirms that user
        // left the server record.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals(null, participant(screen.conversationId, 23));
        assertEquals("Participant removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupInfoTurnsRepliesOffAndRenames() {
        CreateGroupActivity screen = Screens.open(CreateGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateGroupActivity.class).putExtra(CreateGroupActivity.PARAM_CONVERSATION_ID, 301));
        waitFor(() -> screen.adapter.getItemCount() == 3);
        RecyclerView list = screen.findViewById(R.id.rv_participants);
        Screens.settle(50);
        // Tapping the image on row 1, user 21, switches replies off. The wait polls the server
        // record until canReply reads 0, then waits for the toast.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_user_image).performClick();
        waitFor(() -> participant(301, 21).get("canReply").getAsInt() == 0);
        waitFor(() -> "Replies are turned off!".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.et_group_name)).setText("Physics Doubts 2");
        // When a conversation id was given, the same button saves the new name instead of creating
        // a group; both the header text and the stored name must change.
        screen.findViewById(R.id.btn_create_group).performClick();
        waitFor(() -> "Physics Doubts 2".equals(((TextView) screen.findViewById(R.id.tv_group_name)).getText().toString()));
        assertEquals("Physics Doubts 2", server.records().find("conversations", "id", 301).get("name").getAsString());
    }
}
