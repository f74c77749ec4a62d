package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/**
 * Batches: the signed-in user's batch list (search, sort, archive filter, paging), the free-resource
 * folders (renamed, activated or deactivated by id), creating a batch (code check, courses and
 * subjects), editing its details, its tab order and its announcements.
 */
public final class BatchRoutes {

    private BatchRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;
        registerTabs(api);
        registerAnnouncements(api);

        api.on("GET", "v2/batches/details", call -> {
            JsonObject user = call.user();
            List<JsonObject> found = batchesOf(r, user, call.query("search"), call.query("isArchive"));
            found.sort(order(call.query("sortBy")));
            JsonArray all = new JsonArray();
            for (JsonObject batch : found) all.add(shown(r, batch));
            JsonObject data = new JsonObject();
            data.add("batches", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", all.size())));
            return Reply.data(data, "Batches");
        });

        api.on("POST", "v2/folder/{folderId}", call -> {
            call.user();
            int folderId = Integer.parseInt(call.path("folderId"));
            String search = call.bodyString("search") == null ? "" : call.bodyString("search").toLowerCase(Locale.ROOT);
            String tag = call.bodyString("tags");
            JsonArray folders = new JsonArray();
            for (JsonElement e : r.list("folders")) {
                JsonObject folder = e.getAsJsonObject();
                if (folder.get("parentId").getAsInt() != folderId) continue;
                if (!folder.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                if (tag != null && !(folder.has("tags") && folder.getAsJsonArray("tags").contains(new JsonPrimitive(Integer.parseInt(tag))))) continue;
                folders.add(folder);
            }
            JsonArray attachments = new JsonArray();
            for (JsonElement e : r.list("attachments")) {
                JsonObject attachment = e.getAsJsonObject();
                if (tag != null || attachment.get("folderId").getAsInt() != folderId) continue;
                String name = attachment.has("fileName") ? attachment.get("fileName").getAsString() : "";
                if (name.toLowerCase(Locale.ROOT).contains(search)) attachments.add(attachment);
            }
            JsonObject data = new JsonObject();
            data.addProperty("foldersCount", folders.size());
            data.addProperty("attachmentsCount", attachments.size());
            data.add("folders", folders);
            data.add("attachments", attachments);
            return Reply.data(data, "Folder");
        });

        api.on("PATCH", "v2/folders/rename", call -> {
            String name = call.query("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Folder name is required");
            for (JsonObject folder : foldersOf(r, call)) folder.addProperty("name", name.trim());
            return Reply.data(new JsonObject(), "Folder renamed");
        });
        for (String change : new String[]{"activate", "deactivate"}) {
            api.on("PATCH", "v2/folders/" + change, call -> {
                for (JsonObject folder : foldersOf(r, call)) folder.addProperty("status", change.equals("activate") ? 1 : 0);
                return Reply.data(new JsonObject(), "Folder " + change + "d");
            });
        }

        api.on("GET", "batches/{batchCode}/check", call -> {
            call.user();
            if (r.find("batches", "batchCode", call.path("batchCode")) != null) {
                return Reply.error(409, "Batch code already exists");
            }
            JsonObject data = new JsonObject();
            data.addProperty("isAvailable", 1);
            return Reply.data(data, "Batch code is available");
        });

        api.on("GET", "v2/batch/courses", call -> {
            call.user();
            int categoryId = call.queryInt("categoryId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (categoryId == 0 || c.get("categoryId").getAsInt() == categoryId) list.add(nameId(c));
            }
            return Reply.data(listOf(list), "Courses");
        });

        api.on("GET", "v2/batch/subjects", call -> {
            call.user();
            int courseId = call.queryInt("courseId", 0);
            if (courseId == 0) {
                JsonObject batch = r.find("batches", "id", call.queryInt("batchId", 0));
                if (batch != null && batch.has("courseId")) courseId = batch.get("courseId").getAsInt();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("subjects")) {
                JsonObject s = e.getAsJsonObject();
                if (courseId == 0 || s.get("courseId").getAsInt() == courseId) list.add(nameId(s));
            }
            return Reply.data(listOf(list), "Subjects");
        });

        api.on("POST", "v2/batches/create/{batchCode}", call -> {
            JsonObject user = call.user();
            String code = call.path("batchCode");
            String name = call.bodyString("batchName");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Batch name is required");
            if (!code.equals(call.bodyString("batchCode"))) return Reply.error(400, "Batch code does not match");
            if (r.find("batches", "batchCode", code) != null) return Reply.error(409, "Batch code already exists");
            JsonObject batch = new JsonObject();
            batch.addProperty("id", r.nextId("batches"));
            batch.addProperty("batchCode", code);
            batch.addProperty("name", name.trim());
            batch.addProperty("labelDesc", "");
            batch.add("ownerId", user.get("id"));
            batch.add("facultyIds", new JsonArray());
            JsonArray students = call.body().has("studentIds") ? call.body().getAsJsonArray("studentIds") : new JsonArray();
            batch.add("studentIds", students);
            batch.add("requestIds", new JsonArray());
            batch.addProperty("isArchived", 0);
            batch.addProperty("startDate", call.bodyString("batchStartDate"));
            batch.addProperty("createdAt", BatchDetailRoutes.appDate(java.time.Instant.now().toString()));
            if (call.body().has("courseId")) batch.add("courseId", call.body().get("courseId"));
            if (call.body().has("subjectIds")) batch.add("subjectIds", call.body().get("subjectIds"));
            r.list("batches").add(batch);
            return Reply.data(batch, "Batch created");
        });

        api.on("PATCH", "v2/batches/{batchCode}/edit", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            if (batch.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the owner can edit this batch");
            }
            String name = call.bodyString("batchName");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Batch name is required");
            batch.addProperty("name", name.trim());
            if (call.bodyString("batchStartDate") != null) batch.addProperty("startDate", call.bodyString("batchStartDate"));
            JsonObject body = call.body();
            if (body.has("courseId") && !body.get("courseId").equals(batch.get("courseId"))) {
                batch.add("courseId", body.get("courseId"));
                batch.add("subjectIds", new JsonArray());
            }
            if (body.has("subjectIds")) batch.add("subjectIds", body.get("subjectIds"));
            return Reply.data(batch, "Batch updated");
        });
    }

