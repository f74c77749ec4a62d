// Stand-in for the JW Player SDK's Caption: one caption track of a playlist item (file, label, kind, default flag).
package ads.data.item;

import org.json.JSONException;
import org.json.JSONObject;

import player.utils.JsonConvertible;

public class AdItem implements JsonConvertible {
    private final String file;
    private final String label;
    private final String kind;
    private final boolean isDefault;

    public AdItem(String file, String label, String kind, boolean isDefault) {
        this.file = file;
        this.label = label;
        this.kind = kind;
        this.isDefault = isDefault;
    }

    public String getFile() {
        return file;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", file);
            json.putOpt("label", label);
            json.putOpt("kind", kind);
            json.put("default", isDefault);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
