// Stand-in for the JW Player SDK's JsonArrayUtils: turns a list of JSON-convertible objects into a JSONArray.
package player.utils;

import org.json.JSONArray;

import java.util.List;

public final class JsonArrayUtils {
    private JsonArrayUtils() {
    }

    /** Null for a null list, so JSONObject.putOpt leaves the key out. */
    public static JSONArray toJsonArray(List<? extends JsonConvertible> items) {
        if (items == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (JsonConvertible item : items) {
            array.put(item == null ? null : item.toJson());
        }
        return array;
    }
}
