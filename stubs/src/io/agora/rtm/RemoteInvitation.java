// Stand-in for Agora RTM's io.agora.rtm.RemoteInvitation: an invitation this client got from a caller.
package io.agora.rtm;

public class RemoteInvitation {
    /** Agora's RemoteInvitationState values. */
    public static final int IDLE = 0, INVITATION_RECEIVED = 1, ACCEPT_SENT_TO_LOCAL = 2, REFUSED = 3, ACCEPTED = 4,
            CANCELED = 5, FAILURE = 6;

    final LocalInvitation local;
    private final String callerId;
    int state = INVITATION_RECEIVED;

    RemoteInvitation(LocalInvitation local, String callerId) {
        this.local = local;
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return local.getContent();
    }

    public int getState() {
        return state;
    }
}
