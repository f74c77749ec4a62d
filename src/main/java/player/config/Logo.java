/*
 * Holds the corner logo settings as nullable fields, where null means unset. A LogoBuilder is
 * filled from XML attributes, by its setters or by fromJson, and build copies its values into a
 * new Logo. toJson writes back only the fields that are set, using the same keys that fromJson
 * reads.
 */
package player.config;

import android.content.res.TypedArray;

import app.resources.PlayerAttributes;

import player.utils.JsonConvertible;
import player.utils.TypedArrayReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configures the corner logo inside the video container.
 * <p>
 * Use the {@link LogoBuilder} if you want to use an XML layout.
 */

public class Logo implements JsonConvertible {
    /**
     * All five fields are public and may be null. Only file and link have getters and setters, so
     * hide, margin and position are changed through the fields or the builder.
     */
    public String file;

    public Boolean hide;

    public String link;

    public Integer margin;

    public String position;

    public Logo(LogoBuilder builder) {
        file = builder.file;
        hide = builder.hide;
        link = builder.link;
        margin = builder.margin;
        position = builder.position;
    }

    /**
     * The five values are immutable types, so the copy and its source stay independent.
     */
    public Logo(Logo builder) {
        file = builder.file;
        hide = builder.hide;
        link = builder.link;
        margin = builder.margin;
        position = builder.position;
    }

    public String getFile() {
        return file;
    }

    /**
     * Deserialize from a JSON object.
     */
    public static Logo fromJson(JSONObject obj) throws JSONException {
        LogoBuilder builder = new LogoBuilder();

        // A missing string key leaves its field null. hide and margin are read only when present,
        // because getBoolean and getInt throw JSONException for a missing key or a value of the
        // wrong type.
        String raw = null;
        builder.setFile(obj.optString("file", raw));
        if (obj.has("hide")) builder.setHide(obj.getBoolean("hide"));
        builder.setLink(obj.optString("link", raw));
        if (obj.has("margin")) builder.setMargin(obj.getInt("margin"));
        builder.setPosition(obj.optString("position", raw));

        return builder.build();
    }

    @Override
    public JSONObject toJson() {
        // putOpt skips null values, so a Logo built from {"margin": 8} serializes back to just
        // {"margin": 8}.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", this.file);
            json.putOpt("hide", hide);
            json.putOpt("link", link);
            json.putOpt("margin", margin);
            json.putOpt("position", position);
        } catch (JSONException e) {
            // A failure is only printed, and the object keeps the keys added before the failure.
            e.printStackTrace();
        }
        return json;
    }

    public String getLink() {
        return link;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public static class LogoBuilder {
        public String file;

        public Boolean hide;

        public String link;

        public Integer margin;

        public String position;

        public LogoBuilder() {
        }

        /**
         * TypedArray.getString returns null for attributes the layout does not set, so those
         * fields stay unset.
         */
        public LogoBuilder(TypedArray a) {
            file = a.getString(PlayerAttributes.JWPlayerView_jw_logo_file);
            hide = TypedArrayReader.getBoolean(a, PlayerAttributes.JWPlayerView_jw_logo_hide);
            link = a.getString(PlayerAttributes.JWPlayerView_jw_logo_link);
            margin = TypedArrayReader.getInteger(a, PlayerAttributes.JWPlayerView_jw_logo_margin);
            position = a.getString(PlayerAttributes.JWPlayerView_jw_logo_position);
        }

        public Logo build() {
            return new Logo(this);
        }

        public LogoBuilder setFile(String file) {
            this.file = file;
            return this;
        }

        public LogoBuilder setHide(Boolean hide) {
            this.hide = hide;
            return this;
        }

        public LogoBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public LogoBuilder setMargin(Integer margin) {
            this.margin = margin;
            return this;
        }

        public LogoBuilder setPosition(String position) {
            this.position = position;
            return this;
        }
    }
}
