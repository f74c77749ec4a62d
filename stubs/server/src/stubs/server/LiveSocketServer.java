// Stands in for the live session socket server (socket.io): rooms per session, roster, chat, raise hand, class start/end, polls;
// and for the chat socket: a conversation's `message` add is stored with its messages and passed to its other members,
// as are a `message` delete (its message id) and `typing`.
package stubs.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live session socket: each session id is a room. Joins, chat and participant events are kept
 * on the session's record (liveSessions) and passed on to the others in the room.
 */
public final class LiveSocketServer {

    private static final Gson GSON = new Gson();

    private final SocketIOServer server;
    private final Records records;

    private LiveSocketServer(Records records, int port) {
        this.records = records;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);

        server.addEventListener("join_session", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            if (session == null) {
                reply(ack, "no such session");
                return;
            }
            client.joinRoom(sessionId);
            JsonObject joined = GSON.toJsonTree(data).getAsJsonObject();
            synchronized (records) {
                JsonArray participants = session.getAsJsonArray("participants");
                remove(participants, "uid", joined.get("uid").getAsString());
                participants.add(joined);
            }
            server.getRoomOperations(sessionId).sendEvent("student_joined", client, data);
            reply(ack, "joined");
        });

        server.addEventListener("get_students", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            List<Map<String, Object>> students = new ArrayList<>();
            if (session != null) {
                synchronized (records) {
                    for (JsonElement e : session.getAsJsonArray("participants")) {
                        JsonObject p = e.getAsJsonObject();
                        Map<String, Object> student = new LinkedHashMap<>();
                        student.put("userId", p.get("uid").getAsString());
                        student.put("name", p.get("name").getAsString());
                        student.put("sessionId", sessionId);
                        students.add(student);
                    }
                }
            }
            client.sendEvent("session_students", students);
            reply(ack, "students");
        });

        server.addEventListener("get_session_details", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            JsonObject user = records.userByToken(String.valueOf(data.get("token")));
            if (session == null || user == null || session.get("tutorId").getAsInt() != user.get("id").getAsInt()) {
                reply(ack, "not the session's tutor");
                return;
            }
            client.joinRoom(sessionId);
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("sessionId", sessionId);
            details.put("streamKey", session.get("streamKey").getAsString());
            details.put("serverUrl", session.get("serverUrl").getAsString());
            details.put("bitrate", session.get("bitrate").getAsString());
            client.sendEvent("session_details", details);
            reply(ack, "details");
        });

        server.addEventListener("send_msg", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            if (session == null) {
                reply(ack, "no such session");
                return;
            }
            synchronized (records) {
                session.getAsJsonArray("messages").add(GSON.toJsonTree(data));
            }
            server.getRoomOperations(sessionId).sendEvent("update_chat", client, data);
            reply(ack, "sent");
        });

        server.addEventListener("student_events", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            if (session == null) return;
            JsonObject event = GSON.toJsonTree(data).getAsJsonObject();
            int type = event.get("eventType").getAsInt();
            synchronized (records) {
                if (type == 155) {
                    remove(session.getAsJsonArray("participants"), "uid", event.get("userId").getAsString());
                } else if (type == 93) {
                    JsonArray hands = session.has("raisedHands") ? session.getAsJsonArray("raisedHands") : new JsonArray();
                    remove(hands, "userId", event.get("userId").getAsString());
                    if (event.get("isAllowed").getAsBoolean()) hands.add(event);
                    session.add("raisedHands", hands);
                } else if (type == 98) {
                    session.addProperty("chatDisabled", !event.get("isAllowed").getAsBoolean());
                }
            }
            server.getRoomOperations(sessionId).sendEvent("student_events", client, data);
        });

        server.addEventListener("start_class", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            if (session == null) return;
            session.addProperty("status", "live");
            Map<String, Object> started = new LinkedHashMap<>();
            started.put("sessionId", sessionId);
            started.put("streamKey", session.get("streamKey").getAsString());
            started.put("cdnUrl", session.get("serverUrl").getAsString() + "/" + session.get("streamKey").getAsString());
            started.put("isVideoDisabled", false);
            started.put("isAudioDisabled", false);
            started.put("isChatDisabled", session.has("chatDisabled") && session.get("chatDisabled").getAsBoolean());
            server.getRoomOperations(sessionId).sendEvent("class_started", client, started);
        });

        server.addEventListener("end_class", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            JsonObject session = session(sessionId);
            if (session == null) return;
            session.addProperty("status", "ended");
            Map<String, Object> ended = new LinkedHashMap<>();
            ended.put("sessionId", sessionId);
            ended.put("expected", true);
            server.getRoomOperations(sessionId).sendEvent("class_ended", client, ended);
        });

        server.addEventListener("poll_created", Map.class, (client, data, ack) -> {
            JsonObject poll = GSON.toJsonTree(data).getAsJsonObject();
            if (!poll.has("sessionId") || !poll.has("question") || !poll.has("options") || poll.getAsJsonArray("options").size() < 2) {
                reply(ack, "a poll needs a question and two options");
                return;
            }
            synchronized (records) {
                poll.addProperty("id", records.nextId("polls"));
                poll.add("answers", new JsonArray());
                records.list("polls").add(poll);
            }
            server.getRoomOperations(poll.get("sessionId").getAsString()).sendEvent("poll_created", client, pollEvent(poll, false));
            reply(ack, "created");
        });

        server.addEventListener("poll_submitted", Map.class, (client, data, ack) -> {
            JsonObject answer = GSON.toJsonTree(data).getAsJsonObject();
            JsonObject poll = records.find("polls", "id", answer.get("pollId").getAsInt());
            int option = answer.get("option").getAsInt();
            if (poll == null || !poll.get("sessionId").getAsString().equals(answer.get("sessionId").getAsString())
                    || option < 0 || option >= poll.getAsJsonArray("options").size()) {
                reply(ack, "no such poll option");
                return;
            }
            Map<String, Object> results;
            synchronized (records) {
                remove(poll.getAsJsonArray("answers"), "userId", answer.get("userId").getAsString());
                poll.getAsJsonArray("answers").add(answer);
                results = pollEvent(poll, true);
            }
            server.getRoomOperations(poll.get("sessionId").getAsString()).sendEvent("poll_results", results);
            reply(ack, "submitted");
        });

        server.addEventListener("join_room", Map.class, (client, data, ack) -> {
            String sessionId = String.valueOf(data.get("sessionId"));
            client.joinRoom(sessionId);
            JsonObject running = null;
            for (JsonElement e : records.list("polls")) {
                if (e.getAsJsonObject().get("sessionId").getAsString().equals(sessionId)) running = e.getAsJsonObject();
            }
            if (running != null) client.sendEvent("poll_created", pollEvent(running, false));
            reply(ack, "joined");
        });


        server.addEventListener("message", Map.class, (client, data, ack) -> {
            JsonObject event = GSON.toJsonTree(data).getAsJsonObject();
            JsonObject user = records.userByToken(client.getHandshakeData().getSingleUrlParam("token"));
            JsonObject conversation = records.find("conversations", "id", event.get("conversationId").getAsInt());
            if (user == null || conversation == null || ChatRoutes.participant(conversation, user.get("id").getAsInt()) == null) {
                reply(ack, "not a member of the conversation");
                return;
            }
            if ("delete".equals(event.get("type").getAsString()) && event.has("messageId")) {
                Map<String, Object> deleted = new LinkedHashMap<>();
                deleted.put("type", "delete");
                deleted.put("conversationId", conversation.get("id").getAsInt());
                deleted.put("messageIdList", Collections.singletonList(event.get("messageId").getAsInt()));
                toOtherMembers(client, user, conversation, "message", deleted);
                reply(ack, "deleted");
                return;
            }
            if (!"add".equals(event.get("type").getAsString())) {
                reply(ack, "no such message event");
                return;
            }
            Map<String, Object> added = new LinkedHashMap<>();
            synchronized (records) {
                JsonObject m = ChatRoutes.addMessage(records, conversation.get("id").getAsInt(), user.get("id").getAsInt(),
                        event.getAsJsonObject("messageDetails"));
                added.put("type", "add");
                added.put("conversationId", m.get("conversationId").getAsInt());
                added.put("mik", data.get("mik"));
                added.put("messageIdList", Collections.singletonList(m.get("id").getAsInt()));
            }
            toOtherMembers(client, user, conversation, "message", added);
            if (ack.isAckRequested()) ack.sendAckData(added);
        });

        server.addEventListener("typing", Map.class, (client, data, ack) -> {
            JsonObject user = records.userByToken(client.getHandshakeData().getSingleUrlParam("token"));
            JsonObject conversation = records.find("conversations", "id", GSON.toJsonTree(data).getAsJsonObject().get("conversationId").getAsInt());
            if (user == null || conversation == null || ChatRoutes.participant(conversation, user.get("id").getAsInt()) == null) return;
            toOtherMembers(client, user, conversation, "typing", data);
        });

        server.addEventListener("ping", String.class, (client, data, ack) -> { });
    }

    /** Starts the socket server on 127.0.0.1:port over the API server's records. */
    public static LiveSocketServer start(Records records, int port) {
        LiveSocketServer socket = new LiveSocketServer(records, port);
        socket.server.start();
        return socket;
    }

    public void stop() {
        server.stop();
    }

    /** Sends the event to the clients of the conversation's members other than the sender. */
    private void toOtherMembers(SocketIOClient client, JsonObject user, JsonObject conversation, String name, Object payload) {
        for (SocketIOClient other : server.getAllClients()) {
            JsonObject member = records.userByToken(other.getHandshakeData().getSingleUrlParam("token"));
            if (other != client && member != null && member.get("id").getAsInt() != user.get("id").getAsInt()
                    && ChatRoutes.participant(conversation, member.get("id").getAsInt()) != null) {
                other.sendEvent(name, payload);
            }
        }
    }

    private JsonObject session(String sessionId) {
        try {
            return records.find("liveSessions", "id", Integer.parseInt(sessionId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The poll as the room sees it; with the answers counted per option once it is answered. */
    private static Map<String, Object> pollEvent(JsonObject poll, boolean withCounts) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("pollId", poll.get("id").getAsInt());
        event.put("sessionId", poll.get("sessionId").getAsString());
        event.put("question", poll.get("question").getAsString());
        List<String> options = new ArrayList<>();
        for (JsonElement o : poll.getAsJsonArray("options")) options.add(o.getAsString());
        event.put("options", options);
        if (withCounts) {
            Integer[] counts = new Integer[options.size()];
            Arrays.fill(counts, 0);
            for (JsonElement a : poll.getAsJsonArray("answers")) counts[a.getAsJsonObject().get("option").getAsInt()]++;
            event.put("counts", Arrays.asList(counts));
        }
        return event;
    }

    private static void remove(JsonArray list, String key, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonElement v = list.get(i).getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) list.remove(i);
        }
    }

    private static void reply(AckRequest ack, String status) {
        if (ack.isAckRequested()) ack.sendAckData(status);
    }
}
