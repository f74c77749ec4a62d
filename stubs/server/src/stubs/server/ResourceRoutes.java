// Stands in for the app's backend: enquiries (list with filters and paging, adding one) and the tutors who look after them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * Enquiries of the signed-in user's organisation and the tutors who can look after them.
 */
public final class ResourceRoutes {

    private ResourceRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/enquiries", call -> {
            JsonObject user = call.user();
            String search = call.query("search");
            String status = call.query("status");
            String tutorId = call.query("tutorId");
            String sort = call.query("sort");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("enquiries")) {
                JsonObject enquiry = e.getAsJsonObject();
                if (enquiry.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (tutorId != null && enquiry.get("assignedLead").getAsInt() != Integer.parseInt(tutorId)) continue;
                if (status != null && !Arrays.asList(status.split(",")).contains(enquiry.get("status").getAsString())) {
                    continue;
                }
                if (search != null && !search.isEmpty()
                        && !enquiry.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))
                        && !enquiry.get("mobile").getAsString().contains(search)) {
                    continue;
                }
                found.add(enquiry);
            }
            String field = sort == null || !Arrays.asList("createdAt", "modifiedAt", "followUpAt").contains(sort)
                    ? "createdAt" : sort;
            found.sort(Comparator.comparing((JsonObject e) -> e.has(field) ? e.get(field).getAsString() : "").reversed());
            JsonArray all = new JsonArray();
            for (JsonObject enquiry : found) all.add(enquiry);
            JsonObject data = new JsonObject();
            data.add("enquiries", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 30)));
            return Reply.data(data, "Enquiries");
        });

        api.on("POST", "enquiries", call -> {
            JsonObject user = call.user();
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Name is required");
            JsonObject body = call.body();
            JsonObject enquiry = new JsonObject();
            enquiry.addProperty("id", r.nextId("enquiries"));
            enquiry.add("orgId", user.get("orgId"));
            enquiry.addProperty("name", name.trim());
            for (String key : new String[]{"mobile", "subject", "source", "notes"}) {
                enquiry.addProperty(key, call.bodyString(key) == null ? "" : call.bodyString(key));
            }
            enquiry.addProperty("status", body.has("status") && !body.get("status").isJsonNull()
                    ? body.get("status").getAsInt() : 1);
            String tutorId = call.query("tutorId");
            enquiry.addProperty("assignedLead", body.has("assignedLead") && !body.get("assignedLead").isJsonNull()
                    ? body.get("assignedLead").getAsInt()
                    : tutorId != null ? Integer.parseInt(tutorId) : user.get("id").getAsInt());
            enquiry.add("createdBy", user.get("id"));
            String now = java.time.Instant.now().toString();
            enquiry.addProperty("createdAt", now);
            enquiry.addProperty("modifiedAt", now);
            String followUpAt = call.bodyString("followUpAt");
            enquiry.addProperty("followUpAt", followUpAt == null ? "" : followUpAt);
            enquiry.addProperty("recentFollowUpTime", followUpAt == null ? "" : followUpAt);
            enquiry.addProperty("sendSMS", body.has("sendSMS") && !body.get("sendSMS").isJsonNull()
                    ? body.get("sendSMS").getAsInt() : 0);
            r.list("enquiries").add(enquiry);
            return Reply.data(enquiry, "Enquiry added");
        });

        api.on("GET", "v2/tutors/get", call -> {
            JsonObject user = call.user();
            JsonObject data = new JsonObject();
            data.add("list", tutorsOf(r, user));
            return Reply.data(data, "Tutors");
        });

        api.on("GET", "v2/enquiry/caretaker/tutors", call -> {
            JsonObject data = new JsonObject();
            data.add("tutors", tutorsOf(r, call.user()));
            return Reply.data(data, "Tutors");
        });
    }

    private static JsonArray tutorsOf(Records r, JsonObject user) {
        JsonArray tutors = new JsonArray();
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("type").getAsInt() == 3 && u.get("orgId").getAsInt() == user.get("orgId").getAsInt()) {
                JsonObject tutor = new JsonObject();
                tutor.add("id", u.get("id"));
                tutor.add("name", u.get("name"));
                tutors.add(tutor);
            }
        }
        return tutors;
    }
}
