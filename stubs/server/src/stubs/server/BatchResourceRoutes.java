// Stands in for the backend's batch resources tab: a batch's videos (paged, sorted, hidden ones only for tutors), hiding and deleting one; video folders (free or a batch's) added, edited and listed; the organisation's free videos listed, searched, added and deleted.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

        api.on("GET", "v2/resources/{batchCode}/{parentFolderId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            boolean tutor = teaches(batch, user);
            int parent = Integer.parseInt(call.path("parentFolderId"));
            String tags = call.query("tags");
            JsonArray folders = new JsonArray();
            for (JsonElement e : r.list("videoFolders")) {
                JsonObject folder = e.getAsJsonObject();
                if (!batch.get("batchCode").equals(folder.get("batchCode")) || folder.get("parentId").getAsInt() != parent) continue;
                if (!tutor && folder.get("status").getAsInt() != 1) continue;
                if (tags != null && !tags.isEmpty() && !hasAnyTag(folder, tags)) continue;
                folders.add(folder.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("folders", ApiServer.page(folders, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.add("videos", new JsonArray());
            return Reply.data(data, "Folders");
        });

        api.on("POST", "v2/videos/folders", call -> addVideoFolder(r, call.user(), null, call.body()));

        api.on("GET", "v2/videos/folder/{parentFolderId}", call -> {
            JsonObject user = call.user();
            int parent = Integer.parseInt(call.path("parentFolderId"));
            String tags = call.query("tags");
            String search = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("videoFolders")) {
                JsonObject folder = e.getAsJsonObject();
                if (folder.has("batchCode") || folder.get("orgId").getAsInt() != user.get("orgId").getAsInt()
                        || folder.get("parentId").getAsInt() != parent) continue;
                if (tags != null && !tags.isEmpty() && !hasAnyTag(folder, tags)) continue;
                if (!folder.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                found.add(folder);
            }
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : r.list("freeVideos")) {
                JsonObject video = e.getAsJsonObject();
                if (video.get("orgId").getAsInt() != user.get("orgId").getAsInt() || video.get("parentFolderId").getAsInt() != parent) continue;
                if (tags != null && !tags.isEmpty() && !hasAnyTag(video, tags)) continue;
                if (!video.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                videos.add(video);
            }
            if ("title".equals(call.query("sortBy"))) {
                videos.sort(Comparator.comparing((JsonObject v) -> v.get("name").getAsString().toLowerCase(Locale.ROOT)));
            } else {
                videos.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
            }
            JsonArray all = new JsonArray();
            found.forEach(f -> all.add(f.deepCopy()));
            videos.forEach(v -> all.add(v.deepCopy()));
            JsonArray page = ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20));
            JsonArray folders = new JsonArray();
            JsonArray pageVideos = new JsonArray();
            for (JsonElement e : page) (e.getAsJsonObject().has("parentId") ? folders : pageVideos).add(e);
            JsonObject data = new JsonObject();
            data.add("folders", folders);
            data.add("videos", pageVideos);
            return Reply.data(data, "Free videos");
        });

        api.on("POST", "v2/videos", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can add videos");
            String url = call.bodyString("url");
            if (url == null || url.trim().isEmpty()) return Reply.error(400, "Video url is required");
            JsonObject video = new JsonObject();
            video.addProperty("id", r.nextId("freeVideos"));
            video.add("orgId", user.get("orgId"));
            video.addProperty("name", call.bodyString("title") == null ? "" : call.bodyString("title"));
            video.addProperty("url", url.trim());
            video.add("parentFolderId", call.body().has("parentFolderId") ? call.body().get("parentFolderId") : new JsonPrimitive(0));
            for (String key : new String[]{"duration", "thumbnailUrl", "key", "tags"}) {
                if (call.body().has(key)) video.add(key, call.body().get(key));
            }
            video.add("addedBy", user.get("id"));
            r.list("freeVideos").add(video);
            JsonObject sharing = video.deepCopy();
            sharing.add("title", video.get("name"));
            JsonObject data = new JsonObject();
            data.add("shareabilityData", ResourceRoutes.shareability(sharing));
            return Reply.data(data, "Video added");
        });

        api.on("DELETE", "v2/videos", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can delete videos");
            JsonArray ids = call.body().has("videosIdColl") ? call.body().getAsJsonArray("videosIdColl") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject video = r.find("freeVideos", "id", id.getAsInt());
                if (video == null || video.get("orgId").getAsInt() != user.get("orgId").getAsInt()) return Reply.error(404, "Video not found");
            }
            for (JsonElement id : ids) r.list("freeVideos").remove(r.find("freeVideos", "id", id.getAsInt()));
            return Reply.data(new JsonObject(), "Videos deleted");
        });

        api.on("POST", "v2/resources/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            if (!teaches(batch, user)) return Reply.error(403, "Only the batch's tutors can add folders");
            return addVideoFolder(r, user, batch.get("batchCode").getAsString(), call.body());
        });

        api.on("PATCH", "v2/videos/folders/{folderId}", call -> editVideoFolder(r, call.user(), null, call));

        api.on("PATCH", "v2/resources/{batchCode}/{folderId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            if (!teaches(batch, user)) return Reply.error(403, "Only the batch's tutors can change folders");
            return editVideoFolder(r, user, batch.get("batchCode").getAsString(), call);
        });
    }

    private static Reply addVideoFolder(Records r, JsonObject user, String batchCode, JsonObject body) {
        if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can add folders");
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        if (name.isEmpty()) return Reply.error(400, "Folder name is required");
        JsonObject folder = new JsonObject();
        folder.addProperty("id", r.nextId("videoFolders"));
        folder.add("orgId", user.get("orgId"));
        folder.addProperty("name", name);
        if (batchCode != null) folder.addProperty("batchCode", batchCode);
        folder.addProperty("parentId", body.has("parentFolderId") ? body.get("parentFolderId").getAsInt() : 0);
        folder.add("tags", body.has("tagsIdColl") ? body.get("tagsIdColl") : new JsonArray());
        folder.addProperty("status", 1);
        folder.add("createdBy", user.get("id"));
        r.list("videoFolders").add(folder);
        return Reply.data(folder, "Folder created");
    }

    private static Reply editVideoFolder(Records r, JsonObject user, String batchCode, ApiServer.Call call) {
        JsonObject folder = r.find("videoFolders", "id", Integer.parseInt(call.path("folderId")));
        if (folder == null || folder.get("orgId").getAsInt() != user.get("orgId").getAsInt()
                || (batchCode == null ? folder.has("batchCode") : !new JsonPrimitive(batchCode).equals(folder.get("batchCode")))) {
            return Reply.error(404, "Folder not found");
        }
        String name = call.bodyString("name");
        if (name == null || name.trim().isEmpty()) return Reply.error(400, "Folder name is required");
        folder.addProperty("name", name.trim());
        if (call.body().has("tags")) folder.add("tags", call.body().get("tags"));
        return Reply.data(folder, "Folder updated");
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
