/*
 * Robolectric tests of the chat window against the stub HTTP server from ServerRule and, in the
 * socket tests, a LiveSocketServer one port higher, with SocketManager.serverUrl pointed at it. A
 * screen is opened with a conversation id or participant extra after signing a user in, or by
 * tapping a row in the tutor home's chats tab. The tests read the activity's fields directly
 * (adapter, messagesList, titleView, statusView, typingView, conversationId, left). They check
 * results in the server records: conversations and their participants, messages, chatReports and
 * uploads. Extra sockets stand in for other members, connecting with their own token to emit
 * events and record what they receive. Every socket test stops its server in a finally block, so
 * the port is free for the next test.
 */
package app.ui.common.chat.chatwindow;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.chat.report.ReportDialog;
import app.data.model.chat.DbParticipant;
import app.data.model.chatV2.MessageV2;
import app.ui.tutor.home.HomeActivity;
import app.ui.common.sendchat.SocketManager;
import io.socket.client.IO;
import io.socket.client.Socket;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;
import stubs.server.ApiServer;
import stubs.server.LiveSocketServer;

@RunWith(RobolectricTestRunner.class)
public class ChatWindowActivityTest {

    /**
     * User id 11 is the signed-in tutor in every test. Conversation 301 is a group whose first
     * load shows 20 messages.
     */
    private static final int TUTOR = 11;
    private static final int GROUP = 301;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs the user in before the screen is built, so the screen's first requests run as that
     * user. setClass points the caller's intent, which carries only extras, at the chat window.
     */
    private ChatWindowActivity open(int userId, Intent intent) {
        server.signIn(userId);
        intent.setClass(RuntimeEnvironment.getApplication(), ChatWindowActivity.class);
        return Screens.open(ChatWindowActivity.class, intent);
    }

