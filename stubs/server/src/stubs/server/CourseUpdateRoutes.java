// Stand-in for the backend's course content updates: the new content of a course not yet accepted, and its acceptance.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer.Reply;

public final class CourseUpdateRoutes {

    static final int TUTOR = 3;
    static final int VIDEO = 2;
    static final int DOCUMENT = 3;
    static final int TEST = 4;

    private CourseUpdateRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/course/content/updates/get/{courseId}", call -> {
            call.user();
            int courseId = Integer.parseInt(call.path("courseId"));
            if (r.find("courses", "id", courseId) == null && r.find("storeCourses", "id", courseId) == null) return Reply.error(404, "Course not found");
            JsonArray contents = new JsonArray();
            int videos = 0, files = 0, tests = 0;
            String lastModified = null;
            for (JsonObject update : pending(r, courseId)) {
                JsonObject content = update.getAsJsonObject("content");
                contents.add(content);
                int type = content.get("type").getAsInt();
                if (type == VIDEO) videos++;
                else if (type == DOCUMENT) files++;
                else if (type == TEST) tests++;
                String modified = update.get("lastModified").getAsString();
                if (lastModified == null || modified.compareTo(lastModified) > 0) lastModified = modified;
            }
            JsonObject resources = new JsonObject();
            resources.addProperty("videos", videos);
            resources.addProperty("files", files);
            resources.addProperty("tests", tests);
            JsonObject metaData = new JsonObject();
            metaData.addProperty("lastModified", lastModified);
            metaData.add("resources", resources);
            JsonObject data = new JsonObject();
            data.add("metaData", metaData);
            data.add("contentUpdates", contents);
            return Reply.data(data, "Content updates");
        });

        api.on("POST", "v2/course/content/updates/accept/{courseId}", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != TUTOR) return Reply.error(403, "Only a tutor can accept content updates");
            int courseId = Integer.parseInt(call.path("courseId"));
            if (r.find("courses", "id", courseId) == null && r.find("storeCourses", "id", courseId) == null) return Reply.error(404, "Course not found");
            List<JsonObject> updates = pending(r, courseId);
            if (updates.isEmpty()) return Reply.error(400, "No content updates to accept");
            for (JsonObject update : updates) update.addProperty("accepted", true);
            return Reply.data(new JsonObject(), updates.size() + " content updates accepted");
        });
    }

    private static List<JsonObject> pending(Records r, int courseId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.list("courseUpdates")) {
            JsonObject update = e.getAsJsonObject();
            if (update.get("courseId").getAsInt() == courseId && !update.get("accepted").getAsBoolean()) found.add(update);
        }
        return found;
    }
}
