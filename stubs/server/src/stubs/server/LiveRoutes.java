package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * Live classes: a batch's students, the scheduled classes a tutor starts and ends (an ended class
 * becomes a recording), and the recordings of a batch or course (search, paging, details, delete).
 */
public final class LiveRoutes {

    static final int TYPE_COURSE = 2;
    static final int TYPE_BATCH = 3;
    static final int TUTOR = 3;

    private LiveRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/batches/{batchCode}/students", call -> {
            call.user();
            JsonObject batch = batchOf(r, call.path("batchCode"));
            if (batch == null) return Reply.error(404, "Batch not found");
            String ids = "requested".equals(call.query("type")) ? "requestIds" : "studentIds";
            return students(r, call, batch.has(ids) ? batch.getAsJsonArray(ids) : new JsonArray(), batch);
        });

        api.on("GET", "v2/course/students/{courseId}", call -> {
            JsonObject course = StoreRoutes.orgCourse(r, call.user(), call.path("courseId"));
            return students(r, call, course.has("purchasedBy") ? course.getAsJsonArray("purchasedBy") : new JsonArray(), null);
        });

        api.on("POST", "v2/live/classes/schedule/createSession", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveClasses", "id", call.body().get("liveSessionId").getAsInt());
            if (session == null) return Reply.error(404, "Live class not found");
            if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
                return Reply.error(403, "Only the class's tutor can start it");
            if ("ended".equals(session.get("status").getAsString()))
                return Reply.error(406, "This live class has already ended");
            session.addProperty("status", "created");
            return Reply.data(session.deepCopy(), "Live session created");
        });

        api.on("POST", "v2/live/classes/student", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveClasses", "id", call.body().get("liveSessionId").getAsInt());
            if (session == null) return Reply.error(404, "Live class not found");
            if (!"live".equals(session.get("status").getAsString()))
                return Reply.error(406, "The tutor has not started this class yet");
            JsonArray joined = session.has("joinedIds") ? session.getAsJsonArray("joinedIds") : new JsonArray();
            joined.add(user.get("id").getAsInt());
            session.add("joinedIds", joined);
            return Reply.data(session.deepCopy(), "Joined the live class");
        });

        api.on("PATCH", "v2/live/classes/session/start/{sessionId}", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveClasses", "id", call.path("sessionId"));
            if (session == null) return Reply.error(404, "Live class not found");
            if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
                return Reply.error(403, "Only the class's tutor can start it");
            session.addProperty("status", "live");
            return Reply.data(JsonNull.INSTANCE, "Live class started");
        });

        api.on("PATCH", "v2/live/classes/session/end/{sessionId}", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveClasses", "id", call.path("sessionId"));
            if (session == null) return Reply.error(404, "Live class not found");
            if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
                return Reply.error(403, "Only the class's tutor can end it");
            if (!"ended".equals(session.get("status").getAsString())) {
                session.addProperty("status", "ended");
                JsonObject recording = new JsonObject();
                recording.addProperty("id", Math.max(1450, r.nextId("liveRecordings")));
                recording.addProperty("sessionId", session.get("id").getAsInt());
                recording.addProperty("name", session.get("title").getAsString());
                recording.addProperty("entityType", session.get("entityType").getAsInt());
                recording.addProperty("entityId", session.get("entityId").getAsInt());
                recording.addProperty("type", 5);
                recording.addProperty("isAgora", 1);
                recording.addProperty("videoType", "agora-hosted");
                recording.addProperty("url", "live/" + session.get("id").getAsInt() + ".m3u8");
                recording.addProperty("tutorId", user.get("id").getAsInt());
                r.list("liveRecordings").add(recording);
            }
            JsonObject data = new JsonObject();
            data.add("shareabilityDialog", JsonNull.INSTANCE);
            return Reply.data(data, "Live class ended");
        });

        api.on("POST", "v2/live/create/new", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != TUTOR) return Reply.error(403, "Only tutors can go live");
            JsonObject body = call.body();
            if (!body.has("title") || body.get("title").getAsString().trim().isEmpty())
                return Reply.error(400, "Enter a title for the session");
            JsonObject session = new JsonObject();
            int id = Math.max(10100, r.nextId("liveSessions"));
            session.addProperty("id", id);
            session.addProperty("title", body.get("title").getAsString());
            session.addProperty("type", body.get("type").getAsInt());
            session.addProperty("entityId", body.get("entityId").getAsInt());
            session.addProperty("tutorId", user.get("id").getAsInt());
            session.addProperty("streamKey", "sk-" + id);
            session.addProperty("serverUrl", api.baseUrl() + "live");
            session.addProperty("bitrate", "1200");
            session.addProperty("status", "created");
            session.add("joinedIds", new JsonArray());
            session.add("participants", new JsonArray());
            session.add("messages", new JsonArray());
            r.list("liveSessions").add(session);
            return Reply.data(sessionData(session), "Live session created");
        });

        api.on("POST", "live/{streamKey}", call -> {
            JsonObject session = r.find("liveSessions", "streamKey", call.path("streamKey"));
            if (session == null) return Reply.error(404, "No such stream");
            long received = call.request.getBodySize();
            session.addProperty("receivedBytes", (session.has("receivedBytes") ? session.get("receivedBytes").getAsLong() : 0) + received);
            JsonObject data = new JsonObject();
            data.addProperty("receivedBytes", received);
            return Reply.data(data, "Stream received");
        });

        api.on("GET", "live/", call -> Reply.file(new byte[256 * 1024], "application/octet-stream"));

        api.on("GET", "v2/live/get/existing/{sessionId}", call -> {
            JsonObject user = call.user();
            JsonArray sessions = r.list("liveSessions");
            for (int i = sessions.size() - 1; i >= 0; i--) {
                JsonObject session = sessions.get(i).getAsJsonObject();
                if (session.get("tutorId").getAsInt() == user.get("id").getAsInt()
                        && !"ended".equals(session.get("status").getAsString()))
                    return Reply.data(sessionData(session), "Existing live session");
            }
            return Reply.error(404, "You have no live session running");
        });

        api.on("POST", "v2/live/create/student", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveSessions", "id", call.body().get("liveSessionId").getAsInt());
            if (session == null) return Reply.error(404, "Live session not found");
            if (!"live".equals(session.get("status").getAsString()))
                return Reply.error(406, "The tutor has not started this session yet");
            JsonArray joined = session.getAsJsonArray("joinedIds");
            if (!joined.contains(user.get("id"))) joined.add(user.get("id").getAsInt());
            return Reply.data(sessionData(session), "Joined the live session");
        });

        api.on("PUT", "v2/live/start/{sessionId}", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveSessions", "id", call.path("sessionId"));
            if (session == null) return Reply.error(404, "Live session not found");
            if (session.get("tutorId").getAsInt() == user.get("id").getAsInt()) {
                JsonObject body = call.body();
                if (body.has("streamKey") && !body.get("streamKey").getAsString().equals(session.get("streamKey").getAsString()))
                    return Reply.error(406, "The stream key does not match this session");
                session.addProperty("status", "live");
            } else if (!"live".equals(session.get("status").getAsString())) {
                return Reply.error(406, "The tutor has not started this session yet");
            }
            return Reply.data(sessionData(session), "Live session started");
        });

        api.on("PUT", "v2/live/end/{sessionId}", call -> {
            JsonObject user = call.user();
            JsonObject session = r.find("liveSessions", "id", call.path("sessionId"));
            if (session == null) return Reply.error(404, "Live session not found");
            if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
                return Reply.error(403, "Only the session's tutor can end it");
            session.addProperty("status", "ended");
            return Reply.data(JsonNull.INSTANCE, "Live session ended");
        });

        api.on("GET", "v2/live/classes/list/videos", call -> recordings(r, call));
        api.on("GET", "v2/course/live/list/videos", call -> recordings(r, call));

        api.on("GET", "v2/course/live/videos", call -> {
            call.user();
            JsonObject recording = r.find("liveRecordings", "id", call.query("sessionId"));
            if (recording == null) return Reply.error(404, "Live class not found");
            JsonObject data = new JsonObject();
            data.addProperty("classTitle", recording.get("name").getAsString());
            JsonObject session = r.find("liveClasses", "id", recording.get("sessionId").getAsInt());
            int joined = session != null && session.has("joinedIds") ? session.getAsJsonArray("joinedIds").size() : 0;
            data.addProperty("studentsEnrolledMessage", joined + (joined == 1 ? " student attended" : " students attended"));
            if (recording.has("date")) data.add("date", recording.get("date"));
            JsonArray info = new JsonArray();
            JsonObject attended = new JsonObject();
            attended.addProperty("title", "Attended");
            attended.addProperty("text", String.valueOf(joined));
            info.add(attended);
            data.add("liveInfo", info);
            return Reply.data(data, "Live class details");
        });

        api.on("DELETE", "v2/live/classes/{id}", call -> deleteRecording(r, call, true));
        api.on("DELETE", "v2/live/video/delete/{id}", call -> deleteRecording(r, call, false));

        registerCourseSessions(api);
    }

    /** A tutor's live classes of a course or batch before going live: list, create, edit, cancel or delete. */
    private static void registerCourseSessions(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/live/classes/before", call -> {
            call.user();
            int type = call.queryInt("type", -1);
            int entityId = call.queryInt("entityId", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("liveClasses")) {
                JsonObject session = e.getAsJsonObject();
                String status = session.get("status").getAsString();
                if (session.get("entityType").getAsInt() == type && session.get("entityId").getAsInt() == entityId
                        && !"ended".equals(status) && !"cancelled".equals(status)) list.add(session.deepCopy());
            }
            return Reply.data(list, "Live classes");
        });

        api.on("POST", "v2/live/classes/createSession", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != TUTOR) return Reply.error(403, "Only tutors can create a live class");
            JsonObject body = call.body();
            if (blankTitle(body)) return Reply.error(406, "Enter a title for the live class");
            boolean several = body.get("entityId").isJsonArray();
            JsonArray entities = several ? body.getAsJsonArray("entityId") : new JsonArray();
            if (!several) entities.add(body.get("entityId"));
            if (several) for (JsonElement entity : entities) StoreRoutes.orgCourse(r, user, entity.getAsString());
            JsonObject first = null;
            boolean now = body.has("isSchedule") && body.get("isSchedule").getAsInt() == 0;
            for (JsonElement entity : entities) {
                JsonObject session = new JsonObject();
                session.addProperty("id", Math.max(1500, r.nextId("liveClasses")));
                session.addProperty("entityType", several ? TYPE_COURSE : body.get("type").getAsInt());
                session.addProperty("entityId", entity.getAsInt());
                // A course's class is listed in the course's upcoming classes; one that starts now is live.
                if (session.get("entityType").getAsInt() == TYPE_COURSE) session.addProperty("courseId", entity.getAsInt());
                session.addProperty("tutorId", user.get("id").getAsInt());
                session.addProperty("status", now ? "live" : "scheduled");
                writeClass(session, body);
                if (now) session.addProperty("scheduleTime", String.valueOf(System.currentTimeMillis()));
                r.list("liveClasses").add(session);
                if (first == null) first = session;
            }
            if (first == null) return Reply.error(406, "Choose a course for the live class");
            return Reply.data(first.deepCopy(), "Live class created");
        });

        api.on("PATCH", "v2/live/classes/createSession", call -> {
            JsonObject session = ownClass(r, call, call.body().get("liveSessionId").getAsInt());
            if (blankTitle(call.body())) return Reply.error(406, "Enter a title for the live class");
            writeClass(session, call.body());
            return Reply.data(session.deepCopy(), "Live class updated");
        });

        api.on("GET", "v2/live/classes/{sessionId}", call ->
                Reply.data(ownClass(r, call, Integer.parseInt(call.path("sessionId"))).deepCopy(), "Live class"));

        api.on("DELETE", "v2/live/classes/createSession/{sessionId}", call -> {
            ownClass(r, call, Integer.parseInt(call.path("sessionId"))).addProperty("status", "cancelled");
            return Reply.data(JsonNull.INSTANCE, "Live class cancelled");
        });

        api.on("PUT", "v2/live/schedule/update", call -> {
            JsonObject session = ownSession(r, call, call.body().get("liveSessionId").getAsInt());
            if (blankTitle(call.body())) return Reply.error(400, "Enter a title for the session");
            session.addProperty("title", call.body().get("title").getAsString());
            return Reply.data(sessionData(session), "Live session updated");
        });

        api.on("DELETE", "v2/live/delete/{sessionId}", call -> {
            r.list("liveSessions").remove(ownSession(r, call, Integer.parseInt(call.path("sessionId"))));
            return Reply.data(JsonNull.INSTANCE, "Live session deleted");
        });
    }

    /** The users of the ids whose names match the search, one page of them. */
    /** In a batch a student's active state is the batch's; in a course it is the student's own. */
    private static Reply students(Records r, ApiServer.Call call, JsonArray members, JsonObject batch) {
        String search = call.query("search");
        JsonArray all = new JsonArray();
        for (JsonElement id : members) {
            JsonObject user = r.find("users", "id", id.getAsInt());
            if (user == null || !matches(user.get("name").getAsString(), search)) continue;
            JsonObject student = new JsonObject();
            student.addProperty("id", user.get("id").getAsInt());
            student.addProperty("studentId", user.get("id").getAsInt());
            student.addProperty("name", user.get("name").getAsString());
            boolean active = batch != null ? !(batch.has("inactiveStudentIds") && batch.getAsJsonArray("inactiveStudentIds").contains(id))
                    : !user.has("isActive") || user.get("isActive").getAsInt() == 1;
            student.addProperty("isActive", active ? 1 : 0);
            all.add(student);
        }
        JsonObject data = new JsonObject();
        data.add("students", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
        data.addProperty("activeStudentsCount", all.size());
        return Reply.data(data, "Students");
    }

    private static boolean blankTitle(JsonObject body) {
        return !body.has("title") || body.get("title").getAsString().trim().isEmpty();
    }

    private static void writeClass(JsonObject session, JsonObject body) {
        session.addProperty("title", body.get("title").getAsString().trim());
        for (String key : new String[]{"expectedDuration", "expectedStudents", "scheduleTime", "isSchedule", "sendSms"}) {
            if (body.has(key)) session.add(key, body.get(key));
        }
    }

    private static JsonObject ownClass(Records r, ApiServer.Call call, int id) {
        JsonObject user = call.user();
        JsonObject session = r.find("liveClasses", "id", id);
        if (session == null || "cancelled".equals(session.get("status").getAsString()))
            throw new ApiServer.Failure(Reply.error(404, "Live class not found"));
        if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
            throw new ApiServer.Failure(Reply.error(403, "Only the class's tutor can change it"));
        return session;
    }

    private static JsonObject ownSession(Records r, ApiServer.Call call, int id) {
        JsonObject user = call.user();
        JsonObject session = r.find("liveSessions", "id", id);
        if (session == null) throw new ApiServer.Failure(Reply.error(404, "Live session not found"));
        if (session.get("tutorId").getAsInt() != user.get("id").getAsInt())
            throw new ApiServer.Failure(Reply.error(403, "Only the session's tutor can change it"));
        return session;
    }

    private static Reply recordings(Records r, ApiServer.Call call) {
        JsonObject user = call.user();
        int type = call.queryInt("type", -1);
        int entityId = call.queryInt("entityId", -1);
        String search = call.query("search");
        JsonArray all = new JsonArray();
        for (JsonElement e : r.list("liveRecordings")) {
            JsonObject recording = e.getAsJsonObject();
            if (recording.get("entityType").getAsInt() != type || recording.get("entityId").getAsInt() != entityId) continue;
            if (!matches(recording.get("name").getAsString(), search)) continue;
            JsonObject shown = recording.deepCopy();
            shown.addProperty("isDeletable", recording.get("tutorId").getAsInt() == user.get("id").getAsInt() ? 1 : 0);
            all.add(shown);
        }
        boolean tutor = user.get("type").getAsInt() == TUTOR;
        JsonObject batch = type == TYPE_BATCH ? batchOf(r, String.valueOf(entityId)) : null;
        JsonObject course = type == TYPE_COURSE ? r.find("storeCourses", "id", entityId) : null;
        boolean owner = batch != null ? batch.get("ownerId").getAsInt() == user.get("id").getAsInt()
                : course != null && course.get("orgId").getAsInt() == user.get("orgId").getAsInt();
        JsonObject data = new JsonObject();
        data.add("list", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
        data.addProperty("totalCount", all.size());
        data.addProperty("canGoLive", tutor && owner ? 1 : 0);
        data.addProperty("isAgora", 1);
        return Reply.data(data, "Live recordings");
    }

    private static Reply deleteRecording(Records r, ApiServer.Call call, boolean agora) {
        JsonObject user = call.user();
        JsonObject recording = r.find("liveRecordings", "id", call.path("id"));
        if (recording == null || recording.get("isAgora").getAsInt() != (agora ? 1 : 0))
            return Reply.error(404, "Live class not found");
        if (recording.get("tutorId").getAsInt() != user.get("id").getAsInt())
            return Reply.error(403, "Only the class's tutor can delete it");
        r.list("liveRecordings").remove(recording);
        return Reply.data(JsonNull.INSTANCE, "Live class deleted");
    }

    private static JsonObject sessionData(JsonObject session) {
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", session.get("id").getAsInt());
        data.addProperty("title", session.get("title").getAsString());
        data.addProperty("streamKey", session.get("streamKey").getAsString());
        return data;
    }

    private static JsonObject batchOf(Records r, String codeOrId) {
        JsonObject batch = r.find("batches", "batchCode", codeOrId);
        return batch != null ? batch : r.find("batches", "id", codeOrId);
    }

    private static boolean matches(String name, String search) {
        return search == null || search.isEmpty()
                || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }
}
