// Stands in for the app's backend: the timetable's events (list by dates and batches, edit, delete) and the marketing posters.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiServer.Reply;

/** Timetable events of the signed-in user's batches; marketing posters. */
public final class StudyRoutes {

    private StudyRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;
        registerPosters(api);

        api.on("GET", "v2/events", call -> {
            JsonObject user = call.user();
            String from = call.query("date");
            String to = call.query("search");
            List<Integer> batchIds = idsIn(call.query("filter"));
            List<JsonObject> mine = BatchRoutes.batchesOf(r, user, null, null);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("events")) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                String day = event.get("startTime").getAsString().substring(0, 10);
                if (from != null && day.compareTo(from) < 0) continue;
                if (to != null && day.compareTo(to) > 0) continue;
                boolean own = event.get("tutorId").getAsInt() == user.get("id").getAsInt();
                boolean shown = own && batchIds.isEmpty();
                for (JsonElement code : event.getAsJsonArray("batchCode")) {
                    JsonObject batch = r.find("batches", "batchCode", code.getAsString());
                    if (batch == null || !mine.contains(batch)) continue;
                    if (batchIds.isEmpty() || batchIds.contains(batch.get("id").getAsInt())) shown = true;
                }
                if (shown) found.add(event);
            }
            found.sort(Comparator.comparing(event -> event.get("startTime").getAsString()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("events", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 30)));
            data.addProperty("totalCount", all.size());
            return Reply.data(data, "Events");
        });

        api.on("PATCH", "tutors/events", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            JsonObject event = body.has("id") ? r.find("events", "id", body.get("id").getAsInt()) : null;
            if (event == null || event.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "Event not found");
            }
            if (event.get("tutorId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the tutor who made the event can change it");
            }
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Event name is required");
            event.addProperty("name", name.trim());
            if (call.bodyString("startTime") != null) event.addProperty("startTime", call.bodyString("startTime"));
            if (body.has("sendSMS")) event.add("sendSMS", body.get("sendSMS"));
            return Reply.data(event, "Event updated");
        });

        api.on("DELETE", "tutors/events/{id}", call -> {
            JsonObject user = call.user();
            JsonObject event = r.find("events", "id", Integer.parseInt(call.path("id")));
            if (event == null || event.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "Event not found");
            }
            if (event.get("tutorId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the tutor who made the event can delete it");
            }
            r.list("events").remove(event);
            return Reply.data(new JsonObject(), "Event deleted");
        });
    }

    /** The marketing posters of the signed-in user's organisation. */
    static void registerPosters(ApiServer api) {
        Records r = api.records;
        api.on("GET", "v3/marketingCollateral", call -> {
            JsonObject user = call.user();
            JsonArray posters = new JsonArray();
            for (JsonElement e : r.list("marketingPosters")) {
                if (e.getAsJsonObject().get("orgId").getAsInt() == user.get("orgId").getAsInt()) posters.add(e);
            }
            return Reply.data(posters, "Posters");
        });
    }

    /** The numbers in a list written as "[1, 2]" (a set's toString), or none. */
    static List<Integer> idsIn(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text == null) return ids;
        for (String part : text.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!part.isEmpty()) ids.add(Integer.parseInt(part));
        }
        return ids;
    }
}
