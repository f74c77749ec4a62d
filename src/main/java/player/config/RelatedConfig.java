/*
 * Holds settings for the related-content feature: source file, display mode, click and completion
 * behaviour strings, autoplay delay and autoplay message. A Builder is filled by setters, from a
 * TypedArray of view attributes, or by fromJson from a JSON object, and build() copies its values
 * into a RelatedConfig. toJson writes the same values back under the keys fromJson reads, and
 * unset values stay null and are left out of the JSON.
 */
package player.config;

import android.content.res.TypedArray;

import player.utils.JsonConvertible;
import player.utils.TypedArrayReader;

import org.json.JSONException;
import org.json.JSONObject;

import static app.resources.PlayerAttributes.*;

/**
 * Holds the configuration information for the "related" videos/content feature.
 */
public final class RelatedConfig implements JsonConvertible {

    /**
     * Stays null unless set; fromJson fills it only when "autoplaytimer" is present.
     */
    public Integer autoplayTimer;
    public String displayMode;
    public String file;
    public String onComplete;
    public String onClick;
    public String autoplayMessage;

    /**
     * Uses the basic builder pattern. Instead of using a bulky constructor.
     * This class configures and builds a RelatedConfig object.
     */
    public static class Builder {

        public Integer autoplayTimer;
        public String displayMode;
        public String file;
        public String onComplete;
        public String onClick;
        public String autoplayMessage;

        /**
         * Leaves every field null; only setters called afterwards are used.
         */
        public Builder() {
            //manually create && configure Builder object
        }

        /**
         * Reads all six fields from the TypedArray; the timer goes through TypedArrayReader, and
         * the rest are plain strings.
         */
        public Builder(TypedArray attrs) {
            file = attrs.getString(JWPlayerView_jw_related_file);
            displayMode = attrs.getString(JWPlayerView_jw_related_displayMode);
            onComplete = attrs.getString(JWPlayerView_jw_related_onComplete);
            onClick = attrs.getString(JWPlayerView_jw_related_onClick);
            autoplayTimer = TypedArrayReader.getInteger(attrs, JWPlayerView_jw_related_autoplayTimer);
            autoplayMessage = attrs.getString(JWPlayerView_jw_related_autoplayMessage);
        }

        public Builder setAutoplayMessage(String autoplayMessage) {
            this.autoplayMessage = autoplayMessage;
            return this;
        }

        /**
         * autoplayTimer setter. This specifies the delay before autoplay of the
         * next video in the set of related content.
         */
        public Builder setAutoplayTimer(Integer autoplayTimer) {
            this.autoplayTimer = autoplayTimer;
            return this;
        }

        public RelatedConfig build() {
            return new RelatedConfig(this);
        }

        /**
         * displayMode setter.
         */
        public Builder setDisplayMode(String displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        /**
         * file path setter.
         */
        public Builder setFile(String file) {
            this.file = file;
            return this;
        }

        /**
         * onClick setter
         */
        public Builder setOnClick(String onClick) {
            this.onClick = onClick;
            return this;
        }

        /**
         * onComplete setter
         */
        public Builder setOnComplete(String onComplete) {
            this.onComplete = onComplete;
            return this;
        }
    }

    /**
     * Copies the six fields; all are Strings or an Integer, which cannot be changed, so the copy
     * shares no changeable state with other.
     */
    public RelatedConfig(RelatedConfig other) {
        this.file = other.file;
        this.displayMode = other.displayMode;
        this.onComplete = other.onComplete;
        this.onClick = other.onClick;
        this.autoplayTimer = other.autoplayTimer;
        this.autoplayMessage = other.autoplayMessage;
    }

    public RelatedConfig(Builder builder) {
        this.file = builder.file;
        this.displayMode = builder.displayMode;
        this.onComplete = builder.onComplete;
        this.onClick = builder.onClick;
        this.autoplayTimer = builder.autoplayTimer;
        this.autoplayMessage = builder.autoplayMessage;
    }

    /**
     * Read config from JSON object.
     *
     * @param jsonObject from which this config is to be generated
     */
    public static RelatedConfig fromJson(JSONObject jsonObject) throws JSONException {
        // Strings use a null fallback, so a missing key leaves the field null. Keys are lower-case
        // except "displayMode", and toJson writes the same spellings.
        Builder b = new Builder();
        b.setFile(jsonObject.optString("file", null));
        b.setDisplayMode(jsonObject.optString("displayMode", null));
        b.setOnComplete(jsonObject.optString("oncomplete", null));
        b.setOnClick(jsonObject.optString("onclick", null));
        b.setAutoplayMessage(jsonObject.optString("autoplaymessage", null));
        // The timer is set only when the key exists; optInt then falls back to 10 when the value
        // can't be read as a number, so "soon" gives 10 while 5 or "5" gives 5.
        if (jsonObject.has("autoplaytimer")) {
            b.setAutoplayTimer(jsonObject.optInt("autoplaytimer", 10));
        }
        return b.build();
    }

    /**
     * Get the complete JSON equivalent of the current configuration.
     */
    @Override
    public final JSONObject toJson() {
        // putOpt skips null fields, so a config with nothing set yields an empty object, which
        // PlayerConfig.toJson then leaves out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("file", this.file);
            jsonObject.putOpt("displayMode", this.displayMode);
            jsonObject.putOpt("oncomplete", this.onComplete);
            jsonObject.putOpt("onclick", this.onClick);
            jsonObject.putOpt("autoplaytimer", this.autoplayTimer);
            jsonObject.putOpt("autoplaymessage", this.autoplayMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
