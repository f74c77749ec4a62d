// Stand-in for the JW Player SDK's header parser: the HTTP request headers a source's JSON carries.
package app.player.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HeaderUtils {
    private HeaderUtils() {
    }

    /**
     * Reads a JSON object of header names and values, or the "headers" object inside it. Null or
     * unparsable input gives null (no extra headers).
     */
    public static Map<String, String> parseHeaders(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject headers = object.optJSONObject("headers");
            if (headers == null) {
                headers = object;
            }
            Map<String, String> result = new HashMap<>();
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = headers.get(key);
                if (!(value instanceof JSONObject)) {
                    result.put(key, String.valueOf(value));
                }
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
