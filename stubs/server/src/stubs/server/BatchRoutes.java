package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** Batches: the signed-in user's batch list (search, sort, archive filter, paging) and the free-resource folders. */
public final class BatchRoutes {

    private BatchRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/batches/details", call -> {
            JsonObject user = call.user();
            List<JsonObject> found = batchesOf(r, user, call.query("search"), call.query("isArchive"));
            found.sort(order(call.query("sortBy")));
            JsonArray all = new JsonArray();
            for (JsonObject batch : found) all.add(shown(r, batch));
            JsonObject data = new JsonObject();
            data.add("batches", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 30)));
            return Reply.data(data, "Batches");
        });

        api.on("POST", "v2/folder/{folderId}", call -> {
            call.user();
            int folderId = Integer.parseInt(call.path("folderId"));
            JsonArray folders = new JsonArray();
            for (JsonElement e : r.list("folders")) {
                if (e.getAsJsonObject().get("parentId").getAsInt() == folderId) folders.add(e);
            }
            JsonArray attachments = new JsonArray();
            for (JsonElement e : r.list("attachments")) {
                if (e.getAsJsonObject().get("folderId").getAsInt() == folderId) attachments.add(e);
            }
            JsonObject data = new JsonObject();
            data.addProperty("foldersCount", folders.size());
            data.addProperty("attachmentsCount", attachments.size());
            data.add("folders", folders);
            data.add("attachments", attachments);
            return Reply.data(data, "Folder");
        });
    }

    /**
     * A tutor sees the batches they own or teach, a student those they are in; the search matches
     * the name or code, and isArchive 0 / 1 keeps the active / archived ones.
     */
    static List<JsonObject> batchesOf(Records r, JsonObject user, String search, String isArchive) {
        int id = user.get("id").getAsInt();
        String needle = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.list("batches")) {
            JsonObject b = e.getAsJsonObject();
            boolean mine = b.get("ownerId").getAsInt() == id || contains(b.getAsJsonArray("facultyIds"), id)
                    || contains(b.getAsJsonArray("studentIds"), id);
            if (!mine) continue;
            if (isArchive != null && !isArchive.isEmpty()
                    && b.get("isArchived").getAsInt() != Integer.parseInt(isArchive)) continue;
            if (!needle.isEmpty() && !b.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    && !b.get("batchCode").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            out.add(b);
        }
        return out;
    }

    /** "name" sorts A to Z; anything else puts the newest first. */
    static Comparator<JsonObject> order(String sortBy) {
        if ("name".equals(sortBy)) {
            return Comparator.comparing(b -> b.get("name").getAsString().toLowerCase(Locale.ROOT));
        }
        return Comparator.comparing((JsonObject b) -> b.get("createdAt").getAsString()).reversed();
    }

    private static JsonObject shown(Records r, JsonObject batch) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "batchCode", "name", "labelDesc", "createdAt", "isArchived"}) {
            out.add(field, batch.get(field));
        }
        JsonArray ids = batch.getAsJsonArray("studentIds");
        JsonArray students = new JsonArray();
        for (JsonElement sid : ids) {
            JsonObject u = r.find("users", "id", sid.getAsInt());
            if (u == null || students.size() == 3) continue;
            JsonObject s = new JsonObject();
            s.add("id", u.get("id"));
            s.add("studentId", u.get("id"));
            s.add("name", u.get("name"));
            s.add("imageUrl", u.get("imageUrl"));
            students.add(s);
        }
        out.add("students", students);
        out.addProperty("currentStudentsCount", ids.size());
        JsonArray requests = batch.getAsJsonArray("requestIds");
        out.addProperty("requestedStudentsCount", requests == null ? 0 : requests.size());
        return out;
    }

    private static boolean contains(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
