// Stand-in for the backend's chat endpoints: categories, chat users, conversations and participants.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import stubs.server.ApiServer.Reply;

/** Chat: organisation categories (two levels) and the user's picks; chat users; conversations and participants. */
public final class ChatRoutes {

    static final int MESSAGE_PAGE = 20;
    static final int SMS_LENGTH = 160;

    private ChatRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/orgCat/get", call -> {
            call.user();
            Set<Integer> parents = ids(call.query("pcIds"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : r.list("orgCategories")) {
                JsonObject c = e.getAsJsonObject();
                int parentId = c.get("parentId").getAsInt();
                if (parents.isEmpty() ? parentId == 0 : parents.contains(parentId)) categories.add(shownCategory(c));
            }
            JsonObject data = new JsonObject();
            data.addProperty("heading", parents.isEmpty() ? "What do you teach?" : "Pick the sub-categories");
            data.addProperty("subHeading", parents.isEmpty() ? "Select one or more categories" : "Select one or more");
            data.add("categories", categories);
            return Reply.data(data, "Categories");
        });

        api.on("POST", "v2/orgCat/map", call -> {
            JsonObject user = call.user();
            JsonArray ids = call.body().getAsJsonArray("categoryIds");
            if (ids == null || ids.size() == 0) return Reply.error(400, "Please select any category");
            JsonArray mapped = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject c = r.find("orgCategories", "id", id.getAsInt());
                if (c == null) return Reply.error(400, "No such category: " + id);
                mapped.add(c.get("id"));
            }
            JsonObject map = new JsonObject();
            map.addProperty("userId", user.get("id").getAsInt());
            map.add("categoryIds", mapped);
            r.list("orgCategoryMaps").add(map);
            JsonObject deeplink = new JsonObject();
            deeplink.addProperty("screen", "UTIL_APP_LAUNCH");
            JsonObject data = new JsonObject();
            data.add("deeplink", deeplink);
            return Reply.data(data, mapped.size() + " categories saved");
        });

        api.on("GET", "v2/chats/users/get", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonObject conversation = r.find("conversations", "id", call.queryInt("idleConversationId", 0));
            Set<Integer> batchIds = ids(call.query("batchId"));
            Set<Integer> userTypes = ids(call.query("userType"));
            Set<Integer> courseIds = ids(call.query("courseId"));
            for (JsonElement e : r.list("batches")) {
                JsonObject b = e.getAsJsonObject();
                if (b.has("courseId") && courseIds.contains(b.get("courseId").getAsInt())) batchIds.add(b.get("id").getAsInt());
            }
            if (!courseIds.isEmpty() && batchIds.isEmpty()) batchIds.add(-1);
            String search = call.query("search");
            String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                int id = u.get("id").getAsInt();
                if (id == me || u.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (conversation != null && participant(conversation, id) != null) continue;
                if (!userTypes.isEmpty() && !userTypes.contains(u.get("type").getAsInt())) continue;
                if (!batchIds.isEmpty() && !inBatches(r, batchIds, id)) continue;
                if (!needle.isEmpty() && !u.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                all.add(chatUser(u, null));
            }
            JsonObject data = new JsonObject();
            data.add("users", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("totalCount", all.size());
            data.addProperty("recipientAllowed", 1);
            return Reply.data(data, "Users");
        });

        api.on("GET", "v2/chats/filter/get", call -> {
            JsonObject user = call.user();
            String type = call.query("type");
            String search = call.query("search");
            String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
            JsonArray batches = new JsonArray();
            JsonArray courses = new JsonArray();
            for (JsonElement e : r.list("batches")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("ownerId").getAsInt() != user.get("id").getAsInt() && !contains(b.getAsJsonArray("facultyIds"), user.get("id").getAsInt())) continue;
                if (b.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) batches.add(nameId(b));
            }
            for (JsonElement e : r.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) courses.add(nameId(c));
            }
            int offset = call.queryInt("offset", 0);
            int limit = call.queryInt("limit", Integer.MAX_VALUE);
            JsonObject data = new JsonObject();
            JsonObject batchData = new JsonObject();
            batchData.add("list", type == null || type.startsWith("1") ? ApiServer.page(batches, offset, limit) : new JsonArray());
            data.add("batchData", batchData);
            JsonObject courseData = new JsonObject();
            courseData.add("list", type == null || type.startsWith("2") ? ApiServer.page(courses, offset, limit) : new JsonArray());
            data.add("courseData", courseData);
            return Reply.data(data, "Filters");
        });

        api.on("POST", "v2/chats/participants/update", call -> {
            JsonObject user = call.user();
            JsonObject conversation = adminsConversation(r, user, call.body().get("conversationId").getAsInt());
            int action = call.body().get("action").getAsInt();
            JsonArray ids = call.body().getAsJsonArray("participantIdList");
            if (ids == null || ids.size() == 0) return Reply.error(400, "Select atleast one participant");
            JsonArray participants = conversation.getAsJsonArray("participants");
            for (JsonElement id : ids) {
                JsonObject existing = participant(conversation, id.getAsInt());
                if (action == 1 && existing == null) {
                    if (r.find("users", "id", id.getAsInt()) == null) return Reply.error(400, "No such user: " + id);
                    JsonObject p = new JsonObject();
                    p.addProperty("userId", id.getAsInt());
                    p.addProperty("isAdmin", 0);
                    p.addProperty("canReply", 1);
                    participants.add(p);
                } else if (action == 0 && existing != null) {
                    participants.remove(existing);
                }
            }
            return Reply.data(new JsonObject(), action == 1 ? "Participants added" : "Participant removed");
        });

        api.on("POST", "v2/chats/permissions/update", call -> {
            JsonObject conversation = adminsConversation(r, call.user(), call.body().get("conversationId").getAsInt());
            JsonObject p = participant(conversation, call.body().get("participantId").getAsInt());
            if (p == null) return Reply.error(404, "Not a participant");
            int canReply = call.body().get("canReply").getAsInt();
            if (canReply != 0 && canReply != 1) return Reply.error(400, "Invalid reply status");
            p.addProperty("canReply", canReply);
            return Reply.data(new JsonObject(), canReply == 1 ? "Replies turned on" : "Replies turned off");
        });

        api.on("POST", "v2/chats/conversations/add", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonObject body = call.body();
            int type = body.get("conversationType").getAsInt();
            Set<Integer> members = new LinkedHashSet<>();
            for (JsonElement id : array(body, "participantList")) members.add(id.getAsInt());
            if (type == 3) {
                Set<Integer> unselected = new HashSet<>();
                for (JsonElement id : array(body, "unSelectedIds")) unselected.add(id.getAsInt());
                Set<Integer> userTypes = new HashSet<>();
                for (JsonElement id : array(body, "userTypes")) userTypes.add(id.getAsInt());
                Set<Integer> batchIds = new HashSet<>();
                for (JsonElement id : array(body, "batchIds")) batchIds.add(id.getAsInt());
                Set<Integer> courseIds = new HashSet<>();
                for (JsonElement id : array(body, "courseIds")) courseIds.add(id.getAsInt());
                for (JsonElement e : r.list("batches")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.has("courseId") && courseIds.contains(b.get("courseId").getAsInt())) batchIds.add(b.get("id").getAsInt());
                }
                boolean all = body.has("isAllSelected") && body.get("isAllSelected").getAsInt() == 1;
                for (JsonElement e : r.list("users")) {
                    JsonObject u = e.getAsJsonObject();
                    int id = u.get("id").getAsInt();
                    if (id == me || u.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                    if (all || userTypes.contains(u.get("type").getAsInt()) || inBatches(r, batchIds, id)) members.add(id);
                }
                members.removeAll(unselected);
            }
            members.remove(me);
            if (members.isEmpty()) return Reply.error(400, "Select atleast one participant");
            JsonObject details = body.has("messageDetails") ? body.getAsJsonObject("messageDetails") : null;
            JsonObject conversation = type == 1 ? oneToOne(r, me, members.iterator().next()) : null;
            boolean existing = conversation != null;
            if (!existing) {
                conversation = new JsonObject();
                conversation.addProperty("id", r.nextId("conversations"));
                conversation.addProperty("type", type);
                conversation.addProperty("name", body.has("conversationName") ? body.get("conversationName").getAsString()
                        : type == 3 ? user.get("name").getAsString() : "");
                conversation.addProperty("createdBy", me);
                if (body.has("conversationSource")) conversation.add("conversationSource", body.get("conversationSource"));
                JsonArray participants = new JsonArray();
                participants.add(member(me, 1));
                for (int id : members) participants.add(member(id, type == 1 ? 1 : 0));
                conversation.add("participants", participants);
                r.list("conversations").add(conversation);
            }
            int conversationId = conversation.get("id").getAsInt();
            if (details != null) addMessage(r, conversationId, me, details);
            JsonObject data = new JsonObject();
            data.addProperty("conversationId", conversationId);
            data.addProperty("isExisting", existing ? 1 : 0);
            return Reply.data(data, type == 3 ? "Broadcast sent to " + members.size() : "Conversation created");
        });

        api.on("GET", "conversationContacts", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            Set<Integer> ids = new HashSet<>();
            for (JsonElement e : r.list("batches")) {
                JsonObject b = e.getAsJsonObject();
                Set<Integer> members = new HashSet<>();
                members.add(b.get("ownerId").getAsInt());
                for (JsonElement id : b.getAsJsonArray("facultyIds")) members.add(id.getAsInt());
                for (JsonElement id : b.getAsJsonArray("studentIds")) members.add(id.getAsInt());
                if (members.contains(me)) ids.addAll(members);
            }
            for (JsonElement e : r.list("conversations")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("type").getAsInt() == 1 && participant(c, me) != null) {
                    for (JsonElement p : c.getAsJsonArray("participants")) ids.add(p.getAsJsonObject().get("userId").getAsInt());
                }
            }
            ids.remove(me);
            List<JsonObject> found = new ArrayList<>();
            for (int id : ids) {
                JsonObject u = r.find("users", "id", id);
                if (u != null) found.add(u);
            }
            found.sort(Comparator.comparing(u -> u.get("name").getAsString().toLowerCase(Locale.ROOT)));
            JsonArray contacts = new JsonArray();
            for (JsonObject u : found) {
                JsonObject o = new JsonObject();
                o.add("userId", u.get("id"));
                o.add("name", u.get("name"));
                o.add("imageUrl", u.get("imageUrl"));
                contacts.add(o);
            }
            return Reply.data(contacts, "Contacts");
        });

        api.on("GET", "v2/chats/conversationList/get", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonArray list = new JsonArray();
            if (call.query("conversationId") != null) {
                list.add(shownConversation(r, membersConversation(r, user, call.queryInt("conversationId", -1)), me));
            } else {
                int type = call.queryInt("filterId", 0);
                String search = call.query("search");
                String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : r.list("conversations")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject shown = shownConversation(r, c, me);
                    if (participant(c, me) == null || (type != 0 && c.get("type").getAsInt() != type)) continue;
                    if (!shown.get("conversationName").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                    JsonObject last = lastMessage(r, c.get("id").getAsInt());
                    if (last != null && last.has("message")) shown.add("lastMessage", last.get("message"));
                    shown.addProperty("lastMessageId", last == null ? 0 : last.get("id").getAsInt());
                    found.add(shown);
                }
                found.sort(Comparator.comparing((JsonObject c) -> c.get("lastMessageId").getAsInt()).reversed());
                JsonArray all = new JsonArray();
                for (JsonObject c : found) {
                    c.remove("lastMessageId");
                    all.add(c);
                }
                list = ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20));
            }
            JsonObject data = new JsonObject();
            data.add("conversationList", list);
            return Reply.data(data, "Conversation");
        });

        api.on("GET", "v2/chats/conversations/check", call -> {
            JsonObject user = call.user();
            JsonObject conversation = oneToOne(r, user.get("id").getAsInt(), call.queryInt("participantUserId", -1));
            JsonObject data = new JsonObject();
            data.addProperty("conversationId", conversation == null ? -1 : conversation.get("id").getAsInt());
            data.addProperty("isExisting", conversation == null ? 0 : 1);
            return Reply.data(data, "Conversation check");
        });

        api.on("GET", "v2/chats/conversations/get", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonObject conversation = membersConversation(r, user, call.queryInt("conversationId", -1));
            JsonObject mine = participant(conversation, me);
            int clearedUpTo = mine.has("clearedUpTo") ? mine.get("clearedUpTo").getAsInt() : 0;
            int before = call.queryInt("lastMessageId", Integer.MAX_VALUE);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                int id = m.get("id").getAsInt();
                if (m.get("conversationId").getAsInt() == conversation.get("id").getAsInt() && id > clearedUpTo && id < before) found.add(m);
            }
            found.sort(Comparator.comparing((JsonObject m) -> m.get("id").getAsInt()).reversed());
            JsonArray messages = new JsonArray();
            for (int i = 0; i < found.size() && i < MESSAGE_PAGE; i++) messages.add(shownMessage(r, found.get(i), call.api.baseUrl()));
            JsonObject data = new JsonObject();
            data.add("messages", messages);
            data.addProperty("orgCustomMessagesCount", 0);
            data.add("conversation", shownConversation(r, conversation, me));
            return Reply.data(data, "Messages");
        });

        api.on("GET", "v2/chats/participants/get", call -> {
            JsonObject user = call.user();
            JsonObject conversation = membersConversation(r, user, call.queryInt("conversationId", -1));
            String search = call.query("search");
            String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
            JsonArray all = new JsonArray();
            for (JsonElement e : conversation.getAsJsonArray("participants")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject u = r.find("users", "id", p.get("userId").getAsInt());
                if (u == null || !u.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                all.add(chatUser(u, p));
            }
            JsonObject data = new JsonObject();
            data.add("participantList", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("totalCount", all.size());
            return Reply.data(data, "Participants");
        });

        api.on("POST", "v2/chats/conversations/update", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonObject body = call.body();
            JsonObject conversation = membersConversation(r, user, body.get("conversationId").getAsInt());
            JsonObject mine = participant(conversation, me);
            if (body.has("isMute")) mine.add("isMute", body.get("isMute"));
            if (body.has("messageId")) mine.add("lastReadMessageId", body.get("messageId"));
            if (body.has("clearConversation") || body.has("deleteConversation")) {
                int last = 0;
                for (JsonElement e : r.list("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("conversationId").getAsInt() == conversation.get("id").getAsInt()) last = Math.max(last, m.get("id").getAsInt());
                }
                mine.addProperty("clearedUpTo", last);
            }
            if (body.has("deleteConversation")) mine.add("deleted", body.get("deleteConversation"));
            if (body.has("replyStatus")) {
                adminsConversation(r, user, conversation.get("id").getAsInt()).add("replyStatus", body.get("replyStatus"));
            }
            if (body.has("conversationName")) {
                adminsConversation(r, user, conversation.get("id").getAsInt()).add("name", body.get("conversationName"));
            }
            return Reply.data(new JsonObject(), "Conversation updated");
        });

        api.on("POST", "v2/chats/conversations/leave", call -> {
            JsonObject user = call.user();
            JsonObject conversation = membersConversation(r, user, call.body().get("conversationId").getAsInt());
            conversation.getAsJsonArray("participants").remove(participant(conversation, user.get("id").getAsInt()));
            return Reply.data(new JsonObject(), "You left the conversation");
        });

        api.on("POST", "v2/chats/message/update", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonObject conversation = membersConversation(r, user, call.body().get("conversationId").getAsInt());
            boolean admin = participant(conversation, me).get("isAdmin").getAsInt() == 1;
            JsonArray ids = array(call.body(), "messageIdList");
            if (ids.size() == 0) return Reply.error(400, "No messages to delete");
            List<JsonElement> doomed = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject m = r.find("messages", "id", id.getAsInt());
                if (m == null || m.get("conversationId").getAsInt() != conversation.get("id").getAsInt()) {
                    return Reply.error(404, "No such message: " + id);
                }
                if (!admin && m.get("senderId").getAsInt() != me) return Reply.error(403, "You can delete only your messages");
                doomed.add(m);
            }
            for (JsonElement m : doomed) r.list("messages").remove(m);
            return Reply.data(new JsonObject(), doomed.size() + " messages deleted");
        });

        api.on("GET", "v2/chats/report/meta/get", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.addProperty("headerText", "Report this chat");
            data.addProperty("headerDescription", "Tell us what is wrong; the institute will look into it.");
            data.add("options", r.list("chatReportTypes"));
            return Reply.data(data, "Report types");
        });

        api.on("POST", "v2/chats/report/conversation/new", call -> {
            JsonObject user = call.user();
            JsonObject conversation = membersConversation(r, user, call.body().get("conversationId").getAsInt());
            JsonArray types = array(call.body(), "reportTypeIds");
            if (types.size() == 0) return Reply.error(400, "Select a reason to report");
            for (JsonElement id : types) {
                if (r.find("chatReportTypes", "id", id.getAsInt()) == null) return Reply.error(400, "No such report type: " + id);
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", r.nextId("chatReports"));
            report.add("conversationId", conversation.get("id"));
            report.add("userId", user.get("id"));
            report.add("reportTypeIds", types);
            report.add("reason", call.body().get("reason"));
            r.list("chatReports").add(report);
            return Reply.data(new JsonObject(), "Thanks, the chat has been reported");
        });

        api.on("GET", "v2/chats/batchList", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonArray batches = new JsonArray();
            for (JsonElement e : r.list("batches")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("isArchived").getAsInt() == 1) continue;
                if (b.get("ownerId").getAsInt() != me && !contains(b.getAsJsonArray("facultyIds"), me)) continue;
                JsonObject o = new JsonObject();
                o.add("batchId", b.get("id"));
                o.add("batchCode", b.get("batchCode"));
                o.add("name", b.get("name"));
                o.add("createdDate", b.get("createdAt"));
                batches.add(o);
            }
            return Reply.data(batches, "Batches");
        });

        api.on("POST", "tutor/broadcast", call -> {
            JsonObject user = call.user();
            int me = user.get("id").getAsInt();
            JsonArray codes = array(call.body(), "recipients");
            if (codes.size() == 0) return Reply.error(400, "Select at least one batch");
            String text = call.bodyString("messageText");
            String attachment = call.bodyString("attachmentUrl");
            if ((text == null || text.isEmpty()) && (attachment == null || attachment.isEmpty())) {
                return Reply.error(400, "Message is empty");
            }
            JsonArray batchIds = new JsonArray();
            for (JsonElement code : codes) {
                JsonObject b = r.find("batches", "batchCode", code.getAsString());
                if (b == null) return Reply.error(404, "No such batch: " + code.getAsString());
                if (b.get("ownerId").getAsInt() != me && !contains(b.getAsJsonArray("facultyIds"), me)) {
                    return Reply.error(403, "Not your batch: " + code.getAsString());
                }
                batchIds.add(b.get("id"));
            }
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("id", r.nextId("batchBroadcasts"));
            broadcast.addProperty("senderId", me);
            broadcast.add("batchIds", batchIds);
            broadcast.add("messageType", call.body().get("messageType"));
            if (text != null) broadcast.addProperty("messageText", text);
            if (attachment != null) broadcast.addProperty("attachmentUrl", attachment);
            r.list("batchBroadcasts").add(broadcast);
            return Reply.data(new JsonObject(), "Message sent to " + batchIds.size() + " batches");
        });

        api.on("POST", "v3/utilities/sms_length", call -> {
            call.user();
            String message = call.bodyString("message");
            int length = message == null ? 0 : message.length();
            JsonObject data = new JsonObject();
            data.addProperty("characterCount", length);
            data.addProperty("smsCount", length == 0 ? 0 : (length + SMS_LENGTH - 1) / SMS_LENGTH);
            return Reply.data(data, "SMS length");
        });

        api.on("GET", "files/chat/{name}", call -> {
            JsonObject file = r.find("chatFiles", "name", call.path("name"));
            if (file == null) return Reply.error(404, "No such file");
            return Reply.ok(file.get("content"));
        });
    }

    /** "[3, 7]" or "3,7" → {3, 7}; empty or "[]" → {}. */
    static Set<Integer> ids(String text) {
        Set<Integer> out = new HashSet<>();
        if (text == null || text.trim().isEmpty()) return out;
        String t = text.trim();
        JsonArray array = t.startsWith("[") ? JsonParser.parseString(t).getAsJsonArray()
                : JsonParser.parseString("[" + t + "]").getAsJsonArray();
        for (JsonElement e : array) out.add(e.getAsInt());
        return out;
    }


    /** The conversation, when the user is one of its admins; 404 / 403 otherwise. */
    static JsonObject adminsConversation(Records r, JsonObject user, int conversationId) {
        JsonObject conversation = r.find("conversations", "id", conversationId);
        if (conversation == null) throw new ApiServer.Failure(Reply.error(404, "No such conversation"));
        JsonObject me = participant(conversation, user.get("id").getAsInt());
        if (me == null || me.get("isAdmin").getAsInt() != 1) {
            throw new ApiServer.Failure(Reply.error(403, "Only admins can change this conversation"));
        }
        return conversation;
    }

    static JsonObject participant(JsonObject conversation, int userId) {
        for (JsonElement e : conversation.getAsJsonArray("participants")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean inBatches(Records r, Set<Integer> batchIds, int userId) {
        for (int batchId : batchIds) {
            JsonObject b = r.find("batches", "id", batchId);
            if (b != null && (contains(b.getAsJsonArray("studentIds"), userId)
                    || contains(b.getAsJsonArray("facultyIds"), userId))) return true;
        }
        return false;
    }



    /** The conversation, when the user is one of its participants; 404 otherwise. */
    static JsonObject membersConversation(Records r, JsonObject user, int conversationId) {
        JsonObject conversation = r.find("conversations", "id", conversationId);
        if (conversation == null || participant(conversation, user.get("id").getAsInt()) == null) {
            throw new ApiServer.Failure(Reply.error(404, "No such conversation"));
        }
        return conversation;
    }

    /** A conversation as the user sees it: a one-to-one one is named after the other person, a group or broadcast by its own name (a broadcast sent without one, after its sender). */
    static JsonObject shownConversation(Records r, JsonObject conversation, int me) {
        JsonObject o = new JsonObject();
        o.add("conversationId", conversation.get("id"));
        o.add("conversationType", conversation.get("type"));
        String name = conversation.get("name").getAsString();
        if (conversation.get("type").getAsInt() == 1) {
            for (JsonElement e : conversation.getAsJsonArray("participants")) {
                int id = e.getAsJsonObject().get("userId").getAsInt();
                JsonObject u = r.find("users", "id", id);
                if (id != me && u != null) name = u.get("name").getAsString();
            }
        }
        o.addProperty("conversationName", name);
        JsonObject mine = participant(conversation, me);
        o.addProperty("isMute", mine != null && mine.has("isMute") ? mine.get("isMute").getAsInt() : 0);
        return o;
    }

    private static JsonObject nameId(JsonObject o) {
        JsonObject out = new JsonObject();
        out.add("id", o.get("id"));
        out.add("name", o.get("name"));
        return out;
    }

    private static JsonObject lastMessage(Records r, int conversationId) {
        JsonObject last = null;
        for (JsonElement e : r.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("conversationId").getAsInt() == conversationId
                    && (last == null || m.get("id").getAsInt() > last.get("id").getAsInt())) last = m;
        }
        return last;
    }

    static JsonObject shownMessage(Records r, JsonObject m, String baseUrl) {
        JsonObject o = new JsonObject();
        o.add("messageId", m.get("id"));
        o.add("conversationId", m.get("conversationId"));
        o.addProperty("messageStatus", 1);
        o.add("messageType", m.get("type"));
        if (m.has("message")) o.add("messageText", m.get("message"));
        o.add("messageTime", m.get("createdAt"));
        if (m.has("attachmentUrl")) {
            String url = m.get("attachmentUrl").getAsString();
            o.addProperty("messageAttachmentUrl", url.startsWith("files/") ? baseUrl + url : url);
        }
        if (m.has("attachmentType")) o.add("messageAttachmentType", m.get("attachmentType"));
        o.add("userId", m.get("senderId"));
        JsonObject sender = r.find("users", "id", m.get("senderId").getAsInt());
        if (sender != null) {
            o.add("userName", sender.get("name"));
            o.add("userImageUrl", sender.get("imageUrl"));
        }
        return o;
    }

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject member(int userId, int isAdmin) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("isAdmin", isAdmin);
        p.addProperty("canReply", 1);
        return p;
    }

    /** The one-to-one conversation of the two users, if they have one. */
    static JsonObject oneToOne(Records r, int a, int b) {
        for (JsonElement e : r.list("conversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == 1 && participant(c, a) != null && participant(c, b) != null) return c;
        }
        return null;
    }

    /** Stores a message (messageDetails: type, message, attachmentUrl, attachmentType) and returns it. */
    static JsonObject addMessage(Records r, int conversationId, int senderId, JsonObject details) {
        JsonObject m = new JsonObject();
        m.addProperty("id", r.nextId("messages"));
        m.addProperty("conversationId", conversationId);
        m.addProperty("senderId", senderId);
        m.add("type", details.get("type"));
        for (String key : new String[]{"message", "attachmentUrl", "attachmentType"}) {
            if (details.has(key)) m.add(key, details.get(key));
        }
        m.addProperty("createdAt", java.time.Instant.now().toString());
        r.list("messages").add(m);
        return m;
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }

    /** A user as the chat screens read one (ChatUser), with the permissions of a participant if given. */
    static JsonObject chatUser(JsonObject u, JsonObject participant) {
        JsonObject o = new JsonObject();
        o.add("userId", u.get("id"));
        o.add("name", u.get("name"));
        int type = u.get("type").getAsInt();
        o.addProperty("subName", type == 1 ? "Student" : type == 2 ? "Parent" : "Tutor");
        o.add("imageUrl", u.get("imageUrl"));
        o.addProperty("userType", type);
        o.addProperty("label", type == 2 ? "PARENT" : type == 3 ? "FACULTY" : "");
        if (participant != null) {
            JsonObject permissions = new JsonObject();
            permissions.add("isAdmin", participant.get("isAdmin"));
            permissions.add("canReply", participant.get("canReply"));
            o.add("permissions", permissions);
        }
        return o;
    }

    private static JsonObject shownCategory(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.add("hasSubCategory", c.get("hasSubCategory"));
        return o;
    }
}
