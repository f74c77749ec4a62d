package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiServer.Reply;

/** Stands in for the app's backend: tutors of the phone's contacts added as faculty (co-owners) of a batch, or as fee or enquiry caretakers. */
final class FacultyContactRoutes {

    private FacultyContactRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("POST", "v2/batches/coowners/{batchCode}", call -> {
            JsonObject owner = call.user();
            JsonObject batch = BatchPeopleRoutes.ownBatch(r, owner, call.path("batchCode"));
            JsonArray contacts = call.body().has("tutorContacts") ? call.body().getAsJsonArray("tutorContacts") : new JsonArray();
            if (contacts.size() == 0) return Reply.error(400, "Select the contacts to add");
            JsonArray added = new JsonArray();
            JsonArray duplicate = new JsonArray();
            JsonArray invalid = new JsonArray();
            for (JsonElement e : contacts) {
                JsonObject contact = e.getAsJsonObject();
                String name = contact.has("name") ? contact.get("name").getAsString() : "";
                String mobile = contact.has("mobile") ? contact.get("mobile").getAsString() : "";
                if (!mobile.matches("91\\d{10}") || name.isEmpty()) {
                    invalid.add(person(0, name, mobile));
                    continue;
                }
                JsonObject tutor = BatchPeopleRoutes.tutorByMobile(r, owner, name, mobile.substring(2));
                JsonPrimitive id = new JsonPrimitive(tutor.get("id").getAsInt());
                if (batch.get("ownerId").equals(id) || batch.getAsJsonArray("facultyIds").contains(id)) {
                    duplicate.add(person(id.getAsInt(), tutor.get("name").getAsString(), mobile));
                    continue;
                }
                batch.getAsJsonArray("facultyIds").add(id);
                JsonObject nameId = new JsonObject();
                nameId.add("id", id);
                nameId.add("name", tutor.get("name"));
                added.add(nameId);
            }
            JsonObject body = new JsonObject();
            body.addProperty("message", added.size() + " faculty added");
            if (duplicate.size() > 0 || invalid.size() > 0) {
                JsonObject error = new JsonObject();
                error.add("coowners", added);
                error.add("duplicateFaculty", duplicate);
                error.add("invalidContacts", invalid);
                body.add("error", error);
            }
            return Reply.ok(body);
        });

        api.on("POST", "v2/fees/caretakers", call -> addCaretakers(r, call, "feeCaretakers"));

        api.on("POST", "v2/enquiry/caretakers", call -> addCaretakers(r, call, "enquiryCaretakers"));
    }

    /** Each contact's tutor (made when new) becomes a caretaker of the signed-in tutor, kept in the named list. */
    private static Reply addCaretakers(Records r, ApiServer.Call call, String list) {
        JsonObject owner = call.user();
        JsonArray contacts = call.body().has("tutorContacts") ? call.body().getAsJsonArray("tutorContacts") : new JsonArray();
        if (contacts.size() == 0) return Reply.error(400, "Select the contacts to add");
        JsonArray duplicate = new JsonArray();
        JsonArray invalid = new JsonArray();
        int added = 0;
        for (JsonElement e : contacts) {
            JsonObject contact = e.getAsJsonObject();
            String name = contact.has("name") ? contact.get("name").getAsString() : "";
            JsonObject details = contact.has("contact") ? contact.getAsJsonObject("contact") : new JsonObject();
            String mobile = details.has("mobile") ? details.get("mobile").getAsString() : "";
            if (!mobile.matches("\\d{10}") || name.isEmpty()) {
                invalid.add(person(0, name, mobile));
                continue;
            }
            JsonObject tutor = BatchPeopleRoutes.tutorByMobile(r, owner, name, mobile);
            int tutorId = tutor.get("id").getAsInt();
            boolean known = tutorId == owner.get("id").getAsInt();
            for (JsonElement c : r.list(list)) {
                JsonObject o = c.getAsJsonObject();
                known |= o.get("ownerId").getAsInt() == owner.get("id").getAsInt() && o.get("tutorId").getAsInt() == tutorId;
            }
            if (known) {
                duplicate.add(person(tutorId, tutor.get("name").getAsString(), mobile));
                continue;
            }
            JsonObject caretaker = new JsonObject();
            caretaker.addProperty("id", r.nextId(list));
            caretaker.add("ownerId", owner.get("id"));
            caretaker.addProperty("tutorId", tutorId);
            r.list(list).add(caretaker);
            added++;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", added + " caretakers added");
        if (duplicate.size() > 0 || invalid.size() > 0) {
            JsonObject error = new JsonObject();
            error.add("duplicateFaculty", duplicate);
            error.add("invalidContacts", invalid);
            body.add("error", error);
        }
        return Reply.ok(body);
    }

    private static JsonObject person(int id, String name, String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("mobile", mobile);
        return p;
    }
}
