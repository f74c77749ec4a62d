// Stand-in for the backend's GraphQL endpoint (POST /cams/graph-api): one route for every area; each
// area adds handlers that recognise their operation by its query text and answer as its mapper block shapes it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

final class GraphApi {

    /** Answers one operation: the body the client reads (after its mapper), from the variables. */
    interface Handler {
        JsonElement answer(Call call, JsonObject variables, String query);
    }

    private static final class Entry {
        final Predicate<String> matches;
        final Handler handler;

        Entry(Predicate<String> matches, Handler handler) {
            this.matches = matches;
            this.handler = handler;
        }
    }

    private static final Map<ApiServer, List<Entry>> HANDLERS = new WeakHashMap<>();

    private GraphApi() {
    }

    static synchronized void on(ApiServer api, Predicate<String> matches, Handler handler) {
        List<Entry> entries = HANDLERS.get(api);
        if (entries == null) {
            List<Entry> list = new ArrayList<>();
            HANDLERS.put(api, list);
            api.on("POST", "cams/graph-api", call -> dispatch(call, list));
            entries = list;
        }
        entries.add(new Entry(matches, handler));
    }

    private static Reply dispatch(Call call, List<Entry> entries) {
        JsonObject body = call.body();
        String query = body.has("query") ? body.get("query").getAsString() : "";
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                ? body.getAsJsonObject("variables") : new JsonObject();
        for (Entry entry : entries) {
            if (entry.matches.test(query)) return Reply.ok(entry.handler.answer(call, variables, query));
        }
        return Reply.ok(errors("Cannot query this operation"));
    }

    /** A GraphQL error answer: {"errors":[{"message":…}]} with status 200. */
    static JsonObject errors(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", list);
        return body;
    }

    /** {"data": data} */
    static JsonObject data(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** The user that the variables' token names, or null. */
    static JsonObject user(Call call, JsonObject variables) {
        JsonElement token = variables.get("token");
        return token == null || token.isJsonNull() ? null : call.api.records.userByToken(token.getAsString());
    }

    static String string(JsonObject variables, String name) {
        JsonElement value = variables.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int integer(JsonObject variables, String name, int fallback) {
        JsonElement value = variables.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }
}
