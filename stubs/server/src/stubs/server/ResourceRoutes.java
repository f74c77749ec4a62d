// Stands in for the app's backend: enquiries, their follow-ups, history and caretaker tutors; timetable events; study-material folders and their files; YouTube links added to batches.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * Enquiries of the signed-in user's organisation and the tutors who can look after them.
 */
public final class ResourceRoutes {

    private ResourceRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/enquiries", call -> {
            JsonObject user = call.user();
            String search = call.query("search");
            String status = call.query("status");
            String tutorId = call.query("tutorId");
            String sort = call.query("sort");
            String followUps = call.query("followUpType");
            // The list's tutor filter goes out as "source": the names of the enquiries' assigned tutors.
            String tutorNames = call.query("source");
            // The list's batch filter goes out as "assignedLead": the ids of the enquiries' batches.
            String batchIds = call.query("assignedLead");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("enquiries")) {
                JsonObject enquiry = e.getAsJsonObject();
                if (enquiry.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (tutorId != null && enquiry.get("assignedLead").getAsInt() != Integer.parseInt(tutorId)) continue;
                if (status != null && !Arrays.asList(status.split(",")).contains(enquiry.get("status").getAsString())) {
                    continue;
                }
                if (followUps != null && !Arrays.asList(followUps.split(",")).contains(enquiry.has("recentFollowUpType") ? enquiry.get("recentFollowUpType").getAsString() : "")) {
                    continue;
                }
                JsonObject lead = r.find("users", "id", enquiry.get("assignedLead").getAsInt());
                if (tutorNames != null && (lead == null || !Arrays.asList(tutorNames.split(",")).contains(lead.get("name").getAsString()))) {
                    continue;
                }
                if (batchIds != null && !Arrays.asList(batchIds.split(",")).contains(enquiry.has("batchId") ? enquiry.get("batchId").getAsString() : "")) {
                    continue;
                }
                if (search != null && !search.isEmpty()
                        && !enquiry.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))
                        && !enquiry.get("mobile").getAsString().contains(search)) {
                    continue;
                }
                found.add(enquiry);
            }
            String field = sort == null || !Arrays.asList("createdAt", "modifiedAt", "followUpAt").contains(sort)
                    ? "createdAt" : sort;
            found.sort(Comparator.comparing((JsonObject e) -> e.has(field) ? e.get(field).getAsString() : "").reversed());
            JsonArray all = new JsonArray();
            for (JsonObject enquiry : found) all.add(enquiry);
            JsonObject data = new JsonObject();
            data.add("enquiries", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 30)));
            data.addProperty("totalCount", all.size());
            return Reply.data(data, "Enquiries");
        });

        api.on("POST", "enquiries", call -> {
            JsonObject user = call.user();
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Name is required");
            JsonObject body = call.body();
            JsonObject enquiry = new JsonObject();
            enquiry.addProperty("id", r.nextId("enquiries"));
            enquiry.add("orgId", user.get("orgId"));
            enquiry.addProperty("name", name.trim());
            for (String key : new String[]{"mobile", "subject", "source", "notes"}) {
                enquiry.addProperty(key, call.bodyString(key) == null ? "" : call.bodyString(key));
            }
            enquiry.addProperty("status", body.has("status") && !body.get("status").isJsonNull()
                    ? body.get("status").getAsInt() : 1);
            String tutorId = call.query("tutorId");
            enquiry.addProperty("assignedLead", body.has("assignedLead") && !body.get("assignedLead").isJsonNull()
                    ? body.get("assignedLead").getAsInt()
                    : tutorId != null ? Integer.parseInt(tutorId) : user.get("id").getAsInt());
            enquiry.add("createdBy", user.get("id"));
            String now = java.time.Instant.now().toString();
            enquiry.addProperty("createdAt", now);
            enquiry.addProperty("modifiedAt", now);
            String followUpAt = call.bodyString("followUpAt");
            enquiry.addProperty("followUpAt", followUpAt == null ? "" : followUpAt);
            enquiry.addProperty("recentFollowUpTime", followUpAt == null ? "" : followUpAt);
            enquiry.addProperty("sendSMS", body.has("sendSMS") && !body.get("sendSMS").isJsonNull()
                    ? body.get("sendSMS").getAsInt() : 0);
            r.list("enquiries").add(enquiry);
            return Reply.data(enquiry, "Enquiry added");
        });

        api.on("POST", "v2/enquiries/caretaker/multiple", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            if (!body.has("assignedLead") || !body.has("enquiryIds")) return Reply.error(400, "Tutor and enquiries are required");
            int lead = body.get("assignedLead").getAsInt();
            JsonObject tutor = r.find("users", "id", lead);
            if (tutor == null || tutor.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "Tutor not found");
            }
            int changed = 0;
            for (JsonElement id : body.getAsJsonArray("enquiryIds")) {
                JsonObject enquiry = r.find("enquiries", "id", id.getAsInt());
                if (enquiry == null || enquiry.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                enquiry.addProperty("assignedLead", lead);
                addHistory(r, enquiry, user, "Assigned to " + tutor.get("name").getAsString());
                enquiry.addProperty("modifiedAt", java.time.Instant.now().toString());
                changed++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("updated", changed);
            return Reply.data(data, "Enquiries assigned");
        });

        api.on("GET", "v2/enquiries/{enquiryId}/activities", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            String status = call.query("status");
            JsonArray activities = new JsonArray();
            for (JsonElement e : r.list("enquiryActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("enquiryId").getAsInt() == enquiry.get("id").getAsInt()
                        && (status == null || status.equals(a.get("status").getAsString()))) {
                    activities.add(a);
                }
            }
            return Reply.data(activities, "Activities");
        });

        api.on("DELETE", "enquiries/{enquiryId}", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            r.list("enquiries").remove(enquiry);
            return Reply.data(new JsonObject(), "Enquiry deleted");
        });

        api.on("PATCH", "enquiries/{enquiryId}", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            for (String key : call.body().keySet()) {
                if (enquiry.has(key) && !Arrays.asList("id", "orgId", "createdBy", "createdAt").contains(key)) {
                    if (!enquiry.get(key).equals(call.body().get(key))) {
                        addHistory(r, enquiry, call.user(), key.equals("status")
                                ? "Status changed from " + statusName(enquiry.get(key)) + " to " + statusName(call.body().get(key))
                                : key + " changed to " + call.body().get(key).getAsString());
                    }
                    enquiry.add(key, call.body().get(key));
                }
            }
            enquiry.addProperty("modifiedAt", BatchDetailRoutes.appDate(java.time.Instant.now().toString()));
            return Reply.data(enquiry, "Enquiry updated");
        });

        api.on("POST", "enquiries/{enquiryId}/activities", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            String type = call.bodyString("type");
            String time = call.bodyString("time");
            if (type == null || time == null || time.isEmpty()) return Reply.error(400, "Type and time are required");
            JsonObject activity = new JsonObject();
            activity.addProperty("id", r.nextId("enquiryActivities"));
            activity.add("enquiryId", enquiry.get("id"));
            activity.addProperty("type", type);
            activity.addProperty("status", "created");
            activity.addProperty("endTime", time);
            r.list("enquiryActivities").add(activity);
            enquiry.addProperty("followUpAt", time);
            enquiry.addProperty("recentFollowUpTime", time);
            addHistory(r, enquiry, call.user(), type + " follow-up added for " + time);
            return Reply.data(activity, "Activity added");
        });

        api.on("PATCH", "enquiries/{enquiryId}/activities/{activityId}", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            JsonObject activity = r.find("enquiryActivities", "id", Integer.parseInt(call.path("activityId")));
            if (enquiry == null || activity == null || activity.get("enquiryId").getAsInt() != enquiry.get("id").getAsInt()) {
                return Reply.error(404, "Activity not found");
            }
            if (call.bodyString("status") == null) return Reply.error(400, "Status is required");
            activity.addProperty("status", call.bodyString("status"));
            addHistory(r, enquiry, call.user(), activity.get("type").getAsString() + " follow-up marked " + call.bodyString("status"));
            return Reply.data(activity, "Activity updated");
        });

        api.on("GET", "enquiries/{enquiryId}/history", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            JsonArray all = new JsonArray();
            JsonArray stored = r.list("enquiryHistory");
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).getAsJsonObject().get("enquiryId").equals(enquiry.get("id"))) all.add(stored.get(i));
            }
            JsonObject created = new JsonObject();
            created.addProperty("description", "Enquiry created");
            created.addProperty("createdAt", BatchDetailRoutes.appDate(enquiry.get("createdAt").getAsString()));
            JsonObject creator = enquiry.has("createdBy") ? r.find("users", "id", enquiry.get("createdBy").getAsInt()) : null;
            if (creator != null) created.add("createdByName", creator.get("name"));
            all.add(created);
            return Reply.data(ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 30)), "History");
        });

        api.on("POST", "tutors/events", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can create events");
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Event name is required");
            JsonObject body = call.body();
            JsonArray codes = body.has("batchCode") ? body.getAsJsonArray("batchCode") : new JsonArray();
            if (codes.size() == 0) return Reply.error(400, "Select at least one batch");
            for (JsonElement code : codes) {
                JsonObject batch = r.find("batches", "batchCode", code.getAsString());
                if (batch == null || !BatchRoutes.batchesOf(r, user, null, null).contains(batch)) {
                    return Reply.error(404, "Batch not found");
                }
            }
            JsonObject event = new JsonObject();
            event.addProperty("id", r.nextId("events"));
            event.add("orgId", user.get("orgId"));
            event.add("tutorId", user.get("id"));
            event.addProperty("name", name.trim());
            event.add("batchCode", codes);
            event.addProperty("startTime", call.bodyString("startTime"));
            event.addProperty("sendSMS", body.has("sendSMS") ? body.get("sendSMS").getAsInt() : 0);
            r.list("events").add(event);
            return Reply.data(event, "Event created");
        });

        api.on("GET", "v2/attachments/{folderId}", call -> {
            JsonObject folder = folderOf(r, call.user(), Integer.parseInt(call.path("folderId")));
            if (folder == null) return Reply.error(404, "Folder not found");
            JsonObject data = folder.deepCopy();
            JsonArray attachments = new JsonArray();
            for (JsonElement e : r.list("attachments")) {
                if (e.getAsJsonObject().get("folderId").getAsInt() == folder.get("id").getAsInt()) attachments.add(e);
            }
            data.add("attachments", attachments);
            return Reply.data(data, "Folder");
        });

        api.on("POST", "v2/attachments", call -> {
            JsonObject body = call.body();
            JsonObject folder = folderOf(r, call.user(), body.has("folderId") ? body.get("folderId").getAsInt() : -1);
            if (folder == null) return Reply.error(404, "Folder not found");
            JsonArray added = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (!a.has("url") || a.get("url").isJsonNull()) return Reply.error(400, "Attachment url is required");
                a.addProperty("id", r.nextId("attachments"));
                a.add("folderId", folder.get("id"));
                r.list("attachments").add(a);
                added.add(a);
            }
            return Reply.data(added, "Attachments added");
        });

        api.on("DELETE", "v2/attachments", call -> {
            JsonObject body = call.body();
            JsonObject folder = folderOf(r, call.user(), body.has("folderId") ? body.get("folderId").getAsInt() : -1);
            if (folder == null) return Reply.error(404, "Folder not found");
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("attachmentsIdColl")) ids.add(e.getAsInt());
            JsonArray attachments = r.list("attachments");
            for (int i = attachments.size() - 1; i >= 0; i--) {
                JsonObject a = attachments.get(i).getAsJsonObject();
                if (a.get("folderId").getAsInt() == folder.get("id").getAsInt() && ids.contains(a.get("id").getAsInt())) {
                    attachments.remove(i);
                }
            }
            return Reply.data(new JsonObject(), "Attachments deleted");
        });

        api.on("DELETE", "v2/folders", call -> {
            JsonObject user = call.user();
            JsonArray folderIds = call.body().getAsJsonArray("folderIdColl");
            if (folderIds == null || folderIds.size() == 0) return Reply.error(400, "No folder to delete");
            for (JsonElement id : folderIds) {
                JsonObject folder = folderOf(r, user, id.getAsInt());
                if (folder == null) return Reply.error(404, "Folder not found");
            }
            for (JsonElement id : folderIds) {
                r.list("folders").remove(r.find("folders", "id", id.getAsInt()));
                JsonArray attachments = r.list("attachments");
                for (int i = attachments.size() - 1; i >= 0; i--) {
                    if (attachments.get(i).getAsJsonObject().get("folderId").getAsInt() == id.getAsInt()) attachments.remove(i);
                }
            }
            return Reply.data(new JsonObject(), "Folders deleted");
        });

        api.on("GET", "v2/tags", call -> {
            JsonObject user = call.user();
            JsonArray tags = new JsonArray();
            for (JsonElement e : r.list("tags")) {
                if (e.getAsJsonObject().get("orgId").getAsInt() == user.get("orgId").getAsInt()) tags.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("list", tags);
            return Reply.data(data, "Tags");
        });

        ApiServer.Handler createFolder = call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can add folders");
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Folder name is required");
            String batchId = call.params.get("batchId");
            if (batchId != null) {
                JsonObject batch = r.find("batches", "id", Integer.parseInt(batchId));
                if (batch == null || !BatchRoutes.batchesOf(r, user, null, null).contains(batch)) {
                    return Reply.error(404, "Batch not found");
                }
            }
            JsonObject body = call.body();
            JsonObject folder = new JsonObject();
            folder.addProperty("id", r.nextId("folders"));
            folder.add("orgId", user.get("orgId"));
            folder.addProperty("name", name.trim());
            if (batchId != null) folder.addProperty("batchId", Integer.parseInt(batchId));
            folder.add("parentId", body.has("parentFolderId") ? body.get("parentFolderId") : new JsonPrimitive(0));
            folder.add("tags", body.has("tagsIdColl") ? body.get("tagsIdColl") : new JsonArray());
            folder.add("createdBy", user.get("id"));
            r.list("folders").add(folder);
            return Reply.data(folder, "Folder created");
        };
        api.on("POST", "v2/folders/{batchId}", createFolder);
        api.on("POST", "v2/folders/", createFolder);

        api.on("PATCH", "v2/folders/{folderId}", call -> {
            JsonObject folder = folderOf(r, call.user(), Integer.parseInt(call.path("folderId")));
            if (folder == null) return Reply.error(404, "Folder not found");
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Folder name is required");
            folder.addProperty("name", name.trim());
            JsonObject body = call.body();
            if (body.has("tags")) folder.add("tags", body.get("tags"));
            return Reply.data(folder, "Folder updated");
        });

        // The video lookup answers only from the seed's youtubeVideos records, so an id that was
        // not seeded gives an empty items list. The reply copies the shape of a YouTube Data API
        // video resource (snippet title, medium thumbnail, live broadcast flag, contentDetails
        // duration), but unlike that API it cannot find other public videos.
        api.on("POST", "v2/youtubeCheck", call -> {
            call.user();
            JsonArray items = new JsonArray();
            JsonObject video = r.find("youtubeVideos", "id", call.bodyString("id"));
            if (video != null) {
                JsonObject medium = new JsonObject();
                medium.add("url", video.get("thumbnail"));
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("medium", medium);
                JsonObject snippet = new JsonObject();
                snippet.add("title", video.get("title"));
                snippet.add("thumbnails", thumbnails);
                snippet.add("liveBroadcastContent", video.get("liveBroadcastContent"));
                JsonObject details = new JsonObject();
                details.add("duration", video.get("duration"));
                JsonObject item = new JsonObject();
                item.add("id", video.get("id"));
                item.add("snippet", snippet);
                item.add("contentDetails", details);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return Reply.data(data, "Youtube");
        });

        api.on("POST", "batches/{batchCode}/resources", call -> {
            JsonObject user = call.user();
            JsonObject batch = r.find("batches", "batchCode", call.path("batchCode"));
            if (batch == null || !BatchRoutes.batchesOf(r, user, null, null).contains(batch)) {
                return Reply.error(404, "Batch not found");
            }
            String url = call.bodyString("url");
            if (url == null || url.trim().isEmpty()) return Reply.error(400, "Video url is required");
            JsonObject resource = call.body().deepCopy();
            resource.addProperty("id", r.nextId("resources"));
            resource.add("batchCode", batch.get("batchCode"));
            resource.add("addedBy", user.get("id"));
            r.list("resources").add(resource);
            JsonObject data = new JsonObject();
            data.add("shareabilityData", shareability(resource));
            return Reply.data(data, "Resource added");
        });

        api.on("GET", "v2/tutors/get", call -> {
            JsonObject user = call.user();
            JsonObject data = new JsonObject();
            data.add("list", tutorsOf(r, user));
            return Reply.data(data, "Tutors");
        });

        // No text message goes out here, even though the reply says "SMS sent". The stub only
        // takes credits from the organisation and stores the message. It charges one credit for
        // each started block of ChatRoutes.SMS_LENGTH characters.
        api.on("POST", "v2/enquiry/{enquiryId}/message", call -> {
            JsonObject enquiry = enquiryOf(r, call);
            if (enquiry == null) return Reply.error(404, "Enquiry not found");
            String text = call.bodyString("messageText");
            String mobile = call.bodyString("mobile");
            if (text == null || text.trim().isEmpty()) return Reply.error(400, "Message is empty");
            if (mobile == null || mobile.trim().isEmpty()) return Reply.error(400, "Mobile number is required");
            JsonObject credits = r.find("orgCredits", "orgId", enquiry.get("orgId").getAsInt());
            int sms = (text.length() + ChatRoutes.SMS_LENGTH - 1) / ChatRoutes.SMS_LENGTH;
            if (credits == null || credits.get("smsLeft").getAsLong() < sms) return Reply.error(400, "Not enough SMS credits");
            credits.addProperty("smsLeft", credits.get("smsLeft").getAsLong() - sms);
            credits.addProperty("smsUsed", credits.get("smsUsed").getAsLong() + sms);
            JsonObject message = new JsonObject();
            message.addProperty("id", r.nextId("enquiryMessages"));
            message.add("enquiryId", enquiry.get("id"));
            message.add("senderId", call.user().get("id"));
            message.addProperty("tutorId", call.query("tutorId"));
            message.addProperty("mobile", mobile);
            message.addProperty("messageText", text);
            message.addProperty("smsCount", sms);
            String now = BatchDetailRoutes.appDate(java.time.Instant.now().toString());
            message.addProperty("sentAt", now);
            r.list("enquiryMessages").add(message);
            enquiry.addProperty("modifiedAt", now);
            return Reply.data(message, "SMS sent");
        });

        api.on("GET", "v2/enquiry/caretaker/tutors", call -> {
            JsonObject data = new JsonObject();
            data.add("tutors", tutorsOf(r, call.user()));
            return Reply.data(data, "Tutors");
        });
    }

    /** One change to an enquiry, kept for its history: what changed, when and by whom. */
    private static void addHistory(Records r, JsonObject enquiry, JsonObject user, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", r.nextId("enquiryHistory"));
        entry.add("enquiryId", enquiry.get("id"));
        entry.addProperty("description", description);
        entry.addProperty("createdAt", BatchDetailRoutes.appDate(java.time.Instant.now().toString()));
        entry.add("createdByName", user.get("name"));
        r.list("enquiryHistory").add(entry);
    }

    private static String statusName(JsonElement status) {
        String[] names = {"Open", "In progress", "Closed"};
        int value = status.getAsInt();
        return value >= 1 && value <= names.length ? names[value - 1] : String.valueOf(value);
    }

    private static JsonObject enquiryOf(Records r, ApiServer.Call call) {
        JsonObject user = call.user();
        JsonObject enquiry = r.find("enquiries", "id", Integer.parseInt(call.path("enquiryId")));
        return enquiry == null || enquiry.get("orgId").getAsInt() != user.get("orgId").getAsInt() ? null : enquiry;
    }

    private static JsonObject folderOf(Records r, JsonObject user, int folderId) {
        JsonObject folder = r.find("folders", "id", folderId);
        return folder == null || folder.get("orgId").getAsInt() != user.get("orgId").getAsInt() ? null : folder;
    }

    private static JsonArray tutorsOf(Records r, JsonObject user) {
        JsonArray tutors = new JsonArray();
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("type").getAsInt() == 3 && u.get("orgId").getAsInt() == user.get("orgId").getAsInt()) {
                JsonObject tutor = new JsonObject();
                tutor.add("id", u.get("id"));
                tutor.add("name", u.get("name"));
                tutors.add(tutor);
            }
        }
        return tutors;
    }

    /** The share sheet of an added video: its title, and a text with the link that WhatsApp sends. */
    static JsonObject shareability(JsonObject video) {
        String title = video.has("title") ? video.get("title").getAsString() : "";
        JsonObject whatsApp = new JsonObject();
        whatsApp.addProperty("text", "Share on WhatsApp");
        whatsApp.addProperty("textColor", "#FFFFFF");
        whatsApp.addProperty("bgColor", "#25D366");
        whatsApp.addProperty("borderColor", "#128C7E");
        JsonObject sharing = new JsonObject();
        sharing.addProperty("sharingId", "video-" + video.get("id").getAsInt());
        sharing.addProperty("title", title);
        sharing.addProperty("shareText", title + " " + video.get("url").getAsString());
        sharing.addProperty("mainImageUrl", "");
        sharing.add("whatsAppCta", whatsApp);
        return sharing;
    }
}
