// Stand-in for the backend's home feed on the GraphQL endpoint: a home tab's list of cards, and each
// card's content, answered from the feedCards records (the tab, the user types that see it, the card's own
// query and cache key), and the device verification that the integrity card starts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiServer.Call;

public final class HomeFeedRoutes {

    private HomeFeedRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        GraphApi.on(api, q -> !cardsWith(r, "tab", q).isEmpty(), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) throw new ApiServer.Failure(ApiServer.Reply.error(401, "Session expired, please login again"));
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : cardsWith(r, "tab", q)) {
                if (seenBy(card, user.get("type").getAsInt())) cards.add(card);
            }
            cards.sort(Comparator.comparingInt(c -> c.get("order").getAsInt()));
            JsonArray shown = new JsonArray();
            for (JsonObject card : cards) {
                JsonObject type = new JsonObject();
                type.addProperty("name", card.get("type").getAsString());
                JsonObject item = new JsonObject();
                item.add("type", type);
                item.add("query", card.get("query"));
                item.add("cacheKey", card.get("cacheKey"));
                shown.add(item);
            }
            JsonObject withAuth = new JsonObject();
            withAuth.add("cards", shown);
            JsonObject data = new JsonObject();
            data.add("withAuth", withAuth);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> !cardsWith(r, "query", q).isEmpty(), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) throw new ApiServer.Failure(ApiServer.Reply.error(401, "Session expired, please login again"));
            JsonObject card = cardsWith(r, "query", q).get(0);
            if (!card.get("cacheKey").getAsString().equals(cacheKey(call))) {
                return GraphApi.errors("Unknown cache key");
            }
            if (!seenBy(card, user.get("type").getAsInt())) return GraphApi.errors("Card not available");
            JsonObject body = GraphApi.data(card.get("data"));
            body.add("newPosition", JsonNull.INSTANCE);
            return body;
        });

        api.on("POST", "v3/verifyDevice", call -> {
            JsonObject user = call.user();
            JsonObject sent = call.body();
            JsonObject verification = new JsonObject();
            verification.addProperty("id", r.nextId("deviceVerifications"));
            verification.addProperty("userId", user.get("id").getAsInt());
            verification.add("jws", sent.get("jws"));
            verification.add("deviceToken", sent.get("deviceToken"));
            verification.add("error", sent.get("error"));
            verification.addProperty("verified", sent.has("jws") && !sent.get("jws").isJsonNull()
                    && (!sent.has("error") || sent.get("error").isJsonNull()));
            r.list("deviceVerifications").add(verification);
            return ApiServer.Reply.data(verification, "Device verification recorded");
        });
    }

    private static String cacheKey(Call call) {
        return call.query("cacheKey");
    }

    private static List<JsonObject> cardsWith(Records r, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.list("feedCards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.has(field) && card.get(field).getAsString().equals(value)) found.add(card);
        }
        return found;
    }

    private static boolean seenBy(JsonObject card, int userType) {
        if (!card.has("userTypes")) return true;
        for (JsonElement t : card.getAsJsonArray("userTypes")) {
            if (t.getAsInt() == userType) return true;
        }
        return false;
    }
}
