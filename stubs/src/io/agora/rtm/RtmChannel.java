// Stand-in for Agora RTM's io.agora.rtm.RtmChannel: a channel whose messages reach the other members joined on this machine.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    /** Joins; the members already in the channel hear onMemberJoined. */
    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmCallManager.fail(callback, RtmClient.NOT_LOGGED_IN, "Not logged in");
            return;
        }
        List<RtmChannel> others;
        synchronized (RtmClient.HUB) {
            if (joined) {
                RtmCallManager.fail(callback, RtmClient.ALREADY_JOINED, "Already joined");
                return;
            }
            others = RtmClient.channelMembers(channelId);
            RtmClient.joinChannel(this);
            joined = true;
        }
        RtmCallManager.succeed(callback);
        RtmChannelMember me = member();
        // Other members hear of the join on this thread before join returns, whereas RTM delivers
        // such events on its callback thread. This stub's channel never calls onAttributesUpdated,
        // onImageMessageReceived or onFileMessageReceived.
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberJoined(me);
                other.listener.onMemberCountUpdated(others.size() + 1);
            }
        }
    }

    /** Frees the channel object; a member still joined leaves first. */
    public void release() {
        if (joined) {
            leave(null);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (RtmClient.HUB) {
            if (!joined) {
                RtmCallManager.fail(callback, RtmClient.NOT_JOINED, "Not in the channel");
                return;
            }
            RtmClient.leaveChannel(this);
            joined = false;
            others = RtmClient.channelMembers(channelId);
        }
        RtmCallManager.succeed(callback);
        RtmChannelMember me = member();
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMemberLeft(me);
                other.listener.onMemberCountUpdated(others.size());
            }
        }
    }

    /** Delivers to every other member joined here, not back to the sender, as RTM does. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!joined) {
            RtmCallManager.fail(callback, RtmClient.NOT_JOINED, "Not in the channel");
            return;
        }
        List<RtmChannel> others = RtmClient.channelMembers(channelId);
        others.remove(this);
        RtmCallManager.succeed(callback);
        RtmChannelMember me = member();
        for (RtmChannel other : others) {
            if (other.listener != null) {
                other.listener.onMessageReceived(message, me);
            }
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (!joined) {
            RtmCallManager.fail(callback, RtmClient.NOT_JOINED, "Not in the channel");
            return;
        }
        List<RtmChannelMember> members = new ArrayList<>();
        for (RtmChannel channel : RtmClient.channelMembers(channelId)) {
            members.add(channel.member());
        }
        callback.onSuccess(members);
    }

    RtmClient client() {
        return client;
    }

    private RtmChannelMember member() {
        return new RtmChannelMember(client.userId, channelId);
    }
}
