package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** A user profile's performance (with its filters) and payments tabs, answered through ProfileRoutes' tab data route. */
final class ProfileTabRoutes {

    static final int BATCH_TESTS = 1;
    static final int COURSE_TESTS = 2;

    private ProfileTabRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        ProfileRoutes.tab(api, ProfileRoutes.PAYMENTS, call -> Reply.data(
                payments(r, call.user(), call.queryInt("userId", -1)), "Payments"));
        ProfileRoutes.tab(api, ProfileRoutes.PERFORMANCE, call -> Reply.data(
                tabData(performance(r, call, call.queryInt("userId", -1))), "Performance"));
    }

    private static JsonObject tabData(JsonElement responseData) {
        JsonObject data = new JsonObject();
        data.add("responseData", responseData);
        return data;
    }

    /**
     * The student's results, newest first: batch tests with marks (sub tab 1) or course test
     * attempts (sub tab 2), kept when they match the batches, courses, test types and the date
     * range (yyyy-MM-dd, either end open) asked for.
     */
    private static JsonArray performance(Records r, Call call, int userId) {
        Set<String> batchIds = ids(call.query("batchIdColl"));
        Set<String> courseIds = ids(call.query("courses"));
        Set<String> types = ids(call.query("testType"));
        String start = call.query("startDate");
        String end = call.query("endDate");
        List<JsonObject> rows = new ArrayList<>();
        if (call.queryInt("subTabId", BATCH_TESTS) == COURSE_TESTS) {
            for (JsonElement e : r.list("courseTestAttempts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("studentId").getAsInt() != userId) continue;
                if (!courseIds.isEmpty() && !courseIds.contains(a.get("courseId").getAsString())) continue;
                JsonObject course = r.find("courses", "id", a.get("courseId").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("testName", a.has("testName") ? a.get("testName").getAsString() : "Test " + a.get("testId").getAsString());
                if (course != null) row.add("courseName", course.get("name"));
                row.addProperty("testType", 1);
                row.add("scoredMarks", a.get("scoredMarks"));
                row.add("maxMarks", a.get("maxMarks"));
                rows.add(row);
            }
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        }
        for (JsonElement e : r.list("batchTestMarks")) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get("studentId").getAsInt() != userId) continue;
            JsonObject test = r.find("batchTests", "id", mark.get("batchTestId").getAsInt());
            if (test == null) continue;
            if (!batchIds.isEmpty() && !batchIds.contains(test.get("batchId").getAsString())) continue;
            if (!types.isEmpty() && !types.contains(test.get("testType").getAsString())) continue;
            String day = test.get("startTime").getAsString().substring(0, 10);
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            JsonObject batch = r.find("batches", "id", test.get("batchId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("testName", test.get("testName"));
            row.add("testType", test.get("testType"));
            row.add("startTime", test.get("startTime"));
            if (test.has("endTime")) row.add("endTime", test.get("endTime"));
            row.add("scoredMarks", mark.get("scoredMarks"));
            row.add("maxMarks", test.get("maxMarks"));
            if (test.has("solutionUrl")) row.add("solutionUrl", test.get("solutionUrl"));
            if (batch != null) {
                row.add("batchName", batch.get("name"));
                JsonObject owner = r.find("users", "id", batch.get("ownerId").getAsInt());
                if (owner != null) row.add("tutorName", owner.get("name"));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("startTime").getAsString()).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static Set<String> ids(String list) {
        Set<String> out = new HashSet<>();
        if (list == null) return out;
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    /**
     * The user's instalments (those of the viewing tutor's records when a tutor asks) split into
     * due (unpaid, due date passed), upcoming (unpaid) and paid, with their totals.
     */
    private static JsonObject payments(Records r, JsonObject viewer, int userId) {
        boolean tutor = viewer.get("type").getAsInt() == 3;
        String now = Instant.now().toString();
        JsonArray due = new JsonArray();
        JsonArray upcoming = new JsonArray();
        JsonArray paid = new JsonArray();
        double total = 0;
        double totalPaid = 0;
        for (JsonElement e : r.list("feeRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("studentId").getAsInt() != userId) continue;
            if (tutor && record.get("tutorId").getAsInt() != viewer.get("id").getAsInt()) continue;
            JsonArray instalments = record.getAsJsonArray("instalments");
            for (int n = 0; n < instalments.size(); n++) {
                JsonObject i = instalments.get(n).getAsJsonObject();
                JsonObject t = FeeRoutes.transaction(r, record, n + 1, i);
                double amount = i.get("discountedAmount").getAsDouble();
                total += amount;
                if (i.get("isPaid").getAsInt() == 1) {
                    totalPaid += amount;
                    paid.add(t);
                } else if (i.get("dueDate").getAsString().compareTo(now) < 0) {
                    due.add(t);
                } else {
                    upcoming.add(t);
                }
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalFees", total);
        summary.addProperty("totalPaid", totalPaid);
        summary.addProperty("totalUnpaid", total - totalPaid);
        JsonObject instalmentData = new JsonObject();
        instalmentData.add("dueInstalments", due);
        instalmentData.add("upcomingInstalments", upcoming);
        instalmentData.add("paidInstalments", paid);
        JsonObject responseData = new JsonObject();
        responseData.add("summary", summary);
        responseData.add("instalmentData", instalmentData);
        JsonObject data = new JsonObject();
        data.add("responseData", responseData);
        return data;
    }
}
