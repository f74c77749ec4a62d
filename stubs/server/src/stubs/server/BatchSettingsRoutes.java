// Stands in for the backend's batch co-owner settings: the permissions a batch's co-owners get, read by its tutors and changed by its owner.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/**
 * Each batch keeps its co-owner settings as name / value (1 on, 0 off) pairs, starting from the
 * attendance and student management permissions, both off. Its owner and faculties read them; only
 * the owner changes one, by name.
 */
public final class BatchSettingsRoutes {

    private BatchSettingsRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "batches/{batchCode}/settings", call -> {
            JsonObject batch = tutorBatch(r, call.user(), call.path("batchCode"));
            JsonObject data = new JsonObject();
            data.add("settings", settingsOf(batch).deepCopy());
            return Reply.data(data, "Settings");
        });

        api.on("PATCH", "batches/{batchCode}/settings", call -> {
            JsonObject user = call.user();
            JsonObject batch = tutorBatch(r, user, call.path("batchCode"));
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the batch owner can change its settings");
            }
            String name = call.bodyString("name");
            JsonElement value = call.body().get("value");
            if (value == null || (value.getAsInt() != 0 && value.getAsInt() != 1)) return Reply.error(400, "value must be 0 or 1");
            for (JsonElement e : settingsOf(batch)) {
                JsonObject setting = e.getAsJsonObject();
                if (setting.get("name").getAsString().equals(name)) {
                    setting.addProperty("value", value.getAsInt());
                    return Reply.data(setting.deepCopy(), "Settings updated");
                }
            }
            return Reply.error(404, "No such setting");
        });
    }

    private static JsonArray settingsOf(JsonObject batch) {
        if (!batch.has("coownerSettings")) {
            JsonArray settings = new JsonArray();
            settings.add(setting("Attendance permission"));
            settings.add(setting("Student management permission"));
            batch.add("coownerSettings", settings);
        }
        return batch.getAsJsonArray("coownerSettings");
    }

    private static JsonObject setting(String name) {
        JsonObject setting = new JsonObject();
        setting.addProperty("name", name);
        setting.addProperty("value", 0);
        return setting;
    }

    private static JsonObject tutorBatch(Records r, JsonObject user, String code) {
        JsonObject batch = r.find("batches", "batchCode", code);
        int id = user.get("id").getAsInt();
        boolean teaches = batch != null && (batch.get("ownerId").getAsInt() == id || has(batch.getAsJsonArray("facultyIds"), id));
        if (!teaches) throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        return batch;
    }

    private static boolean has(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
