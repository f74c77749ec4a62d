// Stands in for the backend's batch attendance: a day's classes with their marks, and marking or updating a class's attendance.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import stubs.server.ApiServer.Reply;

/**
 * The attendance tab lists the batch's weekly classes that fall on attDate's weekday (all, or only
 * the caller's with myClasses=1; search by subject; paging), each with whether its attendance for
 * that date is marked and how many were present. Marks are kept in the "attendance" records, one per
 * batch, class (0 for a day without a class) and date.
 */
public final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/attendance/tab/{batchId}", call -> {
            if (call.query("month") != null) return StudentRoutes.monthAttendance(r, call);
            JsonObject user = call.user();
            JsonObject batch = teachingBatch(r, user, call.path("batchId"));
            LocalDate date = dateOf(call.query("attDate"));
            int weekday = date.getDayOfWeek().getValue() % 7;
            int userId = user.get("id").getAsInt();
            boolean mine = "1".equals(call.query("myClasses"));
            String search = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            int students = batch.getAsJsonArray("studentIds").size();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("batchClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("batchId").getAsInt() != batch.get("id").getAsInt() || c.get("day").getAsInt() != weekday) continue;
                if (mine && c.get("facultyId").getAsInt() != userId) continue;
                JsonObject subject = r.find("subjects", "id", c.get("subjectId").getAsInt());
                String subjectName = subject == null ? "" : subject.get("name").getAsString();
                if (!subjectName.toLowerCase(Locale.ROOT).contains(search)) continue;
                JsonObject t = new JsonObject();
                t.add("id", c.get("id"));
                t.add("classId", c.get("id"));
                t.add("day", c.get("day"));
                t.add("start", c.get("start"));
                t.add("end", c.get("end"));
                t.addProperty("subjectName", subjectName);
                JsonObject faculty = r.find("users", "id", c.get("facultyId").getAsInt());
                if (faculty != null) t.add("facultyName", faculty.get("name"));
                boolean owner = batch.get("ownerId").getAsInt() == userId;
                t.addProperty("canTakeAttendance", owner || c.get("facultyId").getAsInt() == userId ? 1 : 0);
                JsonObject mark = markOf(r, batch, c.get("id").getAsInt(), date.toString());
                t.addProperty("marked", mark == null ? 0 : 1);
                t.addProperty("presentStudents", mark == null ? 0 : mark.getAsJsonArray("presentStudentIds").size());
                t.addProperty("totalStudents", mark == null ? students : mark.get("totalStudents").getAsInt());
                found.add(t);
            }
            found.sort(Comparator.comparing((JsonObject t) -> t.get("start").getAsString()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            TreeSet<String> marked = new TreeSet<>();
            for (JsonElement e : r.list("attendance")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("batchId").getAsInt() == batch.get("id").getAsInt()) marked.add(m.get("attDate").getAsString());
            }
            JsonArray dates = new JsonArray();
            marked.forEach(dates::add);
            JsonObject data = new JsonObject();
            data.add("timings", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 50)));
            data.addProperty("totalStudentCount", students);
            data.addProperty("totalStudentInBatch", students);
            data.add("selectedDates", dates);
            return Reply.data(data, "Classes");
        });

        api.on("POST", "v2/batches/markAttendance/{batchId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = teachingBatch(r, user, call.path("batchId"));
            JsonObject body = call.body();
            int classId = classOf(r, batch, body);
            String date = dateOf(body.has("attDate") ? body.get("attDate").getAsString() : null).toString();
            if (markOf(r, batch, classId, date) != null) return Reply.error(400, "Attendance is already marked for this class");
            JsonObject mark = new JsonObject();
            mark.addProperty("id", r.nextId("attendance"));
            mark.add("batchId", batch.get("id"));
            mark.addProperty("classId", classId);
            mark.addProperty("attDate", date);
            mark.addProperty("totalStudents", batch.getAsJsonArray("studentIds").size());
            mark.add("presentStudentIds", presentOf(batch, body));
            r.list("attendance").add(mark);
            return Reply.data(mark.deepCopy(), "Attendance marked");
        });

        api.on("PATCH", "v2/batches/markAttendance/{batchId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = teachingBatch(r, user, call.path("batchId"));
            JsonObject body = call.body();
            int classId = classOf(r, batch, body);
            String date = dateOf(body.has("attDate") ? body.get("attDate").getAsString() : null).toString();
            JsonObject mark = markOf(r, batch, classId, date);
            if (mark == null) return Reply.error(404, "Attendance is not marked for this class yet");
            mark.add("presentStudentIds", presentOf(batch, body));
            return Reply.data(mark.deepCopy(), "Attendance updated");
        });
    }

    private static JsonObject teachingBatch(Records r, JsonObject user, String batchId) {
        JsonObject batch = r.find("batches", "id", Integer.parseInt(batchId));
        if (batch == null) throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        int id = user.get("id").getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !has(batch.getAsJsonArray("facultyIds"), id)) {
            throw new ApiServer.Failure(Reply.error(403, "You don’t have attendance permissions!"));
        }
        return batch;
    }

    private static LocalDate dateOf(String value) {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ApiServer.Failure(Reply.error(400, "Invalid date"));
        }
    }

    private static int classOf(Records r, JsonObject batch, JsonObject body) {
        if (!body.has("classId") || body.get("classId").isJsonNull()) return 0;
        JsonObject c = r.find("batchClasses", "id", body.get("classId").getAsInt());
        if (c == null || c.get("batchId").getAsInt() != batch.get("id").getAsInt()) {
            throw new ApiServer.Failure(Reply.error(404, "Class not found"));
        }
        return c.get("id").getAsInt();
    }

    private static JsonArray presentOf(JsonObject batch, JsonObject body) {
        JsonArray present = body.has("presentStudentIds") ? body.getAsJsonArray("presentStudentIds") : new JsonArray();
        for (JsonElement id : present) {
            if (!has(batch.getAsJsonArray("studentIds"), id.getAsInt())) {
                throw new ApiServer.Failure(Reply.error(400, "Student " + id.getAsInt() + " is not in this batch"));
            }
        }
        return present.deepCopy();
    }

    private static JsonObject markOf(Records r, JsonObject batch, int classId, String date) {
        for (JsonElement e : r.list("attendance")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("batchId").getAsInt() == batch.get("id").getAsInt() && m.get("classId").getAsInt() == classId
                    && m.get("attDate").getAsString().equals(date)) return m;
        }
        return null;
    }

    private static boolean has(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
