package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * Stands in for the backend's batch detail: a batch's overview (course, subjects, owner) and archiving it, its
 * homework list for tutors and for a student (search by title, newest first, paging), its tests
 * (ongoing, upcoming, past; search by name, paging), its faculty and its weekly classes (a
 * weekday's list, adding slots, changing and removing a class).
 */
public final class BatchDetailRoutes {

    private BatchDetailRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;
        registerClasses(api);
        registerTests(api);

        api.on("GET", "v2/batches/{batchCode}/overview", call -> {
            JsonObject user = call.user();
            JsonObject coded = r.find("batches", "batchCode", call.path("batchCode"));
            // A student looks up any batch by its code, to ask to join it.
            JsonObject batch = user.get("type").getAsInt() == 1 && coded != null ? coded
                    : BatchRoutes.memberBatch(r, user, call.path("batchCode"));
            JsonObject out = new JsonObject();
            out.add("batchId", batch.get("id"));
            out.add("batchCode", batch.get("batchCode"));
            out.add("name", batch.get("name"));
            out.add("ownerId", batch.get("ownerId"));
            out.addProperty("createdDate", startDate(batch));
            out.add("isArchive", batch.get("isArchived"));
            out.add("courseId", batch.get("courseId"));
            out.add("batchStudyMaterialUrl", batch.get("studyMaterialUrl"));
            out.add("sessions", sessionsOf(r, batch.get("id").getAsInt()));
            if (batch.has("courseId")) {
                JsonObject course = r.find("courses", "id", batch.get("courseId").getAsInt());
                if (course != null) out.add("courseName", course.get("name"));
            }
            if (batch.has("subjectIds")) {
                List<String> names = new ArrayList<>();
                for (JsonElement id : batch.getAsJsonArray("subjectIds")) {
                    JsonObject subject = r.find("subjects", "id", id.getAsInt());
                    if (subject != null) names.add(subject.get("name").getAsString());
                }
                out.addProperty("subjects", String.join(", ", names));
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", "Batch overview");
            body.addProperty("code", 200);
            body.add("data", out);
            return Reply.ok(body);
        });

        api.on("POST", "v2/batches/{batchCode}/study-material", call -> {
            JsonObject user = call.user();
            JsonObject batch = BatchRoutes.memberBatch(r, user, call.path("batchCode"));
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the owner can change the study material");
            }
            String url = call.bodyString("batchStudyMaterialUrl");
            if (url == null || url.isEmpty()) batch.remove("studyMaterialUrl");
            else batch.addProperty("studyMaterialUrl", url);
            return Reply.data(new JsonObject(), "Study material saved");
        });

        api.on("PATCH", "v2/batches/archive", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            JsonObject batch = BatchRoutes.memberBatch(r, user, body.get("batchCode").getAsString());
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the owner can archive this batch");
            }
            batch.addProperty("isArchived", body.get("isArchive").getAsInt());
            JsonObject out = new JsonObject();
            out.add("batchCode", batch.get("batchCode"));
            out.add("isArchive", batch.get("isArchived"));
            return Reply.data(out, "Batch archive state changed");
        });

        api.on("DELETE", "batches/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = BatchRoutes.memberBatch(r, user, call.path("batchCode"));
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the owner can delete this batch");
            }
            r.list("batches").remove(batch);
            return Reply.data(new JsonObject(), "Batch deleted");
        });

        api.on("GET", "v3/{batchId}/homeworks", call -> {
            JsonObject user = call.user();
            JsonObject batch = batchById(r, call.path("batchId"));
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()
                    && !has(batch.getAsJsonArray("facultyIds"), user.get("id").getAsInt())) {
                return Reply.error(403, "You are not a tutor of this batch");
            }
            return homeworks(r, batch, call.query("search"), call.queryInt("offset", 0), call.queryInt("limit", 10));
        });

        api.on("GET", "v3/student/homeworks/{batchId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = batchById(r, call.path("batchId"));
            int studentId = user.get("type").getAsInt() == 1 ? user.get("id").getAsInt() : call.queryInt("studentId", -1);
            if (!has(batch.getAsJsonArray("studentIds"), studentId)) {
                return Reply.error(403, "The student is not part of this batch");
            }
            return homeworks(r, batch, call.query("search"), call.queryInt("offset", 0), call.queryInt("limit", 10));
        });
    }

    /** A date as the app reads it: UTC with exactly three fraction digits. */
    static String appDate(String iso) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(Instant.parse(iso));
    }

    /** The start date that the batch was created or last edited with, at midnight; else the day it was created. */
    static String startDate(JsonObject batch) {
        JsonElement start = batch.get("startDate");
        return start == null || start.isJsonNull() ? appDate(batch.get("createdAt").getAsString()) : start.getAsString() + "T00:00:00.000Z";
    }

    /** The batch's live classes not yet over (cancelled with isAgora 1) and its live sessions (deleted, isAgora 0). */
    private static JsonArray sessionsOf(Records r, int batchId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.list("liveClasses")) {
            JsonObject c = e.getAsJsonObject();
            String status = c.get("status").getAsString();
            if (c.get("entityType").getAsInt() == 3 && c.get("entityId").getAsInt() == batchId
                    && !"ended".equals(status) && !"cancelled".equals(status)) out.add(session(c, 1));
        }
        for (JsonElement e : r.list("liveSessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("type").getAsInt() == 1 && s.get("entityId").getAsInt() == batchId) out.add(session(s, 0));
        }
        return out;
    }

    private static JsonObject session(JsonObject record, int isAgora) {
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        out.add("title", record.get("title"));
        out.addProperty("isAgora", isAgora);
        return out;
    }

    static void registerTests(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v3/batch/tests/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = BatchRoutes.memberBatch(r, user, call.path("batchCode"));
            String needle = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            Instant now = Instant.now();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("batchTests")) {
                JsonObject test = e.getAsJsonObject();
                if (!batch.get("batchCode").getAsString().equals(test.get("batchCode").getAsString())) continue;
                if (!test.get("testName").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                JsonObject out = new JsonObject();
                out.add("batchTestId", test.get("id"));
                out.add("batchCode", test.get("batchCode"));
                out.add("testName", test.get("testName"));
                out.add("testType", test.get("testType"));
                out.add("startTime", test.get("startTime"));
                if (test.has("endTime")) out.add("endTime", test.get("endTime"));
                for (String key : new String[] {"testId", "totalQuestions", "correctMarks", "incorrectMarks"}) {
                    if (test.has(key)) out.add(key, test.get(key));
                }
                if (test.has("attachments")) {
                    JsonArray paper = new JsonArray();
                    for (JsonElement f : test.getAsJsonArray("attachments")) {
                        JsonObject file = new JsonObject();
                        file.add("url", f.getAsJsonObject().get("attachment"));
                        file.add("fileName", f.getAsJsonObject().get("fileName"));
                        paper.add(file);
                    }
                    out.add("attachments", paper);
                }
                JsonObject tutor = r.find("users", "id", batch.get("ownerId").getAsInt());
                if (tutor != null) out.add("tutorName", tutor.get("name"));
                Instant start = Instant.parse(test.get("startTime").getAsString());
                boolean running = test.has("endTime") && Instant.parse(test.get("endTime").getAsString()).isAfter(now);
                out.addProperty("testDateType", start.isAfter(now) ? 1 : running ? 0 : 2);
                if (user.get("type").getAsInt() == 1) {
                    boolean attempted = TestRoutes.marks(r, test, user.get("id").getAsInt()) != null;
                    out.addProperty("isAttempted", attempted ? 1 : 0);
                    out.addProperty("numberOfAttempts", test.has("maxAttempts")
                            ? Math.max(0, test.get("maxAttempts").getAsInt() - (attempted ? 1 : 0)) : -1);
                }
                found.add(out);
            }
            found.sort(Comparator.comparingInt((JsonObject t) -> t.get("testDateType").getAsInt())
                    .thenComparing(t -> t.get("startTime").getAsString()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("tests", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("studentCount", batch.getAsJsonArray("studentIds").size());
            return Reply.data(data, "Batch tests");
        });
    }

    static void registerClasses(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/batch/coowner/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = BatchRoutes.memberBatch(r, user, call.path("batchCode"));
            JsonArray list = new JsonArray();
            list.add(nameId(r.find("users", "id", batch.get("ownerId").getAsInt())));
            for (JsonElement id : batch.getAsJsonArray("facultyIds")) {
                list.add(nameId(r.find("users", "id", id.getAsInt())));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.data(data, "Faculties");
        });

        api.on("GET", "v2/batch/class/", call -> {
            JsonObject user = call.user();
            JsonObject batch = batchById(r, String.valueOf(call.queryInt("batchId", -1)));
            if (!isMember(batch, user.get("id").getAsInt())) return Reply.error(403, "You are not part of this batch");
            int day = call.queryInt("day", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("batchClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("batchId").getAsInt() == batch.get("id").getAsInt() && c.get("day").getAsInt() == day) {
                    found.add(shownClass(r, c));
                }
            }
            found.sort(Comparator.comparing((JsonObject c) -> c.get("start").getAsString()));
            JsonArray timings = new JsonArray();
            found.forEach(timings::add);
            JsonObject data = new JsonObject();
            data.add("timings", timings);
            return Reply.data(data, "Classes");
        });

        api.on("POST", "v2/batch/class", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            JsonObject batch = tutorBatch(r, user, body.get("batchId").getAsInt());
            String problem = classProblem(r, batch, body);
            if (problem != null) return Reply.error(400, problem);
            JsonArray days = body.getAsJsonArray("timings");
            if (days == null || days.size() == 0) return Reply.error(400, "Add at least one day");
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement d : days) {
                JsonObject day = d.getAsJsonObject();
                for (JsonElement t : day.getAsJsonArray("classTimings")) {
                    JsonObject slot = t.getAsJsonObject();
                    String start = slot.get("start").getAsString();
                    String end = slot.get("end").getAsString();
                    if (end.compareTo(start) <= 0) return Reply.error(400, "A class must end after it starts");
                    JsonObject c = new JsonObject();
                    c.add("batchId", batch.get("id"));
                    c.add("day", day.get("day"));
                    c.addProperty("start", start);
                    c.addProperty("end", end);
                    c.add("subjectId", body.get("subjectId"));
                    c.add("facultyId", body.get("facultyId"));
                    added.add(c);
                }
            }
            for (JsonObject c : added) {
                c.addProperty("id", r.nextId("batchClasses"));
                r.list("batchClasses").add(c);
            }
            return Reply.data(new JsonObject(), "Class added");
        });

        api.on("PATCH", "v2/batch/class", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            JsonObject batch = tutorBatch(r, user, body.get("batchId").getAsInt());
            JsonObject c = r.find("batchClasses", "id", body.get("classId").getAsInt());
            if (c == null || c.get("batchId").getAsInt() != batch.get("id").getAsInt()) return Reply.error(404, "Class not found");
            String problem = classProblem(r, batch, body);
            if (problem != null) return Reply.error(400, problem);
            String start = body.get("startTime").getAsString();
            String end = body.get("endTime").getAsString();
            if (end.compareTo(start) <= 0) return Reply.error(400, "A class must end after it starts");
            c.add("subjectId", body.get("subjectId"));
            c.add("facultyId", body.get("facultyId"));
            c.addProperty("start", start);
            c.addProperty("end", end);
            return Reply.data(new JsonObject(), "Class updated");
        });

        api.on("DELETE", "v2/batch/class/{classId}", call -> {
            JsonObject user = call.user();
            JsonObject c = r.find("batchClasses", "id", Integer.parseInt(call.path("classId")));
            if (c == null) return Reply.error(404, "Class not found");
            tutorBatch(r, user, c.get("batchId").getAsInt());
            r.list("batchClasses").remove(c);
            return Reply.data(new JsonObject(), "Class removed");
        });
    }

    private static JsonObject shownClass(Records r, JsonObject c) {
        JsonObject out = new JsonObject();
        out.add("id", c.get("id"));
        out.add("classId", c.get("id"));
        out.add("day", c.get("day"));
        out.add("start", c.get("start"));
        out.add("end", c.get("end"));
        JsonObject subject = r.find("subjects", "id", c.get("subjectId").getAsInt());
        if (subject != null) out.add("subjectName", subject.get("name"));
        JsonObject faculty = r.find("users", "id", c.get("facultyId").getAsInt());
        if (faculty != null) out.add("facultyName", faculty.get("name"));
        return out;
    }

    private static String classProblem(Records r, JsonObject batch, JsonObject body) {
        JsonElement subjectId = body.get("subjectId");
        if (subjectId == null || subjectId.isJsonNull() || r.find("subjects", "id", subjectId.getAsInt()) == null) {
            return "Select a subject";
        }
        JsonElement facultyId = body.get("facultyId");
        if (facultyId == null || facultyId.isJsonNull()) return "Select a faculty";
        int id = facultyId.getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !has(batch.getAsJsonArray("facultyIds"), id)) {
            return "The faculty does not teach this batch";
        }
        return null;
    }

    private static JsonObject tutorBatch(Records r, JsonObject user, int batchId) {
        JsonObject batch = batchById(r, String.valueOf(batchId));
        int id = user.get("id").getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !has(batch.getAsJsonArray("facultyIds"), id)) {
            throw new ApiServer.Failure(Reply.error(403, "You don't have permissions!"));
        }
        return batch;
    }

    private static boolean isMember(JsonObject batch, int id) {
        return batch.get("ownerId").getAsInt() == id || has(batch.getAsJsonArray("facultyIds"), id)
                || has(batch.getAsJsonArray("studentIds"), id);
    }

    private static JsonObject nameId(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("id", user.get("id"));
        out.add("name", user.get("name"));
        return out;
    }

    private static Reply homeworks(Records r, JsonObject batch, String search, int offset, int limit) {
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.list("homeworks")) {
            JsonObject homework = e.getAsJsonObject();
            if (homework.get("batchId").getAsInt() != batch.get("id").getAsInt()) continue;
            if (!homework.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            JsonObject shown = homework.deepCopy();
            shown.addProperty("sortedBy", homework.has("createdAt")
                    ? Instant.parse(homework.get("createdAt").getAsString()).toEpochMilli() : 0L);
            found.add(shown);
        }
        found.sort(Comparator.comparingLong((JsonObject h) -> h.get("sortedBy").getAsLong()).reversed());
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add("homework", ApiServer.page(all, offset, limit));
        data.addProperty("count", all.size());
        data.addProperty("totalStudentsInBatch", batch.getAsJsonArray("studentIds").size());
        return Reply.data(data, "Homeworks");
    }

    private static JsonObject batchById(Records r, String id) {
        JsonObject batch = r.find("batches", "id", Integer.parseInt(id));
        if (batch == null) throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        return batch;
    }

    private static boolean has(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
