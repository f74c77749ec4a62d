// Stands in for the backend's batch resources tab: a batch's videos (paged, sorted, hidden ones only for tutors), hiding and deleting one.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * The resources added to a batch (the "resources" records with the batch's code): listed newest
 * first or by title, with a title search and tag ids; students don't see hidden ones. Its tutors hide
 * or show one (isHidden 1 / 0) and delete one.
 */
public final class BatchResourceRoutes {

    private BatchResourceRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/batches/{batchCode}/resources", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            boolean tutor = teaches(batch, user);
            String search = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            String tags = call.query("tags");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("resources")) {
                JsonObject res = e.getAsJsonObject();
                if (!batch.get("batchCode").equals(res.get("batchCode"))) continue;
                boolean hidden = res.has("isHidden") && res.get("isHidden").getAsInt() == 1;
                if (hidden && !tutor) continue;
                String title = res.has("title") ? res.get("title").getAsString() : "";
                if (!title.toLowerCase(Locale.ROOT).contains(search)) continue;
                if (tags != null && !tags.isEmpty() && !hasAnyTag(res, tags)) continue;
                found.add(res);
            }
            if ("title".equals(call.query("sortBy"))) {
                found.sort(Comparator.comparing((JsonObject res) -> res.get("title").getAsString().toLowerCase(Locale.ROOT)));
            } else {
                found.sort(Comparator.comparingInt((JsonObject res) -> res.get("id").getAsInt()).reversed());
            }
            JsonArray all = new JsonArray();
            found.forEach(res -> all.add(res.deepCopy()));
            JsonObject data = new JsonObject();
            data.add("resources", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("totalCount", all.size());
            return Reply.data(data, "Resources");
        });

        api.on("PATCH", "batches/{batchCode}/resources/{videoId}", call -> {
            JsonObject res = tutorResource(r, call.user(), call.path("batchCode"), call.path("videoId"));
            JsonElement hidden = call.body().get("isHidden");
            if (hidden == null || (hidden.getAsInt() != 0 && hidden.getAsInt() != 1)) return Reply.error(400, "isHidden must be 0 or 1");
            res.addProperty("isHidden", hidden.getAsInt());
            return Reply.data(new JsonObject(), hidden.getAsInt() == 1 ? "Resource hidden" : "Resource unhidden");
        });

        api.on("DELETE", "batches/{batchCode}/resources/{videoId}", call -> {
            JsonObject res = tutorResource(r, call.user(), call.path("batchCode"), call.path("videoId"));
            r.list("resources").remove(res);
            return Reply.data(new JsonObject(), "Resource deleted");
        });
    }

    private static JsonObject memberBatch(Records r, JsonObject user, String code) {
        JsonObject batch = r.find("batches", "batchCode", code);
        int id = user.get("id").getAsInt();
        if (batch == null || !(teaches(batch, user) || has(batch.getAsJsonArray("studentIds"), id))) {
            throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        }
        return batch;
    }

    private static JsonObject tutorResource(Records r, JsonObject user, String code, String videoId) {
        JsonObject batch = memberBatch(r, user, code);
        if (!teaches(batch, user)) throw new ApiServer.Failure(Reply.error(403, "Only the batch's tutors can change its resources"));
        JsonObject res = r.find("resources", "id", Integer.parseInt(videoId));
        if (res == null || !batch.get("batchCode").equals(res.get("batchCode"))) {
            throw new ApiServer.Failure(Reply.error(404, "Resource not found"));
        }
        return res;
    }

    private static boolean teaches(JsonObject batch, JsonObject user) {
        int id = user.get("id").getAsInt();
        return batch.get("ownerId").getAsInt() == id || has(batch.getAsJsonArray("facultyIds"), id);
    }

    private static boolean hasAnyTag(JsonObject res, String tags) {
        if (!res.has("tags")) return false;
        for (String tag : tags.split(",")) {
            for (JsonElement t : res.getAsJsonArray("tags")) {
                if (t.getAsString().equals(tag.trim())) return true;
            }
        }
        return false;
    }

    private static boolean has(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
