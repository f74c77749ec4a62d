// Stands in for the app's backend: course video urls for the player and the students' watch activity on them.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/**
 * Course videos (the url the player streams for a video key) and each student's activity on a
 * video: views counted, seconds watched against the video's limit, and the position reached.
 */
final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/course/content/getJWUrl", call -> {
            call.user();
            JsonObject video = r.find("courseVideos", "vidKey", call.query("vidKey"));
            if (video == null) return Reply.error(404, "Video not found");
            JsonObject data = new JsonObject();
            data.add("url", video.get("url"));
            data.add("title", video.get("title"));
            return Reply.data(data, "Video url");
        });

        api.on("POST", "v2/course/content/updateSubscriberActivity", call -> {
            synchronized (r) {
                return recordActivity(r, call);
            }
        });
    }

    /** Counts a view, or adds the seconds watched up to the video's limit and keeps the position. */
    private static Reply recordActivity(Records r, ApiServer.Call call) {
        JsonObject user = call.user();
        JsonObject body = call.body();
        JsonObject video = r.find("courseVideos", "id", call.bodyString("contentId"));
        if (video == null || video.get("courseId").getAsInt() != body.get("courseId").getAsInt()) {
            return Reply.error(404, "Content not found in this course");
        }
        int userId = user.get("id").getAsInt();
        JsonObject activity = null;
        for (JsonElement e : r.list("subscriberActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("contentId").getAsInt() == video.get("id").getAsInt()) {
                activity = a;
            }
        }
        if (activity == null) {
            activity = new JsonObject();
            activity.addProperty("id", r.nextId("subscriberActivities"));
            activity.addProperty("userId", userId);
            activity.add("courseId", video.get("courseId"));
            activity.add("contentId", video.get("id"));
            activity.addProperty("viewCount", 0);
            activity.addProperty("duration", 0L);
            activity.addProperty("lastSeek", 0L);
            r.list("subscriberActivities").add(activity);
        }
        long maxDuration = video.get("maxDuration").getAsLong();
        long watched = activity.get("duration").getAsLong();
        if ("count".equalsIgnoreCase(call.bodyString("activityType"))) {
            activity.addProperty("viewCount", activity.get("viewCount").getAsInt() + 1);
        } else {
            if (maxDuration >= 0 && watched >= maxDuration) {
                return Reply.error(406, "You have used up the viewing time of this video");
            }
            long added = body.has("duration") ? body.get("duration").getAsLong() : 0;
            watched = maxDuration >= 0 ? Math.min(maxDuration, watched + added) : watched + added;
            activity.addProperty("duration", watched);
            if (body.has("lastSeek")) activity.add("lastSeek", body.get("lastSeek"));
        }
        JsonObject updated = new JsonObject();
        updated.add("viewCount", activity.get("viewCount"));
        updated.addProperty("duration", watched);
        updated.add("lastSeek", activity.get("lastSeek"));
        updated.addProperty("remainingDuration", maxDuration >= 0 ? maxDuration - watched : -1);
        JsonObject data = new JsonObject();
        data.add("updatedData", updated);
        return Reply.data(data, "Activity updated");
    }
}
