package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Failure;
import stubs.server.ApiServer.Reply;

/** Homework and tests: a new test's batch, grade boundaries, batch tests (marks, results, rescheduling, the online link), leaderboards, homework submissions (list, bulk approval, review, reminders), course test results. */
public final class TestRoutes {

    private TestRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "tutors/batches", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can create tests");
            List<JsonObject> found = BatchRoutes.batchesOf(r, user, null, "0");
            found.sort(BatchRoutes.order(null));
            JsonArray data = new JsonArray();
            for (JsonObject b : found) {
                JsonObject row = new JsonObject();
                row.add("batchId", b.get("id"));
                row.add("batchCode", b.get("batchCode"));
                row.add("name", b.get("name"));
                row.add("createdDate", b.get("createdAt"));
                data.add(row);
            }
            return Reply.data(data, "Batches");
        });

        api.on("GET", "v2/batches/tests/grades/stats", call -> {
            JsonObject setting = gradeSetting(r, call.user());
            JsonObject data = new JsonObject();
            data.add("grades", setting.get("grades"));
            return Reply.data(data, "Grades");
        });

        api.on("PATCH", "v2/batches/tests/grades/update/stats", call -> {
            JsonObject setting = gradeSetting(r, call.user());
            JsonArray grades = call.body().getAsJsonArray("grades");
            if (grades == null || grades.size() == 0) return Reply.error(400, "Add at least one grade");
            List<Double> lows = new ArrayList<>();
            for (JsonElement e : grades) {
                JsonObject g = e.getAsJsonObject();
                JsonElement name = g.get("grade");
                JsonElement low = g.get("minPercent");
                if (name == null || name.isJsonNull() || name.getAsString().isEmpty() || low == null || low.isJsonNull()) {
                    return Reply.error(400, "Every grade needs a name and a lowest percentage");
                }
                double value = low.getAsDouble();
                if (value < 0 || value > 100) return Reply.error(400, "Percentages must be between 0 and 100");
                if (lows.contains(value)) return Reply.error(400, "Two grades cannot start at the same percentage");
                lows.add(value);
            }
            setting.add("grades", grades);
            return Reply.data(new JsonObject(), "Grades updated");
        });

        api.on("PATCH", "v2/batches/tests/{batchTestId}", call -> {
            JsonObject user = call.user();
            JsonObject test = r.find("batchTests", "id", call.path("batchTestId"));
            if (test == null) return Reply.error(404, "Test not found");
            JsonObject batch = r.find("batches", "id", test.get("batchId").getAsInt());
            int id = user.get("id").getAsInt();
            if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
                return Reply.error(403, "Not allowed");
            }
            if (!batch.get("batchCode").getAsString().equals(call.bodyString("batchCode"))) {
                return Reply.error(400, "The test is not in this batch");
            }
            Instant time;
            try {
                time = Instant.parse(call.bodyString("testTime"));
            } catch (RuntimeException e) {
                return Reply.error(400, "Invalid test time");
            }
            if (time.isBefore(Instant.now())) return Reply.error(400, "Test time cannot be in the past");
            test.addProperty("testTime", call.bodyString("testTime"));
            if (call.bodyString("startTestTime") != null) test.addProperty("startTime", call.bodyString("startTestTime"));
            for (String field : new String[]{"isResultVisible", "resultCheck", "sendSMS"}) {
                if (call.body().has(field)) test.add(field, call.body().get(field));
            }
            return Reply.data(new JsonObject(), "Test updated");
        });

        api.on("PATCH", "v3/batches/tests/update/{batchTestId}", call -> {
            JsonObject user = call.user();
            JsonObject test = r.find("batchTests", "id", call.path("batchTestId"));
            if (test == null) return Reply.error(404, "Test not found");
            JsonObject batch = r.find("batches", "id", test.get("batchId").getAsInt());
            int id = user.get("id").getAsInt();
            if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
                return Reply.error(403, "Not allowed");
            }
            if (test.get("testType").getAsInt() != 3) return Reply.error(400, "Only a practice test has a question paper");
            JsonObject body = call.body();
            int questions = body.has("totalQuestions") ? body.get("totalQuestions").getAsInt() : 0;
            double correct = body.has("correctMarks") ? body.get("correctMarks").getAsDouble() : 0;
            if (questions <= 0) return Reply.error(400, "Enter the number of questions");
            if (correct <= 0) return Reply.error(400, "Marks per question must be more than 0");
            JsonArray attachments = body.getAsJsonArray("attachments");
            if (attachments == null || attachments.size() == 0) return Reply.error(400, "Attach the question paper");
            test.addProperty("totalQuestions", questions);
            test.addProperty("correctMarks", correct);
            test.addProperty("incorrectMarks", body.has("incorrectMarks") ? body.get("incorrectMarks").getAsDouble() : 0);
            test.addProperty("maxMarks", correct * questions);
            test.add("attachments", attachments);
            return Reply.data(new JsonObject(), "Practice test updated");
        });

        api.on("GET", "v3/batch/tests/stats/{batchTestId}", call -> {
            JsonObject user = call.user();
            JsonObject test = r.find("batchTests", "id", call.path("batchTestId"));
            if (test == null) return Reply.error(404, "Test not found");
            JsonObject batch = r.find("batches", "id", test.get("batchId").getAsInt());
            int id = user.get("id").getAsInt();
            if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
                return Reply.error(403, "Not allowed");
            }
            JsonArray all = new JsonArray();
            for (JsonElement sid : batch.getAsJsonArray("studentIds")) {
                JsonObject u = r.find("users", "id", sid.getAsInt());
                JsonObject row = new JsonObject();
                row.add("id", u.get("id"));
                row.add("studentId", u.get("id"));
                row.add("name", u.get("name"));
                row.add("imageUrl", u.get("imageUrl"));
                JsonObject marks = marks(r, test, u.get("id").getAsInt());
                if (marks != null) {
                    row.add("scoredMarks", marks.get("scoredMarks"));
                    row.add("maxMarks", test.get("maxMarks"));
                }
                if (test.has("sections")) row.add("sections", sections(test, marks));
                all.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("students", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            return Reply.data(data, "Marks");
        });

        api.on("GET", "v2/students/batches/{batchCode}/tests/{batchTestId}/stats", call -> {
            JsonObject user = call.user();
            JsonObject test = r.find("batchTests", "id", call.path("batchTestId"));
            if (test == null || !test.get("batchCode").getAsString().equals(call.path("batchCode"))) {
                return Reply.error(404, "Test not found");
            }
            int studentId = call.queryInt("studentId", user.get("id").getAsInt());
            if (studentId != user.get("id").getAsInt() && !contains(user.getAsJsonArray("parentOf"), studentId)) {
                return Reply.error(403, "Not allowed");
            }
            JsonObject mine = marks(r, test, studentId);
            if (mine == null || test.get("resultCheck").getAsInt() != 1) return Reply.error(406, "Result not declared yet");
            int rank = 1;
            int taken = 0;
            for (JsonElement e : r.list("batchTestMarks")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("batchTestId").getAsInt() != test.get("id").getAsInt()) continue;
                taken++;
                if (m.get("scoredMarks").getAsDouble() > mine.get("scoredMarks").getAsDouble()) rank++;
            }
            JsonObject data = new JsonObject();
            data.add("scoredMarks", mine.get("scoredMarks"));
            data.add("maxMarks", test.get("maxMarks"));
            data.addProperty("rank", rank);
            data.addProperty("totalStudents", taken);
            if (test.has("sections")) data.add("sections", sections(test, mine));
            return Reply.data(data, "Result");
        });

        api.on("GET", "students/tests/{batchTestId}/appear", call -> {
            JsonObject user = call.user();
            JsonObject test = r.find("batchTests", "id", call.path("batchTestId"));
            if (test == null) return Reply.error(404, "Test not found");
            JsonObject batch = r.find("batches", "id", test.get("batchId").getAsInt());
            if (!contains(batch.getAsJsonArray("studentIds"), user.get("id").getAsInt())) {
                return Reply.error(403, "You are not in this batch");
            }
            if (test.get("testType").getAsInt() != 1) return Reply.error(400, "This test is not online");
            JsonObject data = new JsonObject();
            data.addProperty("testUrl", "https://tests.example/appear/" + test.get("id").getAsInt()
                    + "?student=" + user.get("id").getAsInt());
            return Reply.data(data, "Test link");
        });

        api.on("GET", "v2/leaderboard/batches/tests/stats/{testId}", call -> {
            JsonObject user = call.user();
            int testId = Integer.parseInt(call.path("testId"));
            String batchTestId = call.query("batchTestId");
            String batchIdArray = call.query("batchIdArray");
            List<String> batchIds = batchIdArray == null || batchIdArray.isEmpty()
                    ? new ArrayList<>() : Arrays.asList(batchIdArray.split(","));
            int id = user.get("id").getAsInt();
            List<JsonObject> entries = new ArrayList<>();
            JsonArray batches = new JsonArray();
            for (JsonElement e : r.list("leaderboardEntries")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("testId").getAsInt() != testId) continue;
                JsonObject batch = r.find("batches", "id", entry.get("batchId").getAsInt());
                boolean mine = batch.get("ownerId").getAsInt() == id || contains(batch.getAsJsonArray("facultyIds"), id)
                        || contains(batch.getAsJsonArray("studentIds"), id);
                if (!mine) continue;
                if (!hasId(batches, batch.get("id").getAsInt())) {
                    JsonObject nameId = new JsonObject();
                    nameId.add("id", batch.get("id"));
                    nameId.add("name", batch.get("name"));
                    batches.add(nameId);
                }
                if (batchTestId != null && !batchTestId.equals(entry.get("batchTestId").getAsString())) continue;
                if (!batchIds.isEmpty() && !batchIds.contains(entry.get("batchId").getAsString())) continue;
                entries.add(entry);
            }
            entries.sort(Comparator.comparingDouble((JsonObject en) -> en.get("scoredMarks").getAsDouble()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject entry : entries) {
                int rank = 1;
                for (JsonObject other : entries) {
                    if (other.get("scoredMarks").getAsDouble() > entry.get("scoredMarks").getAsDouble()) rank++;
                }
                JsonObject u = r.find("users", "id", entry.get("studentId").getAsInt());
                JsonObject row = new JsonObject();
                row.add("name", u.get("name"));
                row.add("imageUrl", u.get("imageUrl"));
                row.addProperty("rank", rank);
                row.add("scoredMarks", entry.get("scoredMarks"));
                row.add("accuracy", entry.get("accuracy"));
                row.add("duration", entry.get("duration"));
                all.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("leaderboard", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.add("batches", batches);
            JsonObject sharing = new JsonObject();
            if (!entries.isEmpty()) sharing.addProperty("shareLink", "https://tests.example/leaderboard/" + testId);
            data.add("sharingDialog", sharing);
            return Reply.data(data, "Leaderboard");
        });

        api.on("GET", "v2/course/content/testStats/{courseId}/{testId}/{contentId}", call -> {
            JsonObject user = call.user();
            int studentId = call.queryInt("studentId", user.get("id").getAsInt());
            List<JsonObject> attempts = new ArrayList<>();
            JsonObject mine = null;
            for (JsonElement e : r.list("courseTestAttempts")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("courseId").getAsString().equals(call.path("courseId"))
                        || !a.get("testId").getAsString().equals(call.path("testId"))
                        || !a.get("contentId").getAsString().equals(call.path("contentId"))) continue;
                attempts.add(a);
                if (a.get("studentId").getAsInt() == studentId) mine = a;
            }
            if (mine == null) return Reply.error(404, "Test not attempted yet");
            int rank = 1;
            for (JsonObject a : attempts) {
                if (a.get("scoredMarks").getAsDouble() > mine.get("scoredMarks").getAsDouble()) rank++;
            }
            JsonObject data = new JsonObject();
            data.add("scoredMarks", mine.get("scoredMarks"));
            data.add("maxMarks", mine.get("maxMarks"));
            data.addProperty("accuracy", Math.round(1000.0 * mine.get("correct").getAsInt()
                    / Math.max(1, mine.get("attempted").getAsInt())) / 10.0);
            data.addProperty("rank", rank);
            data.addProperty("totalStudents", attempts.size());
            return Reply.data(data, "Test stats");
        });

        api.on("GET", "v3/homework/{homeworkId}", call -> {
            JsonObject homework = ownHomework(r, call, call.path("homeworkId"));
            JsonArray students = new JsonArray();
            for (JsonElement e : r.list("homeworkSubmissions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("homeworkId").getAsInt() == homework.get("id").getAsInt()) students.add(s.get("studentId"));
            }
            JsonObject data = new JsonObject();
            data.add("title", homework.get("title"));
            data.add("description", homework.get("description"));
            data.add("studentIds", students);
            return Reply.data(data, "Homework");
        });

        api.on("GET", "v3/homework/{homeworkId}/students", call -> {
            JsonObject homework = ownHomework(r, call, call.path("homeworkId"));
            String status = call.query("status");
            String search = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("homeworkSubmissions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("homeworkId").getAsInt() != homework.get("id").getAsInt()) continue;
                if (status != null && !status.isEmpty()
                        && !Arrays.asList(status.split(",")).contains(s.get("status").getAsString())) continue;
                JsonObject user = r.find("users", "id", s.get("studentId").getAsInt());
                if (!user.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                JsonObject row = new JsonObject();
                row.add("id", user.get("id"));
                row.add("studentId", user.get("id"));
                row.add("name", user.get("name"));
                row.add("imageUrl", user.get("imageUrl"));
                row.addProperty("attachments", s.getAsJsonArray("attachments").size());
                all.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("students", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            return Reply.data(data, "Students");
        });

        api.on("POST", "v3/homework/bulkapprove/{assignmentId}", call -> {
            JsonObject homework = ownHomework(r, call, call.path("assignmentId"));
            boolean all = call.body().has("isAllSelected") && call.body().get("isAllSelected").getAsBoolean();
            JsonArray selected = call.body().getAsJsonArray("selectedStudents");
            JsonArray unselected = call.body().getAsJsonArray("unselectedStudents");
            List<JsonObject> approved = new ArrayList<>();
            for (JsonElement e : r.list("homeworkSubmissions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("homeworkId").getAsInt() != homework.get("id").getAsInt()
                        || !"submitted".equals(s.get("status").getAsString())) continue;
                int studentId = s.get("studentId").getAsInt();
                if (all ? !contains(unselected, studentId) : contains(selected, studentId)) approved.add(s);
            }
            if (approved.isEmpty()) return Reply.error(400, "No submitted students selected");
            for (JsonObject s : approved) {
                s.addProperty("status", "approved");
                s.addProperty("smsSent", call.body().has("sendSMS") && call.body().get("sendSMS").getAsInt() == 1);
            }
            return Reply.data(new JsonObject(), approved.size() + " submissions approved");
        });

        api.on("GET", "v3/homework/{homeworkId}/{studentId}", call -> {
            JsonObject homework = ownHomework(r, call, call.path("homeworkId"));
            JsonObject submission = submission(r, homework, Integer.parseInt(call.path("studentId")));
            JsonObject user = r.find("users", "id", submission.get("studentId").getAsInt());
            JsonObject data = new JsonObject();
            data.add("studentId", submission.get("studentId"));
            data.add("name", user.get("name"));
            data.add("status", submission.get("status"));
            data.add("text", submission.get("text"));
            data.add("attachments", submission.get("attachments"));
            return Reply.data(data, "Submission");
        });

        api.on("PATCH", "v3/homework/updateStatus/{homeworkId}/{studentId}", call -> {
            JsonObject homework = ownHomework(r, call, call.path("homeworkId"));
            JsonObject submission = submission(r, homework, Integer.parseInt(call.path("studentId")));
            String status = call.bodyString("status");
            if (!"approved".equals(status) && !"rejected".equals(status)) {
                return Reply.error(400, "Invalid status");
            }
            if ("pending".equals(submission.get("status").getAsString())) {
                return Reply.error(400, "Homework not submitted yet");
            }
            submission.addProperty("status", status);
            return Reply.data(new JsonObject(), "Status updated");
        });

        api.on("POST", "v3/homework/notifyGenerate", call -> {
            Map<String, String> form = form(call);
            JsonObject homework = ownHomework(r, call, form.get("assignmentId"));
            JsonObject submission = submission(r, homework, Integer.parseInt(form.get("selectedStudent")));
            if (!"pending".equals(submission.get("status").getAsString())) {
                return Reply.error(400, "Student has already submitted");
            }
            JsonObject reminder = new JsonObject();
            reminder.addProperty("id", r.nextId("homeworkReminders"));
            reminder.add("homeworkId", homework.get("id"));
            reminder.add("studentId", submission.get("studentId"));
            r.list("homeworkReminders").add(reminder);
            JsonObject user = r.find("users", "id", submission.get("studentId").getAsInt());
            return Reply.data(new JsonObject(), "Reminder sent to " + user.get("name").getAsString());
        });

        api.on("POST", "v3/{batchId}/homework", call -> {
            JsonObject batch = r.find("batches", "id", Integer.parseInt(call.path("batchId")));
            if (batch == null) return Reply.error(404, "Batch not found");
            int id = call.user().get("id").getAsInt();
            if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
                return Reply.error(403, "Not allowed");
            }
            String title = call.bodyString("title");
            if (title == null || title.trim().isEmpty()) return Reply.error(400, "Title is required");
            boolean all = call.body().has("isAllSelected") && call.body().get("isAllSelected").getAsBoolean();
            List<Integer> students = new ArrayList<>();
            for (JsonElement e : batch.getAsJsonArray("studentIds")) {
                int student = e.getAsInt();
                if (all ? !contains(call.body().getAsJsonArray("unselectedStudents"), student)
                        : contains(call.body().getAsJsonArray("selectedStudents"), student)) students.add(student);
            }
            if (students.isEmpty()) return Reply.error(400, "Select at least one student");
            JsonObject homework = new JsonObject();
            homework.addProperty("id", r.nextId("homeworks"));
            homework.add("batchId", batch.get("id"));
            homework.add("batchCode", batch.get("batchCode"));
            homework.addProperty("title", title.trim());
            homework.addProperty("description", call.bodyString("description"));
            homework.addProperty("creatorId", id);
            homework.addProperty("createdAt", Instant.now().toString());
            r.list("homeworks").add(homework);
            for (int student : students) addSubmission(r, homework, student);
            JsonObject data = new JsonObject();
            data.add("id", homework.get("id"));
            return Reply.data(data, "Homework created");
        });

        api.on("PATCH", "v3/homework/edit/{homeworkId}", call -> {
            JsonObject homework = ownHomework(r, call, call.path("homeworkId"));
            String title = call.bodyString("title");
            if (title == null || title.trim().isEmpty()) return Reply.error(400, "Title is required");
            homework.addProperty("title", title.trim());
            homework.addProperty("description", call.bodyString("description"));
            JsonObject batch = r.find("batches", "id", homework.get("batchId").getAsInt());
            boolean all = call.body().has("isAllSelected") && call.body().get("isAllSelected").getAsBoolean();
            for (JsonElement e : batch.getAsJsonArray("studentIds")) {
                int student = e.getAsInt();
                boolean chosen = all ? !contains(call.body().getAsJsonArray("unselectedStudents"), student)
                        : contains(call.body().getAsJsonArray("selectedStudents"), student);
                JsonObject had = null;
                for (JsonElement s : r.list("homeworkSubmissions")) {
                    JsonObject sub = s.getAsJsonObject();
                    if (sub.get("homeworkId").getAsInt() == homework.get("id").getAsInt()
                            && sub.get("studentId").getAsInt() == student) had = sub;
                }
                if (chosen && had == null) addSubmission(r, homework, student);
                if (!chosen && had != null && "pending".equals(had.get("status").getAsString())) {
                    r.list("homeworkSubmissions").remove(had);
                }
            }
            return Reply.data(new JsonObject(), "Homework updated");
        });

        api.on("GET", "v3/student/homework/{homeworkId}", call -> {
            JsonObject submission = ownSubmission(r, call, call.path("homeworkId"), call.queryInt("studentId", -1));
            JsonObject user = r.find("users", "id", submission.get("studentId").getAsInt());
            JsonObject data = new JsonObject();
            data.add("studentId", submission.get("studentId"));
            data.add("name", user.get("name"));
            data.add("status", submission.get("status"));
            data.add("text", submission.get("text"));
            data.add("attachments", submission.get("attachments"));
            return Reply.data(data, "Homework");
        });

        api.on("PATCH", "v2/homeworks/complete/{homeworkId}", call -> {
            JsonObject submission = ownSubmission(r, call, call.path("homeworkId"), bodyStudent(call));
            if (!"pending".equals(submission.get("status").getAsString())) {
                return Reply.error(400, "Homework already submitted");
            }
            return answer(call, submission, "Homework submitted");
        });

        api.on("POST", "v3/student/homework/resubmit/{assignmentId}", call -> {
            JsonObject submission = ownSubmission(r, call, call.path("assignmentId"), bodyStudent(call));
            String status = submission.get("status").getAsString();
            if ("pending".equals(status)) return Reply.error(400, "Submit the homework first");
            if ("approved".equals(status)) return Reply.error(400, "Homework already approved");
            return answer(call, submission, "Homework resubmitted");
        });
    }

    private static void addSubmission(Records r, JsonObject homework, int student) {
        JsonObject submission = new JsonObject();
        submission.addProperty("id", r.nextId("homeworkSubmissions"));
        submission.add("homeworkId", homework.get("id"));
        submission.addProperty("studentId", student);
        submission.addProperty("status", "pending");
        submission.addProperty("text", "");
        submission.add("attachments", new JsonArray());
        r.list("homeworkSubmissions").add(submission);
    }

    private static int bodyStudent(Call call) {
        String student = call.bodyString("studentId");
        return student == null ? -1 : Integer.parseInt(student);
    }

    /** The submission of the signed-in student, or of the named child for a parent. */
    private static JsonObject ownSubmission(Records r, Call call, String homeworkId, int studentId) {
        JsonObject user = call.user();
        JsonObject homework = r.find("homeworks", "id", homeworkId);
        if (homework == null) throw new Failure(Reply.error(404, "Homework not found"));
        return submission(r, homework, user.get("type").getAsInt() == 1 ? user.get("id").getAsInt() : studentId);
    }

    /** Stores the student's answer and sends the homework for review. */
    private static Reply answer(Call call, JsonObject submission, String message) {
        String text = call.bodyString("text");
        if (text == null || text.trim().isEmpty()) return Reply.error(400, "Write your answer first");
        submission.addProperty("text", text.trim());
        submission.addProperty("status", "submitted");
        return Reply.data(new JsonObject(), message);
    }

    /** The grade boundaries of the user's institute; only tutors may see or change them. */
    static JsonObject gradeSetting(Records r, JsonObject user) {
        if (user.get("type").getAsInt() != 3) throw new Failure(Reply.error(403, "Not allowed"));
        JsonObject setting = r.find("gradeSettings", "orgId", user.get("orgId").getAsInt());
        if (setting == null) throw new Failure(Reply.error(404, "No grades set"));
        return setting;
    }

    /** The homework, if the signed-in user owns or teaches its batch; 404 or 403 otherwise. */
    static JsonObject ownHomework(Records r, Call call, String homeworkId) {
        JsonObject user = call.user();
        JsonObject homework = r.find("homeworks", "id", homeworkId);
        if (homework == null) throw new Failure(Reply.error(404, "Homework not found"));
        JsonObject batch = r.find("batches", "id", homework.get("batchId").getAsInt());
        int id = user.get("id").getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
            throw new Failure(Reply.error(403, "Not allowed"));
        }
        return homework;
    }

    static JsonArray sections(JsonObject test, JsonObject marks) {
        JsonArray out = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            if (marks != null && marks.has("sections")) {
                for (JsonElement m : marks.getAsJsonArray("sections")) {
                    if (m.getAsJsonObject().get("sectionName").equals(section.get("sectionName"))) {
                        section.add("scoredMarks", m.getAsJsonObject().get("scoredMarks"));
                    }
                }
            }
            out.add(section);
        }
        return out;
    }

    static JsonObject marks(Records r, JsonObject test, int studentId) {
        for (JsonElement e : r.list("batchTestMarks")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("batchTestId").getAsInt() == test.get("id").getAsInt() && m.get("studentId").getAsInt() == studentId) {
                return m;
            }
        }
        return null;
    }

    static JsonObject submission(Records r, JsonObject homework, int studentId) {
        int homeworkId = homework.get("id").getAsInt();
        for (JsonElement e : r.list("homeworkSubmissions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("homeworkId").getAsInt() == homeworkId && s.get("studentId").getAsInt() == studentId) return s;
        }
        throw new Failure(Reply.error(404, "No such student in this homework"));
    }

    /** The fields of a form-encoded body. */
    static Map<String, String> form(Call call) {
        Map<String, String> out = new HashMap<>();
        String text = call.request.getBody().clone().readUtf8();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    static boolean hasId(JsonArray objects, int id) {
        for (JsonElement e : objects) if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        return false;
    }

    static boolean contains(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
