package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiServer.Reply;

/**
 * The homes: update check, organisation details, the bottom tabs of the user's role and the
 * organisation's survey of a screen.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "orgs/{orgCode}/forceUpdate", call -> {
            call.user();
            JsonObject rule = r.find("appVersions", "orgCode", call.path("orgCode"));
            JsonObject update = new JsonObject();
            String version = call.query("versionName");
            int type = 0;
            if (rule != null && version != null && !version.isEmpty()) {
                if (compareVersions(version, rule.get("minVersion").getAsString()) < 0) {
                    type = 2;
                } else if (compareVersions(version, rule.get("latestVersion").getAsString()) < 0) {
                    type = 1;
                }
            }
            update.addProperty("type", type);
            if (type > 0) update.addProperty("message", rule.get(type == 2 ? "forceMessage" : "message").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", "Update check");
            body.add("forceUpdate", update);
            return Reply.ok(body);
        });

        api.on("GET", "v2/org/details", call -> {
            JsonObject org = r.find("orgs", "id", call.user().get("orgId").getAsInt());
            if (org == null) return Reply.error(404, "Organisation not found");
            JsonObject data = new JsonObject();
            data.add("organizationDetails", org.get("details"));
            return Reply.data(data, "Org details");
        });

        api.on("GET", "v2/org/home/tabs", call -> {
            JsonObject user = call.user();
            JsonArray tabs = new JsonArray();
            JsonElement subscription = JsonNull.INSTANCE;
            for (JsonElement e : r.list("homeTabs")) {
                JsonObject set = e.getAsJsonObject();
                if (set.get("orgId").getAsInt() == user.get("orgId").getAsInt()
                        && set.get("userType").getAsInt() == user.get("type").getAsInt()) {
                    tabs = set.getAsJsonArray("tabs");
                    if (set.has("subscription")) subscription = set.get("subscription");
                }
            }
            JsonObject data = new JsonObject();
            data.add("tabs", tabs);
            data.add("subscription", subscription);
            return Reply.data(data, "Home tabs");
        });

        api.on("GET", "students/dashboard", call -> {
            JsonObject student = studentOf(r, call);
            int tests = 0;
            int attempted = 0;
            float percentages = 0;
            JsonArray batches = new JsonArray();
            java.util.Map<String, JsonObject> byCode = new java.util.LinkedHashMap<>();
            for (JsonElement e : r.list("studentTests")) {
                JsonObject test = e.getAsJsonObject();
                String code = test.get("batchCode").getAsString();
                if (!inBatch(r, student, code)) continue;
                tests++;
                JsonObject shown = testFor(test, student);
                if (shown.has("scoredMarks")) {
                    attempted++;
                    percentages += 100f * shown.get("scoredMarks").getAsFloat() / test.get("maxMarks").getAsFloat();
                }
                JsonObject batch = byCode.get(code);
                if (batch == null) {
                    batch = new JsonObject();
                    batch.addProperty("batchCode", code);
                    batch.addProperty("batchName", r.find("batches", "batchCode", code).get("name").getAsString());
                    batch.addProperty("testsCount", 0);
                    byCode.put(code, batch);
                    batches.add(batch);
                }
                batch.addProperty("testsCount", batch.get("testsCount").getAsInt() + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("testsCount", tests);
            data.addProperty("attemptedCount", attempted);
            data.addProperty("averagePercentage", attempted == 0 ? 0 : percentages / attempted);
            data.add("batches", batches);
            return Reply.data(data, "Dashboard");
        });

        api.on("GET", "students/dashboard/batches/{batchCode}", call -> {
            JsonObject student = studentOf(r, call);
            String code = call.path("batchCode");
            if (!inBatch(r, student, code)) return Reply.error(404, "Batch not found");
            JsonArray tests = new JsonArray();
            for (JsonElement e : r.list("studentTests")) {
                JsonObject test = e.getAsJsonObject();
                if (test.get("batchCode").getAsString().equalsIgnoreCase(code)) tests.add(testFor(test, student));
            }
            return Reply.data(tests, "Batch tests");
        });

        api.on("POST", "students/batches/{batchCode}/requests", call -> {
            JsonObject student = studentOf(r, call);
            JsonObject batch = r.find("batches", "batchCode", call.path("batchCode"));
            if (batch == null) return Reply.error(404, "No batch found for the code " + call.path("batchCode"));
            if (batch.getAsJsonArray("studentIds").contains(student.get("id"))) {
                return Reply.error(409, "You are already in " + batch.get("name").getAsString());
            }
            if (!batch.has("requestIds")) batch.add("requestIds", new JsonArray());
            JsonArray requests = batch.getAsJsonArray("requestIds");
            if (!requests.contains(student.get("id"))) requests.add(student.get("id"));
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", "Request sent to join " + batch.get("name").getAsString());
            return Reply.ok(body);
        });

        api.on("GET", "v2/org/monkey", call -> {
            JsonObject user = call.user();
            JsonObject data = null;
            for (JsonElement e : r.list("surveys")) {
                JsonObject survey = e.getAsJsonObject();
                if (survey.get("orgId").getAsInt() == user.get("orgId").getAsInt()
                        && survey.get("screen").getAsString().equalsIgnoreCase(String.valueOf(call.query("screen")))) {
                    data = survey;
                }
            }
            return Reply.data(data == null ? JsonNull.INSTANCE : data, "Survey");
        });
    }

    /** The student a student's or parent's request is about: the studentId asked for, else the user. */
    static JsonObject studentOf(Records r, ApiServer.Call call) {
        JsonObject user = call.user();
        int studentId = call.queryInt("studentId", user.get("id").getAsInt());
        if (studentId == user.get("id").getAsInt()) return user;
        JsonObject student = r.find("users", "id", studentId);
        boolean child = user.has("parentOf") && user.getAsJsonArray("parentOf").contains(new JsonPrimitive(studentId));
        if (student == null || !child) throw new ApiServer.Failure(Reply.error(403, "Not your student"));
        return student;
    }

    private static boolean inBatch(Records r, JsonObject student, String batchCode) {
        JsonObject batch = r.find("batches", "batchCode", batchCode);
        return batch != null && batch.getAsJsonArray("studentIds").contains(student.get("id"));
    }

    /** The test as the student sees it: scoredMarks only when the student has marks. */
    private static JsonObject testFor(JsonObject test, JsonObject student) {
        JsonObject shown = test.deepCopy();
        shown.remove("marks");
        JsonElement marks = test.getAsJsonObject("marks").get(student.get("id").getAsString());
        if (marks != null) shown.add("scoredMarks", marks);
        return shown;
    }

    /** Compares dotted version names part by part as numbers ("2.10" is after "2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parsePart(x[i]) : 0;
            int q = i < y.length ? parsePart(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parsePart(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
