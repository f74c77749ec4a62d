package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/** Stands in for the app's event tracking: each tracked event (index, type, payload) is kept in the records. */
final class TrackingRoutes {

    private TrackingRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("POST", "track/event", call -> {
            JsonObject body = call.body();
            if (!body.has("index") || !body.has("type")) return Reply.error(400, "index and type are required");
            JsonObject event = body.deepCopy();
            event.addProperty("id", r.nextId("trackedEvents"));
            r.list("trackedEvents").add(event);
            return Reply.data(new JsonObject(), "Event tracked");
        });
    }
}
