package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** Marketing videos: the template types, the templates of a type, and the signed-in user's own videos (list, delete). */
final class GrowRoutes {

    private GrowRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v3/marketingVideoCollateral/templateTypes", call -> {
            call.user();
            return Reply.data(r.list("growTemplateTypes"), "Template types");
        });

        api.on("GET", "v3/marketingVideoCollateral/templates", call -> {
            call.user();
            int type = call.queryInt("type", 0);
            JsonArray templates = new JsonArray();
            for (JsonElement e : r.list("growTemplates")) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) templates.add(e);
            }
            return Reply.data(templates, "Templates");
        });

        api.on("GET", "v3/marketingVideoCollateral/video/list", call -> {
            JsonArray videos = new JsonArray();
            for (JsonElement e : r.list("growVideos")) {
                if (ownedBy(e.getAsJsonObject(), call)) videos.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("videos", videos);
            return Reply.data(data, "My videos");
        });

        api.on("DELETE", "v3/marketingVideoCollateral/video/delete/{videoId}", call -> {
            JsonArray videos = r.list("growVideos");
            for (int i = 0; i < videos.size(); i++) {
                JsonObject video = videos.get(i).getAsJsonObject();
                if (video.get("videoId").getAsString().equals(call.path("videoId")) && ownedBy(video, call)) {
                    videos.remove(i);
                    return Reply.data(new JsonObject(), "Video deleted");
                }
            }
            return Reply.error(404, "Video not found");
        });
    }

    private static boolean ownedBy(JsonObject video, Call call) {
        return video.get("ownerId").getAsInt() == call.user().get("id").getAsInt();
    }
}
