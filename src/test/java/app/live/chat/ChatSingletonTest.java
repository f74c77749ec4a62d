/*
 * Tests the chat singleton in its student role against a real tutor client that shares one channel
 * with it. Setup logs the tutor in as user 11, joins the channel and records two things: the text
 * of each channel message, and each raise-hand invitation that arrives. Each test connects the
 * singleton as student 21 and drives one exchange. It then checks the tutor's lists, and the
 * latest toast on the student side. Teardown logs both sides out and resets the singleton, because
 * the same instance is used by every test.
 */
package app.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatSingletonTest {

    /**
     * The tutor client and the singleton both join this one channel, so the member count and
     * channel messages are shared between them.
     */
    private static final String CHANNEL = "live-class-1400";

    private RtmClient tutor;
    private RtmChannel classChannel;
    /**
     * Filled only by onRemoteInvitationReceived on the tutor's call listener, so it holds each
     * raise-hand invitation in arrival order.
     */
    private final List<RemoteInvitation> hands = new ArrayList<>();
    /**
     * Text of each message the tutor receives on the class channel, in arrival order.
     */
    private final List<String> tutorInbox = new ArrayList<>();

    @Before
    public void tutorIsInTheClass() throws Exception {
        // The tutor is user 11, the id that studentJoins is given when a test needs a reachable
        // tutor.
        tutor = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "live-app", null);
        tutor.login(null, "11", null);
        // A dynamic proxy implements the channel listener without writing out every callback. Only
        // onMessageReceived acts, taking the message text from the first argument, and every other
        // call returns null.
        classChannel = tutor.createChannel(CHANNEL, (RtmChannelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RtmChannelListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMessageReceived")) tutorInbox.add(((RtmMessage) args[0]).getText());
                    return null;
                }));
        // Joining before any test starts lets the student's later join raise the member count to
        // two.
        classChannel.join(null);
        // Of the ten callbacks, only onRemoteInvitationReceived records anything. Invitations the
        // tutor sends are not used in these tests.
        tutor.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
            @Override public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { }
            @Override public void onLocalInvitationRefused(LocalInvitation invitation, String response) { }
            @Override public void onLocalInvitationCanceled(LocalInvitation invitation) { }
            @Override public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
            @Override public void onRemoteInvitationReceived(RemoteInvitation invitation) { hands.add(invitation); }
            @Override public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
            @Override public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
            @Override public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
            @Override public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
        });
    }

    @After
    public void everyoneLeaves() {
        // The singleton comes from a shared getInstance, so it is logged out and reset here to
        // keep one test's login, tutor id and name from reaching the next.
        ChatSingleton.Companion.getInstance().logout();
        ChatSingleton.Companion.getInstance().reset();
        tutor.logout(null);
    }

    /**
     * Sets up the singleton as student 21 aimed at the given tutor id, then joins the channel. It
     * returns only when the channel counts two members, the tutor and this student, so later sends
     * are not made before both are present.
     */
    private ChatSingleton studentJoins(int tutorId) {
        ChatSingleton student = ChatSingleton.Companion.getInstance();
        student.initAgora("live-app", 21, RuntimeEnvironment.getApplication());
        student.setTutorId(tutorId);
        student.setStudentName("Meera Student");
        student.loginAndJoin(null, 21, CHANNEL, false);
        waitFor(() -> student.getMemberCount() == 2);
        return student;
    }

    @Test
    public void aStudentJoinsTheClassAndTheTutorAcceptsTheRaisedHand() {
        ChatSingleton student = studentJoins(11);

        student.raiseHand();
        waitFor(() -> hands.size() == 1);
        // The caller id is the student's user id as a string, and the content is built from the
        // student name set in studentJoins.
        assertEquals("21", hands.get(0).getCallerId());
        assertEquals("New raise hand request from Meera Student", hands.get(0).getContent());

        // Accepting on the tutor side must reach the student, which reports it only through a
        // toast.
        tutor.getRtmCallManager().acceptRemoteInvitation(hands.get(0), null);
        waitFor(() -> "Raise Hand request accepted by tutor!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRaisedHandWithoutATutorIsNotSent() {
        // With -1 as the tutor id, raiseHand reports failure by toast and no invitation reaches
        // the tutor, as the check on hands shows.
        ChatSingleton student = studentJoins(-1);

        student.raiseHand();
        waitFor(() -> "Unable to send raise hand request!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, hands.size());
    }

    @Test
    public void whenTheTutorEndsAnAcceptedHandTheStudentClosesIt() {
        studentJoins(11);
        RtmMessage end = tutor.createMessage();
        // An END_RAISE_HAND_CONNECTION message for member 21, sent by the tutor on the channel
        // without any invitation first.
        end.setText("{\"id\":\"e1\",\"memberId\":\"21\",\"type\":\"END_RAISE_HAND_CONNECTION\"}");
        classChannel.sendMessage(end, null);

        waitFor(() -> "Raise hand request ended by tutor!".equals(ShadowToast.getTextOfLatestToast()));
        // The student's reply is the only message on the channel, so exactly one entry is
        // expected. It must name the same member 21 with type RAISE_HAND_CONNECTION_CLOSED.
        waitFor(() -> tutorInbox.size() == 1);
        assertTrue(tutorInbox.get(0), tutorInbox.get(0).contains("\"memberId\":\"21\"")
                && tutorInbox.get(0).contains("\"type\":\"RAISE_HAND_CONNECTION_CLOSED\""));
    }
}
