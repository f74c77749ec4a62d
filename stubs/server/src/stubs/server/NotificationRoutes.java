// Stands in for the app's backend: the signed-in user's notifications (received, sent, scheduled) and their read state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubs.server.ApiServer.Reply;

/**
 * The notification panel's list of one tab, paged, with the unread and scheduled counts; marking one or all read.
 */
public final class NotificationRoutes {

    private NotificationRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/notifications", call -> {
            int userId = call.user().get("id").getAsInt();
            String tab = call.query("type") == null ? "received" : call.query("type").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            int unread = 0;
            int scheduled = 0;
            for (JsonElement e : r.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("userId").getAsInt() != userId) continue;
                String itsTab = n.get("tab").getAsString();
                if (itsTab.equals("received") && n.get("isRead").getAsInt() == 0) unread++;
                if (itsTab.equals("scheduled")) scheduled++;
                if (itsTab.equals(tab)) found.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("notifications", ApiServer.page(found, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("unreadCount", unread);
            data.addProperty("scheduledCount", scheduled);
            return Reply.data(data, "Notifications");
        });

        api.on("PUT", "v2/notifications/{notificationId}", call -> {
            int userId = call.user().get("id").getAsInt();
            JsonObject n = r.find("notifications", "id", call.path("notificationId"));
            if (n == null || n.get("userId").getAsInt() != userId) return Reply.error(404, "Notification not found");
            n.addProperty("isRead", 1);
            return Reply.data(new JsonObject(), "Notification marked as read");
        });

        api.on("PUT", "v2/notifications", call -> {
            int userId = call.user().get("id").getAsInt();
            for (JsonElement e : r.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("userId").getAsInt() == userId && n.get("tab").getAsString().equals("received")) {
                    n.addProperty("isRead", 1);
                }
            }
            return Reply.data(new JsonObject(), "All notifications marked as read");
        });
    }
}
