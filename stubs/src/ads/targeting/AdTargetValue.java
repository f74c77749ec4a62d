// Stand-in for the JW Player SDK's MediaSource (playlist item source): one alternative file of a playlist item.
package ads.targeting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import player.utils.JsonConvertible;

public class AdTargetValue implements JsonConvertible {
    private final String value;
    private final String label;
    private final String type;
    private final boolean isDefault;

    public AdTargetValue(String value, String label, String type, boolean isDefault) {
        this.value = value;
        this.label = label;
        this.type = type;
        this.isDefault = isDefault;
    }

    /** The source's file URL. */
    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public static List<AdTargetValue> listFromJson(JSONArray array) throws JSONException {
        List<AdTargetValue> sources = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                sources.add(new AdTargetValue(json.optString("file", null), json.optString("label", null),
                        json.optString("type", null), json.optBoolean("default", false)));
            }
        }
        return sources;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", value);
            json.putOpt("label", label);
            json.putOpt("type", type);
            json.put("default", isDefault);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
