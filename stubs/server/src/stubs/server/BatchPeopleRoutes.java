package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiServer.Reply;

/**
 * The people of a batch as its tutor manages them: join requests accepted or refused, students
 * added to several batches, made active or inactive in one, or removed, co-owners added by mobile
 * and removed.
 */
final class BatchPeopleRoutes {

    static final int ACCEPT = 1;
    static final int TUTOR = 3;

    private BatchPeopleRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("PATCH", "batches/{batchCode}/requests", call -> {
            JsonObject batch = ownBatch(r, call.user(), call.path("batchCode"));
            JsonObject body = call.body();
            JsonArray requests = batch.has("requestIds") ? batch.getAsJsonArray("requestIds") : new JsonArray();
            JsonArray answered = new JsonArray();
            if (body.has("joinAllStudents") && body.get("joinAllStudents").getAsInt() == 1) {
                answered.addAll(requests);
            } else if (body.has("studentId") && requests.contains(body.get("studentId"))) {
                answered.add(body.get("studentId"));
            }
            if (answered.size() == 0) return Reply.error(404, "No such join request");
            boolean accept = body.get("type").getAsInt() == ACCEPT;
            for (JsonElement id : answered) {
                requests.remove(id);
                if (accept && !batch.getAsJsonArray("studentIds").contains(id)) batch.getAsJsonArray("studentIds").add(id);
            }
            batch.add("requestIds", requests);
            return Reply.data(new JsonObject(), accept ? "Join requests accepted" : "Join requests rejected");
        });

        api.on("DELETE", "students/batches/{batchCode}/{studentId}", call -> {
            JsonObject batch = ownBatch(r, call.user(), call.path("batchCode"));
            JsonPrimitive id = new JsonPrimitive(Integer.parseInt(call.path("studentId")));
            if (!batch.getAsJsonArray("studentIds").remove(id)) return Reply.error(404, "Student is not in this batch");
            return Reply.data(new JsonObject(), "Student removed from the batch");
        });

        api.on("PATCH", "v2/batches/student/changeStatus", call -> {
            JsonObject body = call.body();
            JsonObject batch = ownBatch(r, call.user(), call.bodyString("batchCode"));
            JsonElement id = body.get("studentId");
            if (id == null || !batch.getAsJsonArray("studentIds").contains(id)) return Reply.error(404, "Student is not in this batch");
            int active = body.has("isActive") ? body.get("isActive").getAsInt() : -1;
            if (active != 0 && active != 1) return Reply.error(400, "isActive must be 0 or 1");
            if (!batch.has("inactiveStudentIds")) batch.add("inactiveStudentIds", new JsonArray());
            JsonArray inactive = batch.getAsJsonArray("inactiveStudentIds");
            inactive.remove(id);
            if (active == 0) inactive.add(id);
            return Reply.data(new JsonObject(), active == 1 ? "Student marked active in the batch" : "Student marked inactive in the batch");
        });

        api.on("POST", "batches/students/multiple", call -> {
            JsonObject tutor = call.user();
            JsonObject body = call.body();
            JsonArray codes = body.getAsJsonArray("batchCodeColl");
            String name = call.bodyString("name");
            String mobile = call.bodyString("mobile");
            if (codes == null || codes.size() == 0) return Reply.error(400, "Select at least one batch");
            if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("91\\d{10}")) {
                return Reply.error(400, "Enter a valid name and mobile number");
            }
            JsonObject student = null;
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("type").getAsInt() == 1 && u.has("mobile") && u.get("mobile").getAsString().equals(mobile.substring(2))
                        && u.get("orgId").getAsInt() == tutor.get("orgId").getAsInt()) student = u;
            }
            if (student == null) {
                student = new JsonObject();
                student.addProperty("id", r.nextId("users"));
                student.add("orgId", tutor.get("orgId"));
                student.addProperty("type", 1);
                student.addProperty("name", name.trim());
                student.addProperty("mobile", mobile.substring(2));
                student.addProperty("email", "");
                student.addProperty("imageUrl", "");
                r.list("users").add(student);
            }
            int added = 0;
            for (JsonElement code : codes) {
                JsonArray students = ownBatch(r, tutor, code.getAsString()).getAsJsonArray("studentIds");
                if (!students.contains(student.get("id"))) {
                    students.add(student.get("id"));
                    added++;
                }
            }
            return Reply.data(new JsonObject(), student.get("name").getAsString() + " added to " + added + (added == 1 ? " batch" : " batches"));
        });

        api.on("POST", "batches/{batchCode}/coowners", call -> {
            JsonObject owner = call.user();
            JsonObject batch = ownBatch(r, owner, call.path("batchCode"));
            String name = call.bodyString("name");
            String mobile = call.bodyString("mobile");
            if (name == null || name.isEmpty()) return Reply.error(400, "Enter the co-owner's name");
            if (mobile == null || !mobile.matches("\\d{10}")) return Reply.error(400, "Enter a valid mobile number");
            JsonObject tutor = tutorByMobile(r, owner, name, mobile);
            JsonPrimitive id = new JsonPrimitive(tutor.get("id").getAsInt());
            if (batch.get("ownerId").equals(id) || batch.getAsJsonArray("facultyIds").contains(id)) {
                return Reply.error(409, "Already a tutor of this batch");
            }
            batch.getAsJsonArray("facultyIds").add(id);
            JsonObject added = new JsonObject();
            added.add("id", id);
            added.add("name", tutor.get("name"));
            JsonObject data = new JsonObject();
            data.add("coownersDataAddedNow", added);
            return Reply.data(data, "Co-owner added");
        });

        api.on("DELETE", "v2/batches/coowner/{batchId}", call -> {
            JsonObject owner = call.user();
            JsonObject batch = r.find("batches", "id", Integer.parseInt(call.path("batchId")));
            if (batch == null) return Reply.error(404, "Batch not found");
            if (batch.get("ownerId").getAsInt() != owner.get("id").getAsInt()) {
                return Reply.error(403, "Only the batch's owner can remove co-owners");
            }
            if (!batch.getAsJsonArray("facultyIds").remove(call.body().get("coownerId"))) {
                return Reply.error(404, "Not a co-owner of this batch");
            }
            return Reply.data(new JsonObject(), "Co-owner removed");
        });
    }

    static JsonObject tutorByMobile(Records r, JsonObject owner, String name, String mobile) {
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("type").getAsInt() == TUTOR && u.has("mobile") && u.get("mobile").getAsString().equals(mobile)
                    && u.get("orgId").getAsInt() == owner.get("orgId").getAsInt()) return u;
        }
        JsonObject tutor = new JsonObject();
        tutor.addProperty("id", r.nextId("users"));
        tutor.add("orgId", owner.get("orgId"));
        tutor.addProperty("type", TUTOR);
        tutor.addProperty("name", name);
        tutor.addProperty("mobile", mobile);
        tutor.addProperty("imageUrl", "");
        r.list("users").add(tutor);
        return tutor;
    }

    static JsonObject ownBatch(Records r, JsonObject tutor, String batchCode) {
        JsonObject batch = r.find("batches", "batchCode", batchCode);
        if (batch == null) throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        int id = tutor.get("id").getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !batch.getAsJsonArray("facultyIds").contains(new JsonPrimitive(id))) {
            throw new ApiServer.Failure(Reply.error(403, "Only the batch's tutors can manage its students"));
        }
        return batch;
    }
}