    /** Tabs: the batch's own order once saved, else the default tabs. */
    static void registerTabs(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/batch/tabs/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            JsonObject data = new JsonObject();
            data.add("tabs", tabsOf(r, batch).deepCopy());
            return Reply.data(data, "Batch tabs");
        });

        api.on("PATCH", "v2/batch/tabs/{batchCode}", call -> {
            JsonObject user = call.user();
            JsonObject batch = memberBatch(r, user, call.path("batchCode"));
            int id = user.get("id").getAsInt();
            if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)) {
                return Reply.error(403, "You don't have permissions!");
            }
            JsonArray current = tabsOf(r, batch);
            JsonArray sent = call.body().getAsJsonArray("tabs");
            if (sent == null || sent.size() != current.size()) return Reply.error(400, "Every tab must be sent");
            JsonArray saved = new JsonArray();
            for (JsonElement e : sent) {
                JsonObject item = e.getAsJsonObject();
                JsonObject tab = null;
                for (JsonElement c : current) {
                    if (c.getAsJsonObject().get("id").getAsInt() == item.get("id").getAsInt()) tab = c.getAsJsonObject();
                }
                if (tab == null) return Reply.error(400, "No such tab: " + item.get("id"));
                JsonObject copy = tab.deepCopy();
                if (tab.get("id").getAsInt() != Integer.MAX_VALUE && item.has("isActive") && !item.get("isActive").isJsonNull()) {
                    copy.addProperty("isActive", item.get("isActive").getAsInt() == 0 ? 0 : 1);
                }
                saved.add(copy);
            }
            batch.add("tabs", saved);
            JsonObject data = new JsonObject();
            data.add("tabs", saved);
            return Reply.data(data, "Tabs saved");
        });
    }

    /** A batch announcement: its author edits the text; its author or the batch owner deletes it. */
    static void registerAnnouncements(ApiServer api) {
        Records r = api.records;

        api.on("PATCH", "batches/{batchCode}/announcements/{id}", call -> {
            JsonObject user = call.user();
            JsonObject notice = announcement(r, call.path("batchCode"), call.path("id"));
            if (notice.get("addedById").getAsInt() != user.get("id").getAsInt()) {
                return Reply.error(403, "Only the author can edit this announcement");
            }
            String description = call.bodyString("description");
            if (description == null || description.trim().isEmpty()) {
                return Reply.error(400, "Announcement cannot be empty");
            }
            notice.addProperty("description", description.trim());
            notice.addProperty("updatedAt", BatchDetailRoutes.appDate(java.time.Instant.now().toString()));
            return Reply.data(notice, "Announcement updated");
        });

        api.on("GET", "batches/{batchCode}/announcements", call -> {
            memberBatch(r, call.user(), call.path("batchCode"));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("announcements")) {
                JsonObject notice = e.getAsJsonObject();
                if (!notice.has("batchCode") || !call.path("batchCode").equalsIgnoreCase(notice.get("batchCode").getAsString())) continue;
                String needle = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
                if (!notice.get("description").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                JsonObject shown = notice.deepCopy();
                shown.add("tutorName", notice.get("addedBy"));
                shown.add("time", notice.get("updatedAt"));
                list.add(shown);
            }
            return Reply.data(ApiServer.page(list, call.queryInt("offset", 0), call.queryInt("limit", 20)), "Announcements");
        });

        api.on("GET", "v2/course/announcement/get/{courseId}", call -> {
            JsonObject course = StoreRoutes.orgCourse(r, call.user(), call.path("courseId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("announcements")) {
                JsonObject notice = e.getAsJsonObject();
                if (!notice.has("courseId") || !notice.get("courseId").equals(course.get("id"))) continue;
                JsonObject shown = notice.deepCopy();
                shown.add("tutorName", notice.get("addedBy"));
                shown.add("time", notice.get("updatedAt"));
                list.add(shown);
            }
            return Reply.data(ApiServer.page(list, call.queryInt("offset", 0), call.queryInt("limit", 20)), "Announcements");
        });

        api.on("PATCH", "v2/course/announcement/update/{courseId}/{id}", call -> {
            JsonObject notice = courseAnnouncement(r, call, true);
            String description = call.bodyString("description");
            if (description == null || description.trim().isEmpty()) {
                return Reply.error(400, "Announcement cannot be empty");
            }
            notice.addProperty("description", description.trim());
            notice.addProperty("updatedAt", BatchDetailRoutes.appDate(java.time.Instant.now().toString()));
            return Reply.data(notice, "Announcement updated");
        });

        api.on("DELETE", "v2/course/announcement/delete/{courseId}/{id}", call -> {
            r.list("announcements").remove(courseAnnouncement(r, call, false));
            return Reply.data(new JsonObject(), "Announcement deleted");
        });

        api.on("DELETE", "batches/{batchCode}/announcements/{id}", call -> {
            JsonObject user = call.user();
            JsonObject notice = announcement(r, call.path("batchCode"), call.path("id"));
            JsonObject batch = r.find("batches", "batchCode", call.path("batchCode"));
            int id = user.get("id").getAsInt();
            if (notice.get("addedById").getAsInt() != id && batch.get("ownerId").getAsInt() != id) {
                return Reply.error(403, "You can't delete this announcement");
            }
            r.list("announcements").remove(notice);
            return Reply.data(new JsonObject(), "Announcement deleted");
        });
    }

    /** A course's announcement; only its author edits or deletes it. */
    /** The signed-in tutor's video or study folders that the body's folderIdColl names; 404 for any other id. */
    private static List<JsonObject> foldersOf(Records r, Call call) {
        JsonObject user = call.user();
        if (user.get("type").getAsInt() != 3) throw new ApiServer.Failure(Reply.error(403, "Only tutors can change folders"));
        JsonArray ids = call.body().getAsJsonArray("folderIdColl");
        if (ids == null || ids.size() == 0) throw new ApiServer.Failure(Reply.error(400, "No folder given"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject folder = r.find("videoFolders", "id", id.getAsInt());
            if (folder == null) folder = r.find("folders", "id", id.getAsInt());
            if (folder == null || folder.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                throw new ApiServer.Failure(Reply.error(404, "Folder not found"));
            }
            found.add(folder);
        }
        return found;
    }

    private static JsonObject courseAnnouncement(Records r, ApiServer.Call call, boolean edit) {
        JsonObject notice = r.find("announcements", "id", call.path("id"));
        if (notice == null || !notice.has("courseId") || !call.path("courseId").equals(notice.get("courseId").getAsString())) {
            throw new ApiServer.Failure(Reply.error(404, "Announcement not found"));
        }
        if (notice.get("addedById").getAsInt() != call.user().get("id").getAsInt()) {
            throw new ApiServer.Failure(Reply.error(403, edit ? "Only the author can edit this announcement"
                    : "You can't delete this announcement"));
        }
        return notice;
    }

    private static JsonObject announcement(Records r, String batchCode, String id) {
        JsonObject notice = r.find("announcements", "id", id);
        if (notice == null || !notice.has("batchCode") || !batchCode.equalsIgnoreCase(notice.get("batchCode").getAsString())) {
            throw new ApiServer.Failure(Reply.error(404, "Announcement not found"));
        }
        return notice;
    }

    /** The batch of the code when the user owns, teaches or attends it; 404 / 403 otherwise. */
    static JsonObject memberBatch(Records r, JsonObject user, String batchCode) {
        JsonObject batch = r.find("batches", "batchCode", batchCode);
        if (batch == null) throw new ApiServer.Failure(Reply.error(404, "Batch not found"));
        int id = user.get("id").getAsInt();
        if (batch.get("ownerId").getAsInt() != id && !contains(batch.getAsJsonArray("facultyIds"), id)
                && !contains(batch.getAsJsonArray("studentIds"), id)) {
            throw new ApiServer.Failure(Reply.error(403, "You are not part of this batch"));
        }
        return batch;
    }

    private static JsonArray tabsOf(Records r, JsonObject batch) {
        if (!batch.has("tabs")) batch.add("tabs", r.list("defaultBatchTabs").deepCopy());
        return batch.getAsJsonArray("tabs");
    }

    private static JsonObject nameId(JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        out.add("name", record.get("name"));
        return out;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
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
