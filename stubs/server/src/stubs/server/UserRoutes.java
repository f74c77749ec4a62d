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

        api.on("DELETE", "v2/users", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can delete users");
            String ids = call.query("userIds");
            if (ids == null || ids.isEmpty()) return Reply.error(400, "No users given");
            int deleted = 0;
            for (String id : ids.split(",")) {
                JsonObject u = r.find("users", "id", Integer.parseInt(id.trim()));
                if (u == null || u.get("orgId").getAsInt() != tutor.get("orgId").getAsInt()
                        || u.get("type").getAsInt() == 3) continue;
                r.list("users").remove(u);
                deleted++;
            }
            if (deleted == 0) return Reply.error(404, "No such users");
            return Reply.data(new JsonObject(), deleted + " users deleted");
        });

        api.on("POST", "tutors/update/profile", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can edit users");
            JsonObject u = r.find("users", "id", call.body().get("userId").getAsInt());
            if (u == null || u.get("orgId").getAsInt() != tutor.get("orgId").getAsInt()) return Reply.error(404, "No such user");
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Name is required");
            String mobile = call.bodyString("mobile");
            if (mobile != null && !mobile.matches("\\d{10}")) return Reply.error(400, "Invalid mobile number");
            u.addProperty("name", name.trim());
            if (mobile != null) u.addProperty("mobile", mobile);
            return Reply.data(u, "Profile updated");
        });

        api.on("DELETE", "v2/tutors/remove/parent/{studentId}/{parentId}", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can remove parents");
            JsonObject parent = r.find("users", "id", Integer.parseInt(call.path("parentId")));
            JsonPrimitive student = new JsonPrimitive(Integer.parseInt(call.path("studentId")));
            if (parent == null || !parent.has("parentOf") || !parent.getAsJsonArray("parentOf").contains(student)) {
                return Reply.error(404, "Not a parent of this student");
            }
            parent.getAsJsonArray("parentOf").remove(student);
            return Reply.data(new JsonObject(), "Parent removed");
        });

        api.on("POST", "parents/students/search", call -> {
            JsonObject parent = call.user();
            if (parent.get("type").getAsInt() != 2) return Reply.error(403, "Only parents can link students");
            String keyword = call.bodyString("keyword");
            if (keyword == null || keyword.trim().length() < 10) return Reply.error(400, "Enter a 10 digit mobile number");
            JsonArray found = new JsonArray();
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("type").getAsInt() != 1 || u.get("orgId").getAsInt() != parent.get("orgId").getAsInt()
                        || !u.has("mobile") || !u.get("mobile").getAsString().endsWith(keyword.trim())) continue;
                JsonObject code = new JsonObject();
                code.add("parentId", parent.get("id"));
                code.add("studentId", u.get("id"));
                code.addProperty("otp", String.format("%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10000)));
                r.list("studentLinkCodes").add(code);
                JsonObject s = new JsonObject();
                s.add("id", u.get("id"));
                s.add("studentId", u.get("id"));
                s.add("name", u.get("name"));
                s.add("imageUrl", u.get("imageUrl"));
                found.add(s);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", found.size() + " students found");
            body.add("data", found);
            return Reply.ok(body);
        });

        api.on("POST", "parents/students", call -> {
            JsonObject parent = call.user();
            int studentId = call.body().get("studentId").getAsInt();
            String otp = call.bodyString("otp");
            JsonObject match = null;
            for (JsonElement e : r.list("studentLinkCodes")) {
                JsonObject code = e.getAsJsonObject();
                if (code.get("parentId").getAsInt() == parent.get("id").getAsInt()
                        && code.get("studentId").getAsInt() == studentId && code.get("otp").getAsString().equals(otp)) match = code;
            }
            if (match == null) return Reply.error(400, "Invalid OTP");
            r.list("studentLinkCodes").remove(match);
            if (!parent.has("parentOf")) parent.add("parentOf", new JsonArray());
            if (!parent.getAsJsonArray("parentOf").contains(new JsonPrimitive(studentId))) parent.getAsJsonArray("parentOf").add(studentId);
            return Reply.data(new JsonObject(), "Student added");
        });

        api.on("POST", "v2/batches/multiple/appDownloads", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can add students");
            JsonArray selected = call.body().getAsJsonArray("selected");
            JsonArray batchIds = call.body().getAsJsonArray("batchIds");
            if (selected == null || selected.size() == 0) return Reply.error(400, "Select at least one student");
            if (batchIds == null || batchIds.size() == 0) return Reply.error(400, "Select at least one batch");
            int added = 0;
            for (JsonElement b : batchIds) {
                JsonObject batch = r.find("batches", "id", b.getAsInt());
                if (batch == null || batch.get("ownerId").getAsInt() != tutor.get("id").getAsInt()) return Reply.error(404, "No such batch");
                for (JsonElement id : selected) {
                    JsonObject u = r.find("users", "id", id.getAsInt());
                    if (u == null || u.get("type").getAsInt() != 1) return Reply.error(400, "Not a student: " + id);
                    if (!batch.getAsJsonArray("studentIds").contains(id)) {
                        batch.getAsJsonArray("studentIds").add(id);
                        added++;
                    }
                }
            }
            return Reply.data(new JsonObject(), added + " students added");
        });

        api.on("POST", "batches/{batchCode}/students", call -> {
            JsonObject tutor = call.user();
            JsonObject batch = r.find("batches", "batchCode", call.path("batchCode"));
            if (batch == null || batch.get("ownerId").getAsInt() != tutor.get("id").getAsInt()) return Reply.error(404, "No such batch");
            JsonArray contacts = call.body().getAsJsonArray("studentContacts");
            if (contacts == null || contacts.size() == 0) return Reply.error(400, "No valid contacts to add");
            JsonArray duplicates = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (JsonElement e : contacts) {
                JsonObject contact = e.getAsJsonObject();
                String mobile = contact.get("mobile").getAsString();
                String name = contact.get("name").getAsString();
                if (!mobile.matches("91\\d{10}") || name.isEmpty()) {
                    invalid.add(contact);
                    continue;
                }
                String ten = mobile.substring(2);
                JsonObject student = null;
                for (JsonElement u : r.list("users")) {
                    JsonObject o = u.getAsJsonObject();
                    if (o.get("type").getAsInt() == 1 && o.has("mobile") && o.get("mobile").getAsString().equals(ten)
                            && o.get("orgId").getAsInt() == tutor.get("orgId").getAsInt()) student = o;
                }
                if (student == null) {
                    student = new JsonObject();
                    student.addProperty("id", r.nextId("users"));
                    student.add("orgId", tutor.get("orgId"));
                    student.addProperty("type", 1);
                    student.addProperty("name", name);
                    student.addProperty("mobile", ten);
                    student.addProperty("imageUrl", "");
                    student.addProperty("signedUp", 0);
                    r.list("users").add(student);
                }
                if (batch.getAsJsonArray("studentIds").contains(student.get("id"))) {
                    JsonObject duplicate = new JsonObject();
                    duplicate.add("id", student.get("id"));
                    duplicate.add("name", student.get("name"));
                    duplicates.add(duplicate);
                } else {
                    batch.getAsJsonArray("studentIds").add(student.get("id"));
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", "Students added");
            if (duplicates.size() > 0 || invalid.size() > 0) {
                JsonObject error = new JsonObject();
                error.add("duplicateStudents", duplicates);
                error.add("invalidContacts", invalid);
                body.add("error", error);
            }
            return Reply.ok(body);
        });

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
                if (set.has("userId") && set.get("userId").getAsInt() != user.get("id").getAsInt()) continue;
                if (set.get("orgId").getAsInt() == user.get("orgId").getAsInt()
                        && set.get("userType").getAsInt() == user.get("type").getAsInt()) {
                    tabs = set.getAsJsonArray("tabs");
                    if (set.has("subscription")) subscription = set.get("subscription");
                    if (set.has("userId")) break;
                }
            }
            JsonObject data = new JsonObject();
            data.add("tabs", tabs);
            data.add("subscription", subscription);
            return Reply.data(data, "Home tabs");
        });

        api.on("GET", "tutors/dashboard", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors have a dashboard");
            java.util.Set<JsonElement> students = new java.util.HashSet<>();
            int requests = 0;
            JsonArray batches = new JsonArray();
            java.util.List<JsonObject> found = BatchRoutes.batchesOf(r, tutor, null, "0");
            found.sort(BatchRoutes.order("name"));
            for (JsonObject b : found) {
                for (JsonElement s : b.getAsJsonArray("studentIds")) students.add(s);
                if (b.has("requestIds")) requests += b.getAsJsonArray("requestIds").size();
                JsonObject row = new JsonObject();
                row.add("batchName", b.get("name"));
                row.addProperty("studentsCount", b.getAsJsonArray("studentIds").size());
                batches.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("batchesCount", found.size());
            data.addProperty("studentsCount", students.size());
            data.addProperty("requestsCount", requests);
            data.add("batches", batches);
            return Reply.data(data, "Dashboard");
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
