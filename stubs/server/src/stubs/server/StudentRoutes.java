// Stands in for the backend's student profile assignments tab and a student's own attendance by month with its feedback.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/**
 * The profile's assignments tab lists the homework of the student's batches (newest first) with
 * the student's submission state, filtered by batches and a yyyy-MM-dd date range; homework
 * belongs to no course, so a course filter leaves nothing. A student's attendance for a month is
 * read from the batch's marks (present when the student is in presentStudentIds), with the rating
 * and feedback the student left on each, which POST v2/attendance/feedback writes.
 */
final class StudentRoutes {

    private StudentRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        ProfileRoutes.tab(api, ProfileRoutes.ASSIGNMENTS, call -> {
            call.user();
            JsonObject student = ProfileRoutes.profileUser(call);
            JsonObject data = new JsonObject();
            data.add("responseData", assignments(r, call, student.get("id").getAsInt()));
            return Reply.data(data, "Assignments");
        });

        api.on("GET", "v2/attendance/tab/student/{batchId}", call -> monthAttendance(r, call));

        api.on("POST", "v2/attendance/feedback", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            JsonObject mark = r.find("attendance", "id", body.has("attendanceId") ? body.get("attendanceId").getAsInt() : -1);
            if (mark == null || mark.get("batchId").getAsInt() != (body.has("batchId") ? body.get("batchId").getAsInt() : -1)) {
                return Reply.error(404, "Attendance not found");
            }
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) return Reply.error(400, "Rating must be 1 to 5");
            if (user.get("type").getAsInt() != 1) return Reply.error(403, "Only the student can rate a class");
            int studentId = user.get("id").getAsInt();
            JsonObject feedback = feedbackOf(r, mark, studentId);
            if (feedback == null) {
                feedback = new JsonObject();
                feedback.addProperty("id", Math.max(10101, r.nextId("attendanceFeedback")));
                feedback.add("attendanceId", mark.get("id"));
                feedback.addProperty("studentId", studentId);
                r.list("attendanceFeedback").add(feedback);
            }
            feedback.addProperty("rating", rating);
            feedback.addProperty("feedback", body.has("feedback") && !body.get("feedback").isJsonNull() ? body.get("feedback").getAsString() : "");
            return Reply.data(new JsonObject(), "Feedback saved");
        });
    }

    /** GET v2/attendance/tab/{batchId} or …/student/{batchId} with month and year: the student's marks, oldest first, paged. */
    static Reply monthAttendance(Records r, Call call) {
        JsonObject user = call.user();
        JsonObject batch = r.find("batches", "id", call.path("batchId"));
        if (batch == null) return Reply.error(404, "Batch not found");
        int studentId = user.get("type").getAsInt() == 1 ? user.get("id").getAsInt() : call.queryInt("studentId", -1);
        JsonPrimitive student = new JsonPrimitive(studentId);
        if (!batch.getAsJsonArray("studentIds").contains(student)) return Reply.error(404, "Student is not in this batch");
        if (user.get("type").getAsInt() == 2 && !(user.has("parentOf") && user.getAsJsonArray("parentOf").contains(student))) {
            return Reply.error(403, "Not your ward");
        }
        String month = String.format("%04d-%02d", call.queryInt("year", 0), call.queryInt("month", 0));
        List<JsonObject> marks = new ArrayList<>();
        for (JsonElement e : r.list("attendance")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("batchId").getAsInt() == batch.get("id").getAsInt() && m.get("attDate").getAsString().startsWith(month)) marks.add(m);
        }
        marks.sort(Comparator.comparing((JsonObject m) -> m.get("attDate").getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject m : marks) {
            JsonObject row = new JsonObject();
            row.add("attendanceId", m.get("id"));
            row.addProperty("attDate", m.get("attDate").getAsString() + "T00:00:00.000Z");
            row.addProperty("isPresent", m.getAsJsonArray("presentStudentIds").contains(student) ? 1 : 0);
            JsonObject feedback = feedbackOf(r, m, studentId);
            row.addProperty("rating", feedback == null ? 0 : feedback.get("rating").getAsInt());
            row.addProperty("feedback", feedback == null ? "" : feedback.get("feedback").getAsString());
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("attendances", ApiServer.page(rows, call.queryInt("offset", 0), call.queryInt("limit", 30)));
        return Reply.data(data, "Attendance");
    }

    private static JsonObject feedbackOf(Records r, JsonObject mark, int studentId) {
        for (JsonElement e : r.list("attendanceFeedback")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("attendanceId").getAsInt() == mark.get("id").getAsInt() && f.get("studentId").getAsInt() == studentId) return f;
        }
        return null;
    }

    private static JsonArray assignments(Records r, Call call, int studentId) {
        Set<String> batchIds = ids(call.query("batchIdColl"));
        String start = call.query("startDate");
        String end = call.query("endDate");
        JsonArray rows = new JsonArray();
        if (!ids(call.query("courses")).isEmpty()) return rows;
        JsonPrimitive student = new JsonPrimitive(studentId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.list("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            JsonObject batch = r.find("batches", "id", hw.get("batchId").getAsInt());
            if (batch == null || !batch.getAsJsonArray("studentIds").contains(student)) continue;
            if (!batchIds.isEmpty() && !batchIds.contains(hw.get("batchId").getAsString())) continue;
            String day = hw.has("createdAt") ? hw.get("createdAt").getAsString().substring(0, 10) : "";
            if (start != null && !start.isEmpty() && day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0) continue;
            found.add(hw);
        }
        found.sort(Comparator.comparing((JsonObject hw) -> hw.has("createdAt") ? hw.get("createdAt").getAsString() : "").reversed());
        for (JsonObject hw : found) {
            JsonObject submission = null;
            for (JsonElement e : r.list("homeworkSubmissions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("homeworkId").getAsInt() == hw.get("id").getAsInt() && s.get("studentId").getAsInt() == studentId) submission = s;
            }
            JsonObject creator = r.find("users", "id", hw.get("creatorId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("topic", hw.get("title"));
            row.addProperty("tutorName", creator == null ? "" : creator.get("name").getAsString());
            row.add("submissionDate", hw.has("createdAt") ? hw.get("createdAt") : null);
            row.addProperty("status", submission == null ? "Pending" : "Submitted");
            row.addProperty("statusColor", submission == null ? "#F5A623" : "#4CAF50");
            JsonObject deeplink = new JsonObject();
            deeplink.addProperty("screen", "STUDENT_HOMEWORK");
            deeplink.addProperty("paramOne", String.valueOf(hw.get("id").getAsInt()));
            deeplink.add("paramTwo", r.find("batches", "id", hw.get("batchId").getAsInt()).get("batchCode"));
            row.add("deeplink", deeplink);
            rows.add(row);
        }
        return rows;
    }

    private static Set<String> ids(String param) {
        Set<String> ids = new HashSet<>();
        if (param == null) return ids;
        for (String id : Arrays.asList(param.split(","))) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }
}
