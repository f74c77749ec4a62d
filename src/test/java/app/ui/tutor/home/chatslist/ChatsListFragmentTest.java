/*
 * Robolectric tests for the chats tab reached from a home screen, as a tutor or as a parent.
 * openChats signs in, waits for the home tabs, selects the tab of type "chats" and returns the
 * fragment in the home container. The tests filter conversations by search text and type, open a
 * chat, create groups and broadcasts through the new-chat sheet, and check that a parent is
 * limited to one-to-one chats. Created conversations are checked in the rule's "conversations"
 * records.
 */
package app.ui.tutor.home.chatslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.enums.AppHelper;
import app.ui.common.chat.chatwindow.ChatWindowActivity;
import app.ui.common.chat.contacts.ChatContactsActivity;
import app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;
import app.ui.common.chatV2.createGroup.CreateGroupActivity;
import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.composemessage.CreateMessageActivity;
import app.ui.tutor.home.BaseHomeActivity;
import app.ui.tutor.home.HomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ChatsListFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private ChatsListFragment openChats(Class<? extends BaseHomeActivity> home, int userId, AppHelper.UserRole role) {
        server.signIn(userId, role);
        BaseHomeActivity screen = Screens.open(home, new Intent(RuntimeEnvironment.getApplication(), home));
        waitFor(() -> !screen.tabs.isEmpty());
        for (int i = 0; i < screen.tabs.size(); i++) {
            // The bottom bar's item ids are the tab indexes, so selecting index i opens that tab.
            if ("chats".equals(screen.tabs.get(i).getType())) screen.bottomTabs.setSelectedItemId(i);
        }
        Screens.settle(300);
        return (ChatsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    private static List<String> names(ChatsListFragment chats) {
        List<String> names = new ArrayList<>();
        // Reads the fragment's loaded conversations directly rather than the rows on screen.
        for (app.data.model.chatV2.Conversation c : chats.conversations) names.add(c.getConversationName());
        return names;
    }

    /**
     * The option id picks one of the new-chat sheet's choices: tv_option_2 is a group and
     * tv_option_3 is a broadcast.
     */
    private static Activity pick(ChatsListFragment chats, int option) {
        chats.requireView().findViewById(R.id.btn_new_chat).performClick();
        chats.newChatSheet.findViewById(option).performClick();
        return Screens.follow(chats.requireActivity(), 2000);
    }

    @Test
    public void theTutorsChatsAreSearchedFilteredAndOpened() {
        ChatsListFragment chats = openChats(HomeActivity.class, 11, AppHelper.UserRole.TUTOR);
        waitFor(() -> !chats.conversations.isEmpty());
        assertEquals("[Meera Student, Physics Doubts]", names(chats).toString());
        // findViewById on the list returns the first match, which is the last message of the first
        // conversation.
        assertEquals("Timetable", ((TextView) chats.requireView().findViewById(R.id.rv_chats).findViewById(R.id.tv_last_message)).getText().toString());

        ((EditText) chats.requireView().findViewById(R.id.et_search_chats)).setText("phys");
        waitFor(() -> names(chats).toString().equals("[Physics Doubts]"));
        ((EditText) chats.requireView().findViewById(R.id.et_search_chats)).setText("");
        chats.requireView().findViewById(R.id.rb_chats_one_to_one).performClick();
        waitFor(() -> names(chats).toString().equals("[Meera Student]"));
        chats.requireView().findViewById(R.id.rb_chats_groups).performClick();
        waitFor(() -> names(chats).toString().equals("[Physics Doubts]"));

        // The pause lets the filtered list lay out row 0 before it is tapped.
        Screens.settle(50);
        ((RecyclerView) chats.requireView().findViewById(R.id.rv_chats))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatWindowActivity window = (ChatWindowActivity) Screens.follow(chats.requireActivity(), 2000);
        assertEquals("Physics Doubts", ((TextView) window.findViewById(R.id.tv_chat_title)).getText().toString());
        shadowOf(window).clickMenuItem(R.id.action_group_info);
        // The group-info menu item in a group chat opens the group screen.
        assertTrue(Screens.follow(window, 2000) instanceof CreateGroupActivity);

        chats.requireView().findViewById(R.id.btn_message_batches).performClick();
        assertTrue(Screens.follow(chats.requireActivity(), 2000) instanceof CreateMessageActivity);
    }

    @Test
    public void aTutorMakesAGroupOfTheTickedPeople() {
        ChatsListFragment chats = openChats(HomeActivity.class, 11, AppHelper.UserRole.TUTOR);
        SelectRecipientActivity recipients = (SelectRecipientActivity) pick(chats, R.id.tv_option_2);
        RecyclerView people = recipients.findViewById(R.id.rv_recipients);
        waitFor(() -> people.getAdapter().getItemCount() > 1);
        Screens.settle(50);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        people.findViewHolderForAdapterPosition(1).itemView.performClick();
        recipients.findViewById(R.id.btn_done).performClick();
        CreateGroupActivity group = (CreateGroupActivity) Screens.follow(recipients, 2000);

        ((EditText) group.findViewById(R.id.et_group_name)).setText("Test Prep");
        group.findViewById(R.id.btn_create_group).performClick();
        waitFor(() -> server.records().find("conversations", "name", "Test Prep") != null);
        // Three participants: the two ticked people plus the tutor who made the group.
        assertEquals(3, server.records().find("conversations", "name", "Test Prep").getAsJsonArray("participants").size());
    }

    @Test
    public void aTutorBroadcastsToEveryone() {
        // Starting at -1 leaves the tutor out of the count of org-1 users; with five users in org
        // 1, others is 4.
        int others = -1;
        for (JsonElement u : server.records().list("users")) {
            if (u.getAsJsonObject().get("orgId").getAsInt() == 1) others++;
        }
        ChatsListFragment chats = openChats(HomeActivity.class, 11, AppHelper.UserRole.TUTOR);
        SelectRecipientActivity recipients = (SelectRecipientActivity) pick(chats, R.id.tv_option_3);
        waitFor(() -> ((RecyclerView) recipients.findViewById(R.id.rv_recipients)).getAdapter().getItemCount() > 0);
        recipients.findViewById(R.id.cb_select_all).performClick();
        // Select-all ticks every other member of the organisation.
        assertEquals(others + " selected", ((TextView) recipients.findViewById(R.id.tv_selected_count)).getText().toString());
        recipients.findViewById(R.id.btn_done).performClick();
        CreateBroadcastActivity broadcast = (CreateBroadcastActivity) Screens.follow(recipients, 2000);

        ((EditText) broadcast.findViewById(R.id.et_message)).setText("Holiday tomorrow");
        broadcast.findViewById(R.id.btn_send).performClick();
        waitFor(broadcast::isFinishing);
        JsonObject sent = server.records().find("conversations", "type", 3);
        // The broadcast holds every recipient plus its sender, so its size is others + 1.
        assertEquals(others + 1, sent.getAsJsonArray("participants").size());
        chats.requireView().findViewById(R.id.rb_chats_broadcasts).performClick();
        // The broadcasts filter lists the new broadcast under the name shown here.
        waitFor(() -> names(chats).toString().equals("[Asha Tutor]"));
    }

    @Test
    public void aParentStartsOnlyOneToOneChats() {
        ChatsListFragment chats = openChats(StudentHomeActivity.class, 31, AppHelper.UserRole.PARENT);
        // Parent 31 has no chats, so the empty view appears once loading ends.
        waitFor(() -> chats.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chats.requireView().findViewById(R.id.btn_message_batches).getVisibility());
        chats.requireView().findViewById(R.id.btn_new_chat).performClick();
        assertEquals(View.GONE, chats.newChatSheet.findViewById(R.id.tv_option_2).getVisibility());
        // The parent's new-chat sheet hides the group and broadcast options and leaves only the
        // one-to-one choice.
        assertEquals(View.GONE, chats.newChatSheet.findViewById(R.id.tv_option_3).getVisibility());
        chats.newChatSheet.findViewById(R.id.tv_option_1).performClick();
        assertTrue(Screens.follow(chats.requireActivity(), 2000) instanceof ChatContactsActivity);
    }
}
