/*
 * Robolectric tests for sending a broadcast as tutor 11. The intent picks the audience either by
 * batch ids or by an all-selected flag plus a list of unselected users. The test types a message
 * and taps send, then reads the conversation and message the server rule recorded to check who
 * received it.
 */
package app.ui.common.chatV2.createBroadcast;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.model.chatV2.ChatUser;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateBroadcastActivityTest {

    /**
     * User id the tests sign in as; it also appears as the first member of the recorded broadcast.
     */
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private CreateBroadcastActivity open(Intent intent) {
        server.signIn(TUTOR);
        // setClass keeps whatever extras the caller already put on the intent and only points it
        // at the broadcast screen.
        intent.setClass(RuntimeEnvironment.getApplication(), CreateBroadcastActivity.class);
        return Screens.open(CreateBroadcastActivity.class, intent);
    }


    /**
     * Walks every recorded conversation and keeps the last one whose type is 3, so the latest in
     * list order wins; returns null when none has that type.
     */
    private JsonObject lastBroadcast() {
        JsonObject found = null;
        for (JsonElement e : server.records().list("conversations")) {
            if (e.getAsJsonObject().get("type").getAsInt() == 3) found = e.getAsJsonObject();
        }
        return found;
    }

    /**
     * Collects participant user ids in the order the server record stores them, which lets the
     * first test compare against an exact ordered list.
     */
    private static List<Integer> members(JsonObject conversation) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement p : conversation.getAsJsonArray("participants")) ids.add(p.getAsJsonObject().get("userId").getAsInt());
        return ids;
    }

    /**
     * Writes only the id into a parcel and rewinds to position 0, so createFromParcel reads from
     * the start; the parcel is recycled once the user is built.
     */
    private static ChatUser user(int id) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(id);
        parcel.setDataPosition(0);
        ChatUser user = ChatUser.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return user;
    }

    @Test
    public void sendsTheMessageToTheStudentsAndFacultyOfThePickedBatch() {
        CreateBroadcastActivity screen = open(new Intent()
                .putIntegerArrayListExtra(CreateBroadcastActivity.PARAM_BATCH_IDS, new ArrayList<>(Arrays.asList(101))));
        // One batch id in the extra gives the audience label "To 1 pick".
        assertEquals("To 1 pick", ((TextView) screen.findViewById(R.id.tv_audience)).getText().toString());

        screen.messageInput.setText("Test on Friday");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);

        JsonObject broadcast = lastBroadcast();
        // Batch 101 expands to the sender 11 plus 12, 21, 22 and 23. The saved message has no
        // attachmentType because only text was sent.
        assertEquals(Arrays.asList(11, 12, 21, 22, 23), members(broadcast));
        JsonObject message = server.records().find("messages", "conversationId", broadcast.get("id").getAsInt());
        assertEquals("Test on Friday", message.get("message").getAsString());
        assertFalse(message.has("attachmentType"));
        assertEquals("Broadcast sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyoneButTheUntickedUsersGetsIt() {
        // With everyone selected, only the users in the unselected list (here 31) are left out.
        // containsAll keeps the check independent of member order.
        ArrayList<ChatUser> unselected = new ArrayList<>(Arrays.asList(user(31)));
        CreateBroadcastActivity screen = open(new Intent()
                .putExtra(CreateBroadcastActivity.PARAM_ALL_SELECTED, true)
                .putParcelableArrayListExtra(CreateBroadcastActivity.PARAM_UNSELECTED, unselected));
        screen.messageInput.setText("Holiday tomorrow");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);

        List<Integer> members = members(lastBroadcast());
        assertTrue(members.containsAll(Arrays.asList(12, 21, 22, 23)));
        assertFalse(members.contains(31));
    }
}
