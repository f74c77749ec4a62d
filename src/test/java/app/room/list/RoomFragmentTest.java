/*
 * Tests the participant list of the live class screen, GoLiveActivity, as seen by the tutor, with
 * students joining through RtmClient instances alongside a local ApiServer. Before each test the
 * server starts and tutor 11 is signed in through DataManager; open launches the screen in live
 * mode for session 1400 and returns its room_list. join logs a client in and joins channel "1400"
 * with an Inbox listener that records channel messages, and raiseHand sends that student a call
 * invitation to "11", which brings up accept and reject controls on their row. After each test the
 * class is left, every student logged out and the server shut down.
 */
package app.room.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.live.GoLiveActivity;
import co.thanos.ykzsw.R;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    /**
     * Same value as the session id 1400 that open passes, as a channel name string.
     */
    private static final String CHANNEL = "1400";

    private ApiServer server;
    /**
     * Every joined client is kept so everyoneLeaves can log it out.
     */
    private final List<RtmClient> students = new ArrayList<>();
    /**
     * Shared by all student clients: Inbox adds the text of each channel message any of them
     * receives.
     */
    private final List<String> studentInbox = new ArrayList<>();

    @Before
    public void theTutorIsInTheClass() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager();
        dataManager.setLastMode(server.records().signIn(11));
        dataManager.setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        dataManager.setLastCoupon(11);
        // The same string the tutor's own row shows as its name.
        dataManager.setOrgCode("Asha Tutor");
    }

    @After
    public void everyoneLeaves() throws Exception {
        // Ends the tutor's class before students log out and the server stops.
        GoLiveActivity.leaveClass();
        for (RtmClient student : students) student.logout(null);
        server.shutdown();
    }

    private RtmClient join(String id) throws Exception {
        RtmClient student = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "live-app", null);
        student.login(null, id, null);
        student.createChannel(CHANNEL, new Inbox()).join(null);
        students.add(student);
        return student;
    }

    private static LocalInvitation raiseHand(RtmClient student) {
        // The invitation's callee is "11", the signed-in tutor's id.
        LocalInvitation hand = student.getRtmCallManager().createLocalInvitation("11");
        student.getRtmCallManager().sendLocalInvitation(hand, null);
        return hand;
    }

    private static RecyclerView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoLiveActivity.class)
                .putExtra(GoLiveActivity.PARAM_LIVE_MODE, true).putExtra(GoLiveActivity.PARAM_SESSION_ID, 1400);
        return Screens.open(GoLiveActivity.class, intent).findViewById(R.id.room_list);
    }

    /**
     * Searches only laid-out children, so a row is found only while it is on screen; returns null
     * when no row has that name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * True only when the row exists and both the accept/reject container and the given icon are
     * visible.
     */
    private static boolean shows(RecyclerView list, String name, int id) {
        View row = row(list, name);
        return row != null && row.findViewById(R.id.llAcceptReject).getVisibility() == View.VISIBLE
                && row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTutorAcceptsAStudentsRaisedHandAndEndsIt() throws Exception {
        RecyclerView list = open();
        RtmClient meera = join("21");
        waitFor(() -> row(list, "Meera Student") != null);
        // Adapter position 0 is the tutor, marked by the visible tvAdmin label.
        View tutorRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Tutor", ((TextView) tutorRow.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, tutorRow.findViewById(R.id.tvAdmin).getVisibility());
        assertEquals(View.GONE, row(list, "Meera Student").findViewById(R.id.llAcceptReject).getVisibility());

        LocalInvitation hand = raiseHand(meera);
        waitFor(() -> shows(list, "Meera Student", R.id.ivAccept));
        row(list, "Meera Student").findViewById(R.id.ivAccept).performClick();
        // The invitation state is checked straight after the click, with no wait.
        assertEquals(LocalInvitation.ACCEPTED_BY_REMOTE, hand.getState());
        // Once accepted, the row swaps the accept icon for reject.
        waitFor(() -> shows(list, "Meera Student", R.id.ivReject)
                && row(list, "Meera Student").findViewById(R.id.ivAccept).getVisibility() == View.GONE);

        // Rejecting an accepted hand sends a channel message of type END_RAISE_HAND_CONNECTION
        // naming member 21; only one client listens, so exactly one message arrives.
        row(list, "Meera Student").findViewById(R.id.ivReject).performClick();
        assertEquals(1, studentInbox.size());
        assertTrue(studentInbox.get(0), studentInbox.get(0).contains("\"memberId\":\"21\"")
                && studentInbox.get(0).contains("\"type\":\"END_RAISE_HAND_CONNECTION\""));
    }

    @Test
    public void aFifthRaisedHandIsNotAcceptedAndTheTutorRefusesIt() throws Exception {
        String[] ids = {"12", "21", "22", "23", "31"};
        String[] names = {"Ravi Faculty", "Meera Student", "Kabir Student", "Zoya Student", "Sunil Parent"};
        RecyclerView list = open();
        List<RtmClient> joined = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            joined.add(join(ids[i]));
            String name = names[i];
            // Each row is awaited before the next join, so all five are listed before any hand is
            // raised.
            waitFor(() -> row(list, name) != null);
        }
        List<LocalInvitation> hands = new ArrayList<>();
        for (RtmClient student : joined) hands.add(raiseHand(student));
        for (String name : names) {
            waitFor(() -> shows(list, name, R.id.ivAccept));
            row(list, name).findViewById(R.id.ivAccept).performClick();
        }
        // The first four accepted hands succeed; the fifth stays RECEIVED_BY_REMOTE and a toast
        // gives the limit of 4.
        for (int i = 0; i < 4; i++) assertEquals(LocalInvitation.ACCEPTED_BY_REMOTE, hands.get(i).getState());
        assertEquals(LocalInvitation.RECEIVED_BY_REMOTE, hands.get(4).getState());
        waitFor(() -> "You can only accept request of maximum 4 students".equals(ShadowToast.getTextOfLatestToast()));

        // Rejecting a hand that was never accepted refuses the invitation and hides its controls.
        row(list, "Sunil Parent").findViewById(R.id.ivReject).performClick();
        assertEquals(LocalInvitation.REFUSED_BY_REMOTE, hands.get(4).getState());
        waitFor(() -> row(list, "Sunil Parent").findViewById(R.id.llAcceptReject).getVisibility() == View.GONE);
    }

    /**
     * Only onMessageReceived records anything; the other callbacks are empty.
     */
    private class Inbox implements RtmChannelListener {
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) { studentInbox.add(message.getText()); }
        @Override public void onMemberCountUpdated(int memberCount) { }
        @Override public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
        @Override public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) { }
        @Override public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) { }
        @Override public void onMemberJoined(RtmChannelMember member) { }
        @Override public void onMemberLeft(RtmChannelMember member) { }
    }
}
