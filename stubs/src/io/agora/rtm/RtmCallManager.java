// Stand-in for Agora RTM's io.agora.rtm.RtmCallManager: sends invitations to clients logged in on this machine and answers theirs.
package io.agora.rtm;

public class RtmCallManager {
    /** Agora's LocalInvitationError code for a callee that is not online. */
    static final int PEER_OFFLINE = 1;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    /**
     * Every step, down to the callee's onRemoteInvitationReceived, runs at once on the calling
     * thread in this stub, whereas RTM reports these events asynchronously on its own callback
     * thread.
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || client.userId == null) {
            fail(callback, RtmClient.NOT_LOGGED_IN, "Not logged in");
            return;
        }
        invitation.state = LocalInvitation.SENT_TO_REMOTE;
        succeed(callback);
        RtmClient callee = RtmClient.online(invitation.getCalleeId());
        if (callee == null) {
            invitation.state = LocalInvitation.FAILURE;
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, PEER_OFFLINE);
            }
            return;
        }
        invitation.state = LocalInvitation.RECEIVED_BY_REMOTE;
        if (listener != null) {
            listener.onLocalInvitationReceivedByPeer(invitation);
        }
        RtmCallManager calleeManager = callee.getRtmCallManager();
        if (calleeManager.listener != null) {
            calleeManager.listener.onRemoteInvitationReceived(new RemoteInvitation(invitation, client.userId));
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        if (invitation.state != RemoteInvitation.INVITATION_RECEIVED) {
            fail(callback, RtmClient.INVITATION_STATE, "Invitation already answered");
            return;
        }
        succeed(callback);
        invitation.state = accept ? RemoteInvitation.ACCEPTED : RemoteInvitation.REFUSED;
        LocalInvitation local = invitation.local;
        local.state = accept ? LocalInvitation.ACCEPTED_BY_REMOTE : LocalInvitation.REFUSED_BY_REMOTE;
        // The answer reaches the caller's listener and this one at once, and nothing here cancels
        // or times out an invitation, so onLocalInvitationCanceled is never called, unlike RTM's
        // cancelLocalInvitation.
        RtmCallEventListener caller = local.owner.listener;
        if (caller != null) {
            if (accept) {
                caller.onLocalInvitationAccepted(local, local.getResponse());
            } else {
                caller.onLocalInvitationRefused(local, local.getResponse());
            }
        }
        if (listener != null) {
            if (accept) {
                listener.onRemoteInvitationAccepted(invitation);
            } else {
                listener.onRemoteInvitationRefused(invitation);
            }
        }
    }

    static void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
