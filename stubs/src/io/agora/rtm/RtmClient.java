// Stand-in for Agora RTM's io.agora.rtm.RtmClient: a messaging client whose logins, channels and invitations live in this process.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {
    /** Agora's connection states and reasons, as RtmClientListener gets them. */
    public static final int CONNECTION_STATE_DISCONNECTED = 1, CONNECTION_STATE_CONNECTING = 2,
            CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGE_REASON_LOGIN = 1, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2,
            CONNECTION_CHANGE_REASON_LOGOUT = 5;
    static final int ALREADY_LOGGED_IN = 8, INVALID_ARGUMENT = 2, NOT_LOGGED_IN = 102, NOT_JOINED = 5,
            ALREADY_JOINED = 4, INVITATION_STATE = 3;

    static final Object HUB = new Object();
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();
    private static final Map<String, List<RtmChannel>> CHANNELS = new HashMap<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new RtmClient(listener);
    }

    /**
     * The token is ignored and no server is reached. The user goes online at once, but only for
     * clients in this process, and the connection callbacks run on the calling thread. A user id
     * already logged in here is refused, whereas RTM logs the earlier session out as a remote
     * login.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.trim().isEmpty()) {
            RtmCallManager.fail(callback, INVALID_ARGUMENT, "Invalid user id");
            return;
        }
        synchronized (HUB) {
            if (this.userId != null || ONLINE.containsKey(userId)) {
                RtmCallManager.fail(callback, ALREADY_LOGGED_IN, "Already logged in");
                return;
            }
            this.userId = userId;
            ONLINE.put(userId, this);
        }
        state(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
        state(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        RtmCallManager.succeed(callback);
    }

    /** Leaves every channel this client joined and goes offline. */
    public void logout(ResultCallback<Void> callback) {
        List<RtmChannel> joined = new ArrayList<>();
        synchronized (HUB) {
            if (userId == null) {
                RtmCallManager.fail(callback, NOT_LOGGED_IN, "Not logged in");
                return;
            }
            for (List<RtmChannel> channels : CHANNELS.values()) {
                for (RtmChannel channel : channels) {
                    if (channel.client() == this) {
                        joined.add(channel);
                    }
                }
            }
        }
        for (RtmChannel channel : joined) {
            channel.leave(null);
        }
        synchronized (HUB) {
            ONLINE.remove(userId);
            userId = null;
        }
        state(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        RtmCallManager.succeed(callback);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    private void state(int state, int reason) {
        if (listener != null) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    static RtmClient online(String userId) {
        synchronized (HUB) {
            return ONLINE.get(userId);
        }
    }

    static List<RtmChannel> channelMembers(String channelId) {
        synchronized (HUB) {
            List<RtmChannel> members = CHANNELS.get(channelId);
            return members == null ? new ArrayList<>() : new ArrayList<>(members);
        }
    }

    static void joinChannel(RtmChannel channel) {
        CHANNELS.computeIfAbsent(channel.getId(), k -> new ArrayList<>()).add(channel);
    }

    static void leaveChannel(RtmChannel channel) {
        List<RtmChannel> members = CHANNELS.get(channel.getId());
        if (members != null) {
            members.remove(channel);
            if (members.isEmpty()) {
                CHANNELS.remove(channel.getId());
            }
        }
    }
}
