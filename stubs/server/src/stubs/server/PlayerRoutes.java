// Stands in for the app's backend: course video urls for the player and the students' watch activity on them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

        api.on("POST", "v2/course/content/activity/offline", call -> {
            synchronized (r) {
                return recordOffline(r, call);
            }
        });

        api.on("POST", "v2/users/youtube/subscriberActivity", call -> {
            synchronized (r) {
                return recordYoutube(r, call);
            }
        });
    }

    /**
     * Adds the seconds a student watched of a YouTube video to their record of it and keeps the
     * position. The app sends an org.json object through Gson, so the fields may come wrapped in
     * "nameValuePairs".
     */
    private static Reply recordYoutube(Records r, ApiServer.Call call) {
        int userId = call.user().get("id").getAsInt();
        JsonObject body = call.body().has("nameValuePairs") ? call.body().getAsJsonObject("nameValuePairs") : call.body();
        if (!body.has("videoId") || body.get("videoId").getAsString().isEmpty()) {
            return Reply.error(400, "videoId is required");
        }
        String videoId = body.get("videoId").getAsString();
        JsonObject activity = null;
        for (JsonElement e : r.list("youtubeActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("videoId").getAsString().equals(videoId)) activity = a;
        }
        if (activity == null) {
            activity = new JsonObject();
            activity.addProperty("id", r.nextId("youtubeActivities"));
            activity.addProperty("userId", userId);
            activity.addProperty("videoId", videoId);
            activity.addProperty("duration", 0L);
            activity.addProperty("views", 0);
            r.list("youtubeActivities").add(activity);
        }
        activity.addProperty("views", activity.get("views").getAsInt() + 1);
        activity.addProperty("duration", activity.get("duration").getAsLong() + Math.max(0, longOf(body, "duration")));
        activity.addProperty("lastSeek", longOf(body, "lastSeek"));
        if (body.has("source")) activity.add("source", body.get("source"));
        if (body.has("sourceId")) activity.add("sourceId", body.get("sourceId"));
        return Reply.data(activity, "Activity updated");
    }

    /**
     * Takes the views and seconds watched on downloaded videos (a JSON list in "offlineContents"),
     * which the app sends as its totals for each video, into the student's activity, and answers
     * each video's totals and limits; a video that is gone from its course or whose limit is used
     * up is marked toRemove.
     */
    private static Reply recordOffline(Records r, ApiServer.Call call) {
        int userId = call.user().get("id").getAsInt();
        String contents = call.bodyString("offlineContents");
        if (contents == null) return Reply.error(400, "offlineContents is required");
        JsonArray results = new JsonArray();
        for (JsonElement e : JsonParser.parseString(contents).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject video = item.has("courseId") ? watchable(r, item.get("contentId").getAsString(), item.get("courseId").getAsInt()) : null;
            JsonObject out = new JsonObject();
            out.add("contentId", item.get("contentId"));
            out.add("url", item.get("url"));
            if (video == null) {
                out.addProperty("toRemove", 1);
            } else {
                JsonObject activity = activityOf(r, userId, video);
                long maxDuration = video.get("maxDuration").getAsLong();
                int maxCount = video.has("maxCount") ? video.get("maxCount").getAsInt() : -1;
                long watched = Math.max(activity.get("duration").getAsLong(), longOf(item, "duration"));
                if (maxDuration >= 0) watched = Math.min(maxDuration, watched);
                int views = Math.max(activity.get("viewCount").getAsInt(), (int) longOf(item, "viewCount"));
                activity.addProperty("duration", watched);
                activity.addProperty("viewCount", views);
                if (item.has("lastSeek")) activity.add("lastSeek", item.get("lastSeek"));
                boolean usedUp = (maxDuration >= 0 && watched >= maxDuration) || (maxCount >= 0 && views >= maxCount);
                out.addProperty("toRemove", usedUp ? 1 : 0);
                out.add("url", video.get("url"));
                out.addProperty("viewCount", views);
                out.addProperty("duration", watched);
                out.add("lastSeek", activity.get("lastSeek"));
                if (maxCount >= 0) out.addProperty("maxCount", maxCount);
                if (maxDuration >= 0) out.addProperty("maxDuration", maxDuration);
            }
            JsonObject result = new JsonObject();
            result.add("outputData", out);
            results.add(result);
        }
        return Reply.data(results, "Offline activity updated");
    }

    private static long longOf(JsonObject item, String name) {
        return item.has(name) && !item.get(name).isJsonNull() ? item.get(name).getAsLong() : 0;
    }

    /**
     * The video a watch report names within its course (or batch): a course video, a video of the
     * course's content, a live recording of the course or batch, or the video of a course's content
     * update; with its id, courseId and limits (maxDuration -1 when it has none).
     */
    private static JsonObject watchable(Records r, String contentId, int courseId) {
        JsonObject video = r.find("courseVideos", "id", contentId);
        if (video != null && video.get("courseId").getAsInt() == courseId) return video;
        JsonObject found = null;
        JsonObject content = r.find("courseContent", "id", contentId);
        if (content != null && content.get("courseId").getAsInt() == courseId && content.get("type").getAsInt() == 2) found = content;
        JsonObject recording = r.find("liveRecordings", "id", contentId);
        if (found == null && recording != null && recording.get("entityId").getAsInt() == courseId) found = recording;
        for (JsonElement e : r.list("courseUpdates")) {
            JsonObject update = e.getAsJsonObject();
            JsonObject updated = update.getAsJsonObject("content");
            if (found == null && update.get("courseId").getAsInt() == courseId && updated.get("type").getAsInt() == 2
                    && updated.get("id").getAsString().equals(contentId)) found = updated;
        }
        if (found == null) return null;
        JsonObject out = new JsonObject();
        out.add("id", found.get("id"));
        out.addProperty("courseId", courseId);
        out.add("url", found.get("url"));
        out.addProperty("maxDuration", found.has("videoMaxDuration") ? found.get("videoMaxDuration").getAsLong() : -1);
        if (found.has("videoMaxCount")) out.add("maxCount", found.get("videoMaxCount"));
        return out;
    }

    /** The student's activity record on a video, made on first use. */
    private static JsonObject activityOf(Records r, int userId, JsonObject video) {
        for (JsonElement e : r.list("subscriberActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("contentId").getAsInt() == video.get("id").getAsInt()) {
                return a;
            }
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("id", r.nextId("subscriberActivities"));
        activity.addProperty("userId", userId);
        activity.add("courseId", video.get("courseId"));
        activity.add("contentId", video.get("id"));
        activity.addProperty("viewCount", 0);
        activity.addProperty("duration", 0L);
        activity.addProperty("lastSeek", 0L);
        r.list("subscriberActivities").add(activity);
        return activity;
    }

    /** Counts a view, or adds the seconds watched up to the video's limit and keeps the position. */
    private static Reply recordActivity(Records r, ApiServer.Call call) {
        JsonObject user = call.user();
        JsonObject body = call.body();
        JsonObject video = watchable(r, call.bodyString("contentId"), body.get("courseId").getAsInt());
        if (video == null) {
            return Reply.error(404, "Content not found in this course");
        }
        JsonObject activity = activityOf(r, user.get("id").getAsInt(), video);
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