    /**
     * Twenty is the size of the first page of the group's messages.
     */
    private ChatWindowActivity openGroup() {
        ChatWindowActivity screen = open(TUTOR, new Intent().putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, GROUP));
        waitFor(() -> screen.adapter.getItemCount() == 20);
        return screen;
    }


    /** The tutor's home, its chats tab, and the conversation of that name; the home connects the chat socket. */
    private ChatWindowActivity openFromChats(String name) {
        // Signs in with the TUTOR role, which the home screen needs to show its tabs.
        server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        waitFor(() -> !home.tabs.isEmpty());
        // Selects the tab whose type is chats by its index. If there is no such tab, nothing is
        // selected and the later wait on rv_chats fails.
        for (int i = 0; i < home.tabs.size(); i++) {
            if ("chats".equals(home.tabs.get(i).getType())) home.bottomTabs.setSelectedItemId(i);
        }
        Screens.settle(300);
        RecyclerView chats = home.findViewById(R.id.rv_chats);
        waitFor(() -> chats.getAdapter().getItemCount() > 0);
        // The short settle lets the rows become child views. Only attached rows are scanned, and
        // every row with a matching name is clicked.
        Screens.settle(50);
        for (int i = 0; i < chats.getChildCount(); i++) {
            View row = chats.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_conversation_name)).getText())) row.performClick();
        }
        ChatWindowActivity screen = (ChatWindowActivity) Screens.follow(home, 2000);
        // The private connected field of SocketManager is read by reflection, so the returned
        // screen already has a live chat socket.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(CoachingApplication.getInstance().getSocketManager(), "connected"));
        return screen;
    }

    /**
     * Connects as another member with a token from records().signIn, on a new connection separate
     * from the app's. It waits until connected, so events emitted right after are not lost.
     */
    private Socket member(int userId) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        options.query = "token=" + server.records().signIn(userId);
        Socket socket = IO.socket(SocketManager.serverUrl, options).connect();
        waitFor(socket::connected);
        return socket;
    }

    private static String text(RecyclerView list, int position) {
        // Scrolls and settles first because findViewHolderForAdapterPosition returns null for
        // positions that are not bound.
        list.scrollToPosition(position);
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message_text))
                .getText().toString();
    }

    /**
     * Returns the tutor's participant entry in the conversation record, or null once the tutor has
     * left.
     */
    private JsonObject me(int conversationId) {
        for (JsonElement p : server.records().find("conversations", "id", conversationId).getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("userId").getAsInt() == TUTOR) return p.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void opensTheGroupWithItsLatestMessagesAndLoadsOlderOnesAtTheTop() {
        ChatWindowActivity screen = openGroup();
        assertEquals("Physics Doubts", screen.titleView.getText().toString());
        waitFor(() -> "3 participants".contentEquals(screen.participantsView.getText()));
        // The first page holds the 20 newest of the group's 25 messages, so position 0 is Doubt 6
        // and position 19 is Doubt 25.
        assertEquals("Doubt 25", text(screen.messagesList, 19));
        assertEquals("Doubt 6", text(screen.messagesList, 0));

        // Scrolling to the bottom and then far upward reaches the top, which loads the older five.
        // The count goes from 20 to 25 with Doubt 1 first.
        screen.messagesList.scrollToPosition(19);
        Screens.settle(50);
        screen.messagesList.scrollBy(0, -100000);
        waitFor(() -> screen.adapter.getItemCount() == 25);
        assertEquals("Doubt 1", screen.adapter.getMessage(0).getMessageText());
    }

    @Test
    public void theFirstMessageToSomeoneStartsTheConversation() {
        DbParticipant student = new DbParticipant();
        student.setUserId(23);
        student.setName("Zoya Student");
        ChatWindowActivity screen = open(TUTOR, new Intent().putExtra(ChatWindowActivity.PARAM_PARTICIPANT, student));
        // The say-hi status marks a screen opened for a participant with no conversation yet,
        // whose conversationId is still -1.
        waitFor(() -> getString(R.string.chat_say_hi).contentEquals(screen.statusView.getText()));
        assertEquals("Zoya Student", screen.titleView.getText().toString());

        // The padded input must be stored trimmed, as Hello Zoya.
        screen.messageInput.setText("  Hello Zoya ");
        screen.findViewById(R.id.btn_send).performClick();
        // All three hold only after the first send has created the conversation and the server has
        // given the message a non-zero id.
        waitFor(() -> screen.conversationId != -1 && screen.adapter.getItemCount() == 1
                && screen.adapter.getMessage(0).getMessageId() != 0);
        assertEquals("Hello Zoya", screen.adapter.getMessage(0).getMessageText());
        assertEquals(screen.conversationId, CoachingApplication.activeConversationId);
        JsonObject message = server.records().find("messages", "conversationId", screen.conversationId);
        assertEquals(TUTOR, message.get("senderId").getAsInt());
    }

    @Test
    public void muteClearDeleteAMessageAndLeaveChangeTheConversationForThisUser() {
        ChatWindowActivity screen = openGroup();

        shadowOf(screen).clickMenuItem(R.id.action_mute);
        waitFor(() -> getString(R.string.chat_muted).contentEquals(screen.statusView.getText()));
        // Muting is recorded on the tutor's participant entry as isMute 1, not on the
        // conversation.
        assertEquals(1, me(GROUP).get("isMute").getAsInt());

        // A long click on the last row deletes message 325. After that, position 19 must hold
        // Doubt 24.
        View last = screen.messagesList.findViewHolderForAdapterPosition(19).itemView;
        last.performLongClick();
        waitFor(() -> server.records().find("messages", "id", 325) == null);
        waitFor(() -> "Doubt 24".equals(screen.adapter.getMessage(19).getMessageText()));

        shadowOf(screen).clickMenuItem(R.id.action_clear);
        waitFor(() -> screen.adapter.getItemCount() == 0);
        // 324 is the newest message left once 325 is gone, so clearing records that id as
        // clearedUpTo.
        assertEquals(324, me(GROUP).get("clearedUpTo").getAsInt());

        shadowOf(screen).clickMenuItem(R.id.action_leave);
        waitFor(() -> screen.left);
        // Leaving removes the tutor's participant entry and hides the compose area.
        assertNull(me(GROUP));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_compose).getVisibility());
    }

    @Test
    public void aReportNeedsAReasonTickedBeforeItCanBeSent() {
        ChatWindowActivity screen = openGroup();
        shadowOf(screen).clickMenuItem(R.id.action_report);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ReportDialog") != null);
        ReportDialog dialog = (ReportDialog) screen.getSupportFragmentManager().findFragmentByTag("ReportDialog");
        Screens.settle(50);
        View sheet = dialog.requireView();
        View submit = sheet.findViewById(R.id.submit_button);
        // Submit stays disabled until a report type is ticked.
        assertFalse(submit.isEnabled());

        RecyclerView types = sheet.findViewById(R.id.report_types_recycler);
        assertEquals(3, types.getAdapter().getItemCount());
        // Ticking the row at position 1 sends type id 302 in reportTypeIds.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(submit.isEnabled());
        ((TextView) sheet.findViewById(R.id.reason_input)).setText("Rude replies");
        submit.performClick();

        waitFor(() -> server.records().list("chatReports").size() == 1);
        JsonObject report = server.records().list("chatReports").get(0).getAsJsonObject();
        assertEquals("[302]", report.get("reportTypeIds").toString());
        assertEquals("Rude replies", report.get("reason").getAsString());
        waitFor(() -> "Thanks, the chat has been reported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportSheetShownWhileTheScreenIsRecreatedCanStillBeClosed() {
        server.signIn(TUTOR);
        // Uses an ActivityController instead of Screens.open because the test needs recreate().
        ActivityController<ChatWindowActivity> controller = Robolectric.buildActivity(ChatWindowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatWindowActivity.class)
                        .putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, GROUP)).setup();
        waitFor(() -> controller.get().adapter.getItemCount() == 20);
        shadowOf(controller.get()).clickMenuItem(R.id.action_report);
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ReportDialog") != null);

        controller.recreate();
        Screens.settle(300);
        // The fragment manager restores the sheet under the same tag after recreation. Submit must
        // still be disabled, and the close button must remove the sheet.
        ReportDialog rebuilt = (ReportDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ReportDialog");
        assertFalse(rebuilt.requireView().findViewById(R.id.submit_button).isEnabled());
        rebuilt.requireView().findViewById(R.id.close_button).performClick();
        Screens.settle(100);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("ReportDialog"));
    }

    @Test
    public void tappingAnAttachmentDownloadsItKeepsItsPathAndOpensIt() {
        // Conversation 302 holds one message, id 326, with an attachment.
        ChatWindowActivity screen = open(TUTOR, new Intent().putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, 302));
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Meera Student", screen.titleView.getText().toString());
        Screens.settle(50);
        screen.messagesList.findViewHolderForAdapterPosition(0).itemView.performClick();

        app.data.DataManager data = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        // The downloaded file's path is stored in DataManager under the message id 326, and the
        // file must not be empty.
        waitFor(() -> !android.text.TextUtils.isEmpty(data.getStringResource(326)));
        assertTrue(new java.io.File(data.getStringResource(326)).length() > 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is opened with ACTION_VIEW and a content: Uri, not a file: Uri.
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void inAnOpenChatAMessageGoesOutOverTheSocketAndTheOtherMembersMessageShowsUp() throws Exception {
        // Starts the socket server and sets the static serverUrl before connecting. A screen
        // opened directly does not connect the socket, so the test calls connect with the stored
        // secret.
        LiveSocketServer socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        SocketManager.serverUrl = "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1);
        Socket other = null;
        try {
            ChatWindowActivity screen = open(TUTOR, new Intent().putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, 302));
            waitFor(() -> screen.adapter.getItemCount() == 1);
            CoachingApplication app = CoachingApplication.getInstance();
            app.getSocketManager().connect(app.getApplicationComponent().getDataManager().getStoredSecret(), 0);

            screen.messageInput.setText("See you at five");
            screen.findViewById(R.id.btn_send).performClick();
            // The new message lands at position 1, after the existing one, and status 1 marks it
            // as confirmed by the server.
            MessageV2 sent = screen.adapter.getMessage(1);
            waitFor(() -> sent.getMessageStatus() == 1);
            JsonObject stored = server.records().find("messages", "message", "See you at five");
            assertEquals(TUTOR, stored.get("senderId").getAsInt());
            assertEquals(302, stored.get("conversationId").getAsInt());

            other = member(21);
            // Another member's add event, tagged with its own mik, must appear at position 2 and
            // bring the count to 3.
            other.emit("message", new JSONObject().put("type", "add").put("conversationId", 302).put("mik", "m-21")
                    .put("messageDetails", new JSONObject().put("type", 1).put("message", "Five works")));
            waitFor(() -> screen.adapter.getItemCount() == 3
                    && "Five works".equals(screen.adapter.getMessage(2).getMessageText()));
            // Disconnecting the app's socket here keeps it off the server that the finally block
            // stops.
            app.getSocketManager().disconnect();
        } finally {
            if (other != null) other.close();
            socket.stop();
        }
    }

    @Test
    public void aPickedFileIsUploadedAndArrivesAsAnAttachmentMessage() throws Exception {
        LiveSocketServer socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        SocketManager.serverUrl = "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1);
        try {
            ChatWindowActivity screen = open(TUTOR, new Intent().putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, 302));
            waitFor(() -> screen.adapter.getItemCount() == 1);
            CoachingApplication app = CoachingApplication.getInstance();
            app.getSocketManager().connect(app.getApplicationComponent().getDataManager().getStoredSecret(), 0);
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "syllabus.pdf");
            java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});

            screen.findViewById(R.id.btn_attach).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            // The picked file shows right away as a message named after the file.
            assertEquals("syllabus.pdf", screen.adapter.getMessage(1).getMessageText());
            // Robolectric does not run services that are started, so the test takes the next
            // started service intent and runs that service by hand.
            org.robolectric.Robolectric.buildService(app.ui.common.chat.SendChatMessageService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

            waitFor(() -> screen.adapter.getMessage(1).getMessageStatus() == 1);
            JsonObject stored = server.records().find("messages", "message", "syllabus.pdf");
            // The stored message has type 2 and an attachment URL under the server's storage path.
            assertEquals(2, stored.get("type").getAsInt());
            assertTrue(stored.get("attachmentUrl").getAsString().startsWith(server.baseUrl() + "storage/"));
            app.getSocketManager().disconnect();
        } finally {
            socket.stop();
        }
    }

    @Test
    public void whileOneMemberTypesTheOtherMembersWindowSaysWhoIsTyping() throws Exception {
        LiveSocketServer socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        SocketManager.serverUrl = "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1);
        Socket meera = null;
        try {
            ChatWindowActivity screen = openFromChats("Meera Student");
            meera = member(21);
            List<String> typing = new CopyOnWriteArrayList<>();
            meera.on("typing", args -> typing.add(args[0].toString()));

            screen.messageInput.setText("See you");
            // Putting text in the input sends one typing event to the member, carrying the tutor's
            // display name.
            waitFor(() -> typing.size() == 1);
            assertEquals("Asha Tutor", new JSONObject(typing.get(0)).getString("userName"));

            meera.emit("typing", new JSONObject().put("conversationId", 302).put("userName", "Meera Student"));
            waitFor(() -> "Meera Student is typing…".contentEquals(screen.typingView.getText()));
            // Idling the main looper for TYPING_SHOWN_MS must clear the typing label.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatWindowActivity.TYPING_SHOWN_MS));
            assertEquals("", screen.typingView.getText().toString());
        } finally {
            // The app's socket is disconnected in finally because openFromChats connected it.
            CoachingApplication.getInstance().getSocketManager().disconnect();
            if (meera != null) meera.close();
            socket.stop();
        }
    }

    @Test
    public void aDeletedMessageEvenOneJustSentLeavesTheOtherMembersWindow() throws Exception {
        LiveSocketServer socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        SocketManager.serverUrl = "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1);
        Socket meera = null;
        try {
            ChatWindowActivity screen = openFromChats("Meera Student");
            meera = member(21);
            List<String> events = new CopyOnWriteArrayList<>();
            meera.on("message", args -> events.add(args[0].toString()));

            waitFor(() -> screen.adapter.getItemCount() == 1);
            Screens.settle(50);
            screen.messagesList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            // Deleting the only message, id 326, sends the member one delete event whose
            // messageIdList is [326].
            waitFor(() -> events.size() == 1);
            assertEquals("delete", new JSONObject(events.get(0)).getString("type"));
            assertEquals("[326]", new JSONObject(events.get(0)).getJSONArray("messageIdList").toString());
            waitFor(() -> screen.adapter.getItemCount() == 0);

            meera.emit("message", new JSONObject().put("type", "add").put("conversationId", 302).put("mik", "m-21")
                    .put("messageDetails", new JSONObject().put("type", 1).put("message", "Five works")));
            waitFor(() -> screen.adapter.getItemCount() == 1);
            JsonObject five = server.records().find("messages", "message", "Five works");
            // The record is removed from the store by hand, and only the socket delete is emitted.
            // The screen must drop the row from that event alone.
            server.records().list("messages").remove(five);
            meera.emit("message", new JSONObject().put("type", "delete").put("conversationId", 302).put("messageId", five.get("id").getAsInt()));
            waitFor(() -> screen.adapter.getItemCount() == 0);

            screen.messageInput.setText("Sent just now");
            screen.findViewById(R.id.btn_send).performClick();
            // The member's second event comes from this send, and status 1 shows the server
            // accepted it.
            waitFor(() -> events.size() == 2 && screen.adapter.getMessage(0).getMessageStatus() == 1);
            int sent = server.records().find("messages", "message", "Sent just now").get("id").getAsInt();
            Screens.settle(50);
            screen.messagesList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            waitFor(() -> events.size() == 3);
            // Deleting the message just sent must use its server id, read from the store, in the
            // third event.
            assertEquals("[" + sent + "]", new JSONObject(events.get(2)).getJSONArray("messageIdList").toString());
        } finally {
            CoachingApplication.getInstance().getSocketManager().disconnect();
            if (meera != null) meera.close();
            socket.stop();
        }
    }

    /**
     * Reads a string resource from the test application.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
