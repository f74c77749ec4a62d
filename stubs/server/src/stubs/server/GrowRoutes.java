/*
 * Video ids are "v" plus one more than the highest number already in use. Listing flips a
 * rendering video to status 1, but only after its copy is shown, so the first listing still
 * reports status 0. A ready video's file is just the UTF-8 text of its template id, title and
 * variables, served as video/mp4.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/**
 * Marketing videos: the template types, the templates of a type and a template's form, and the signed-in user's own
 * videos (create, list, delete). A made video is processing until it has been listed once, then ready.
 */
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

        api.on("GET", "v3/marketingVideoCollateral/template/{templateId}", call -> {
            call.user();
            JsonObject template = r.find("growTemplates", "templateId", call.path("templateId"));
            if (template == null) return Reply.error(404, "Template not found");
            JsonObject form = new JsonObject();
            form.add("themeId", template.get("themeId"));
            form.add("teamId", template.get("teamId"));
            form.add("templateId", template.get("templateId"));
            form.add("title", template.get("name"));
            form.add("thumbnailUrl", template.get("thumbnail"));
            JsonObject data = new JsonObject();
            data.add("templateForm", form);
            data.add("variables", template.has("variables") ? template.get("variables") : new JsonArray());
            data.add("scenes", template.has("scenes") ? template.get("scenes") : new JsonArray());
            return Reply.data(data, "Template form");
        });

        api.on("POST", "v3/marketingVideoCollateral/video/create", call -> {
            JsonObject user = call.user();
            JsonObject template = r.find("growTemplates", "templateId", call.bodyString("templateId"));
            if (template == null) return Reply.error(404, "Template not found");
            int next = 0;
            for (JsonElement e : r.list("growVideos")) {
                next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("videoId").getAsString().substring(1)));
            }
            JsonObject video = new JsonObject();
            video.addProperty("videoId", "v" + (next + 1));
            video.add("ownerId", user.get("id"));
            video.addProperty("videoTitle", call.bodyString("title"));
            video.addProperty("status", 0);
            video.add("videoUrl", JsonNull.INSTANCE);
            video.addProperty("shareText", call.bodyString("title"));
            video.addProperty("thumbnailUrl", call.bodyString("thumbnailUrl"));
            for (JsonElement e : r.list("growTemplateTypes")) {
                JsonObject deeplink = e.getAsJsonObject().getAsJsonObject("deeplink");
                if (deeplink.get("paramOne").getAsString().equals(template.get("type").getAsString())) {
                    video.add("categoryType", deeplink.get("paramTwo"));
                }
            }
            video.addProperty("templateId", template.get("templateId").getAsString());
            video.add("templateVariables", call.body().get("templateVariables"));
            video.addProperty("rendering", true);
            r.list("growVideos").add(video);
            JsonObject data = new JsonObject();
            data.addProperty("videoId", video.get("videoId").getAsString());
            data.addProperty("status", 0);
            return Reply.data(data, "Video is being made");
        });

        api.on("GET", "v3/marketingVideoCollateral/video/list", call -> {
            JsonArray videos = new JsonArray();
            for (JsonElement e : r.list("growVideos")) {
                JsonObject video = e.getAsJsonObject();
                if (!ownedBy(video, call)) continue;
                JsonObject shown = video.deepCopy();
                if (shown.get("status").getAsInt() == 1) shown.addProperty("videoUrl", fileUrl(api, video));
                videos.add(shown);
                if (video.has("rendering")) {
                    video.remove("rendering");
                    video.addProperty("status", 1);
                }
            }
            JsonObject data = new JsonObject();
            data.add("videos", videos);
            return Reply.data(data, "My videos");
        });

        api.on("GET", "marketingVideos/{file}", call -> {
            JsonObject video = r.find("growVideos", "videoId", call.path("file").replaceFirst("\\.mp4$", ""));
            if (video == null || video.get("status").getAsInt() != 1) return Reply.error(404, "No such video");
            String made = video.get("templateId") + " " + video.get("videoTitle") + " " + video.get("templateVariables");
            return Reply.file(made.getBytes(java.nio.charset.StandardCharsets.UTF_8), "video/mp4");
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

    /** A ready video's file, served by this server as it made it. */
    private static String fileUrl(ApiServer api, JsonObject video) {
        return api.baseUrl() + "marketingVideos/" + video.get("videoId").getAsString() + ".mp4";
    }

    private static boolean ownedBy(JsonObject video, Call call) {
        return video.get("ownerId").getAsInt() == call.user().get("id").getAsInt();
    }
}
