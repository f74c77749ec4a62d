// Stand-in for Agora RTM's io.agora.rtm.LocalInvitation: an invitation this client sends to a callee.
package io.agora.rtm;

public class LocalInvitation {
    /** Agora's LocalInvitationState values. */
    public static final int IDLE = 0, SENT_TO_REMOTE = 1, RECEIVED_BY_REMOTE = 2, ACCEPTED_BY_REMOTE = 3,
            REFUSED_BY_REMOTE = 4, CANCELED = 5, FAILURE = 6;

    final RtmCallManager owner;
    private final String calleeId;
    private String content = "";
    /**
     * Stays empty in this stub because nothing on the callee's side sets it, whereas in RTM the
     * callee's RemoteInvitation.setResponse fills it.
     */
    private String response = "";
    int state = IDLE;

    LocalInvitation(RtmCallManager owner, String calleeId) {
        this.owner = owner;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResponse() {
        return response;
    }

    void setResponse(String response) {
        this.response = response;
    }

    public int getState() {
        return state;
    }
}
