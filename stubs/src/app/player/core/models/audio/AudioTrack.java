// Stand-in for the JW Player SDK's AudioTrack model: one audio track as the web player lists it.
package app.player.core.models.audio;

import org.json.JSONException;
import org.json.JSONObject;

import player.utils.JsonConvertible;

public final class AudioTrack implements JsonConvertible {
    private String name;
    private String language;
    private String mimeType;
    private boolean defaultTrack;
    private boolean autoSelect;

    public void setName(String name) {
        this.name = name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDefaultTrack(boolean defaultTrack) {
        this.defaultTrack = defaultTrack;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("language", language);
            json.putOpt("mimeType", mimeType);
            json.put("defaulttrack", defaultTrack);
            json.put("autoselect", autoSelect);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
