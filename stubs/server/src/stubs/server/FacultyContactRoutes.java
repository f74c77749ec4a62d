/*
 * Each route takes the signed-in user from call.user() and works on the shared Records lists.
 * Contacts are split into added, duplicate and invalid entries, and the last two come back under
 * an error object inside a 200 body. Co-owner mobiles must be 91 followed by ten digits, and the
 * prefix is dropped before lookup, while caretaker and register mobiles must be ten bare digits.
 * Registration reports a conflict when the users list did not grow, meaning tutorByMobile found an
 * existing tutor rather than making one.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.server.ApiServer.Reply;

/**
 * Stands in for the app's backend: tutors of the phone's contacts (or one by name and mobile) added
 * as faculty (co-owners) of a batch, or as fee or enquiry caretakers; the caretakers listed and
 * removed; a tutor registered in the organisation.
 */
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

        api.on("GET", "v2/fees/caretakers", call -> caretakers(r, call.user(), "feeCaretakers"));

        api.on("GET", "v2/enquiry/caretakers", call -> caretakers(r, call.user(), "enquiryCaretakers"));

        api.on("DELETE", "v2/fees/caretakers/{caretakerTutorId}", call -> removeCaretaker(r, call, "feeCaretakers"));

        api.on("DELETE", "v2/enquiry/caretakers/{caretakerTutorId}", call -> removeCaretaker(r, call, "enquiryCaretakers"));

        api.on("POST", "v2/tutors/register", call -> {
            JsonObject owner = call.user();
            String name = call.bodyString("name");
            JsonObject contact = call.body().has("contact") ? call.body().getAsJsonObject("contact") : new JsonObject();
            String mobile = contact.has("mobile") ? contact.get("mobile").getAsString() : "";
            if (name == null || name.trim().isEmpty() || !mobile.matches("\\d{10}")) {
                return Reply.error(400, "Enter a valid name and mobile number");
            }
            int users = r.list("users").size();
            JsonObject tutor = BatchPeopleRoutes.tutorByMobile(r, owner, name.trim(), mobile);
            if (r.list("users").size() == users) return Reply.error(409, tutor.get("name").getAsString() + " is already a tutor");
            return Reply.data(new JsonObject(), name.trim() + " registered as a tutor");
        });
    }

    /** The signed-in tutor's caretakers in the named list, as {id: the caretaker's tutor id, name}. */
    private static Reply caretakers(Records r, JsonObject owner, String list) {
        JsonArray caretakers = new JsonArray();
        for (JsonElement e : r.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ownerId").getAsInt() != owner.get("id").getAsInt()) continue;
            JsonObject tutor = r.find("users", "id", c.get("tutorId").getAsInt());
            JsonObject nameId = new JsonObject();
            nameId.add("id", c.get("tutorId"));
            nameId.add("name", tutor.get("name"));
            caretakers.add(nameId);
        }
        JsonObject data = new JsonObject();
        data.add("caretakers", caretakers);
        return Reply.data(data, caretakers.size() + " caretakers");
    }

    private static Reply removeCaretaker(Records r, ApiServer.Call call, String list) {
        int ownerId = call.user().get("id").getAsInt();
        int tutorId = Integer.parseInt(call.path("caretakerTutorId"));
        for (JsonElement e : r.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ownerId").getAsInt() == ownerId && c.get("tutorId").getAsInt() == tutorId) {
                r.list(list).remove(e);
                return Reply.data(new JsonObject(), "Caretaker removed");
            }
        }
        return Reply.error(404, "Not a caretaker");
    }

    /** Each contact's tutor (made when new) becomes a caretaker of the signed-in tutor, kept in the named list. */
    private static Reply addCaretakers(Records r, ApiServer.Call call, String list) {
        JsonObject owner = call.user();
        JsonArray contacts = call.body().has("tutorContacts") ? call.body().getAsJsonArray("tutorContacts") : new JsonArray();
        boolean single = call.body().has("name");
        if (single) contacts.add(call.body());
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
        if (single && invalid.size() > 0) return Reply.error(400, "Enter a valid name and mobile number");
        if (single && added == 0) return Reply.error(409, "Already a caretaker");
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
