// Stand-in for the JW Player SDK's AdBreak: one scheduled ad (its tag URL and offset).
package ads.data.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import player.utils.JsonConvertible;

public class AdNetwork implements JsonConvertible {
    private final String tag;
    private final String offset;

    public AdNetwork(String offset, String tag) {
        this.offset = offset;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getOffset() {
        return offset;
    }

    public static AdNetwork fromJson(JSONObject json) {
        return new AdNetwork(json.optString("offset", "pre"), json.optString("tag", null));
    }

    /** Null for a null array. */
    public static List<AdNetwork> listFromJson(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<AdNetwork> breaks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            breaks.add(fromJson(array.getJSONObject(i)));
        }
        return breaks;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("offset", offset);
            json.putOpt("tag", tag);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
