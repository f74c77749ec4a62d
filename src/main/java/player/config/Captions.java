/*
 * Holds caption styling values as nullable fields, where null means unset. Values come in through
 * CaptionsTypedArrayBuilder, which is filled from XML attributes, by its setters or by fromJson,
 * and build copies them into a new Captions. toJson writes only the fields that are set, while the
 * getters return a fixed default for each unset field. fromJson and toJson use the same keys,
 * including "color" for the font color, so a round trip keeps track of which fields were set.
 */
package player.config;

import android.content.res.TypedArray;

import app.resources.PlayerAttributes;

import player.utils.JsonConvertible;
import player.utils.TypedArrayReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configures captions on playback.
 * <p>
 * Use the {@link CaptionsTypedArrayBuilder} if you want to use an XML layout.
 */

public class Captions implements JsonConvertible {
    /**
     * Every field is public and may be null. Code that needs a usable value should call the
     * getters, which fill in defaults, rather than reading a field directly.
     */
    public String fontColor;

    public Integer fontSize;

    /**
     * fontFamily has no getter or setter here, so it is read or changed only through the field or
     * the builder.
     */
    public String fontFamily;

    public Integer fontOpacity;

    public String backgroundColor;

    public Integer backgroundOpacity;

    public String edgeStyle;

    public String windowColor;

    public Integer windowOpacity;

    /**
     * String and Integer are immutable, so later changes to the builder do not reach this object,
     * and one builder can produce several independent Captions.
     */
    public Captions(CaptionsTypedArrayBuilder captionsTypedArrayBuilder) {
        fontColor = captionsTypedArrayBuilder.fontColor;
        fontSize = captionsTypedArrayBuilder.fontSize;
        fontFamily = captionsTypedArrayBuilder.fontFamily;
        fontOpacity = captionsTypedArrayBuilder.fontOpacity;
        backgroundColor = captionsTypedArrayBuilder.backgroundColor;
        backgroundOpacity = captionsTypedArrayBuilder.backgroundOpacity;
        edgeStyle = captionsTypedArrayBuilder.edgeStyle;
        windowColor = captionsTypedArrayBuilder.windowColor;
        edgeStyle = captionsTypedArrayBuilder.edgeStyle;
        windowColor = captionsTypedArrayBuilder.windowColor;
        windowOpacity = captionsTypedArrayBuilder.windowOpacity;
    }

    /**
     * The copy shares only immutable values, so a setter called on either object leaves the other
     * unchanged.
     */
    public Captions(Captions builder) {
        fontColor = builder.fontColor;
        fontSize = builder.fontSize;
        fontFamily = builder.fontFamily;
        fontOpacity = builder.fontOpacity;
        backgroundColor = builder.backgroundColor;
        backgroundOpacity = builder.backgroundOpacity;
        edgeStyle = builder.edgeStyle;
        windowColor = builder.windowColor;
        windowOpacity = builder.windowOpacity;
    }

    /**
     * Deserialize from a JSON object.
     */
    public static Captions fromJson(JSONObject obj) throws JSONException {
        Captions.CaptionsTypedArrayBuilder builder = new Captions.CaptionsTypedArrayBuilder();

        // A missing string key falls back to null, so the field stays unset instead of becoming an
        // empty string.
        String raw = null;
        builder.setFontColor(obj.optString("color", raw));
        // Integer keys are read only when present because getInt throws JSONException for a
        // missing key. A present but non-numeric value still throws, and the exception passes to
        // the caller.
        if (obj.has("fontSize")) {
            builder.setFontSize(obj.getInt("fontSize"));
        }
        builder.setFontFamily(obj.optString("fontFamily", raw));
        if (obj.has("fontOpacity")) {
            builder.setFontOpacity(obj.getInt("fontOpacity"));
        }
        builder.setBackgroundColor(obj.optString("backgroundColor", raw));
        if (obj.has("backgroundOpacity")) {
            builder.setBackgroundOpacity(obj.getInt("backgroundOpacity"));
        }
        builder.setEdgeStyle(obj.optString("edgeStyle", raw));
        builder.setWindowColor(obj.optString("windowColor", raw));
        if (obj.has("windowOpacity")) {
            builder.setWindowOpacity(obj.getInt("windowOpacity"));
        }
        // For example, {"fontSize": 20} yields fontSize 20 with every other field null, so
        // getFontSize returns 20 and getBackgroundOpacity returns 75.
        return builder.build();
    }

    /**
     * Defaults apply only when reading. toJson still leaves an unset field out, so {"fontSize":
     * 20} serializes back without backgroundColor even though this getter returns "#000000".
     */
    public String getBackgroundColor() {
        return backgroundColor != null ? backgroundColor : "#000000";
    }

    @Override
    public JSONObject toJson() {
        // putOpt skips null values, so only the fields that are set become keys.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("color", fontColor);
            json.putOpt("fontSize", fontSize);
            json.putOpt("fontFamily", fontFamily);
            json.putOpt("fontOpacity", fontOpacity);
            json.putOpt("backgroundColor", backgroundColor);
            json.putOpt("backgroundOpacity", backgroundOpacity);
            json.putOpt("edgeStyle", edgeStyle);
            json.putOpt("windowColor", windowColor);
            json.putOpt("windowOpacity", windowOpacity);
        } catch (JSONException e) {
            // A failure is only printed, and the object is returned with the keys added before the
            // failure.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The stored value is returned unchecked, so no range is enforced on opacity or size values
     * that arrive through setters or JSON.
     */
    public int getBackgroundOpacity() {
        return backgroundOpacity != null ? backgroundOpacity : 75;
    }

    public String getFontColor() {
        return fontColor != null ? fontColor : "#ffffff";
    }

    public String getEdgeStyle() {
        return edgeStyle != null ? edgeStyle : "none";
    }

    public int getFontOpacity() {
        return fontOpacity != null ? fontOpacity : 100;
    }

    public int getFontSize() {
        return fontSize != null ? fontSize : 15;
    }

    public String getWindowColor() {
        return windowColor != null ? windowColor : "#000000";
    }

    public int getWindowOpacity() {
        return windowOpacity != null ? windowOpacity : 0;
    }

    /**
     * Setters store the value as given, so passing null clears the field back to its getter
     * default.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundOpacity(Integer backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setEdgeStyle(String edgeStyle) {
        this.edgeStyle = edgeStyle;
    }

    public void setFontOpacity(Integer fontOpacity) {
        this.fontOpacity = fontOpacity;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public void setWindowColor(String windowColor) {
        this.windowColor = windowColor;
    }

    public void setWindowOpacity(Integer windowOpacity) {
        this.windowOpacity = windowOpacity;
    }

    @Override
    public String toString() {
        // The text comes from toJson, so unset fields do not appear.
        return this.toJson().toString();
    }

    /**
     * A builder for captions, filled in directly or from XML layout attributes.
     */
    public static class CaptionsTypedArrayBuilder {
        public String edgeStyle;

        public Integer fontSize;

        public String fontFamily;

        public String windowColor;

        public String fontColor;

        public Integer windowOpacity;

        public Integer backgroundOpacity;

        public String backgroundColor;

        public Integer fontOpacity;

        /**
         * Every field starts as null; fromJson and manual setter calls begin from this state.
         */
        public CaptionsTypedArrayBuilder() {
        }

        /**
         * Reads each caption attribute at its JWPlayerView_ index. TypedArray.getString returns
         * null for an attribute the layout does not set, which leaves that field unset.
         */
        public CaptionsTypedArrayBuilder(TypedArray a) {
            fontColor = a.getString(PlayerAttributes.JWPlayerView_jw_captions_color);
            fontSize = TypedArrayReader.getInteger(a, PlayerAttributes.JWPlayerView_jw_captions_fontSize);
            fontFamily = a.getString(PlayerAttributes.JWPlayerView_jw_captions_fontFamily);
            fontOpacity = TypedArrayReader.getInteger(a, PlayerAttributes.JWPlayerView_jw_captions_fontOpacity);
            backgroundColor = a.getString(PlayerAttributes.JWPlayerView_jw_captions_backgroundColor);
            backgroundOpacity = TypedArrayReader.getInteger(a, PlayerAttributes.JWPlayerView_jw_captions_backgroundOpacity);
            edgeStyle = a.getString(PlayerAttributes.JWPlayerView_jw_captions_edgeStyle);
            windowColor = a.getString(PlayerAttributes.JWPlayerView_jw_captions_windowColor);
            windowOpacity = TypedArrayReader.getInteger(a, PlayerAttributes.JWPlayerView_jw_captions_windowOpacity);
        }

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Captions.CaptionsTypedArrayBuilder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setBackgroundOpacity(Integer backgroundOpacity) {
            this.backgroundOpacity = backgroundOpacity;
            return this;
        }

        /**
         * Each call creates a new Captions, and the builder keeps its values, so it can be reused.
         */
        public Captions build() {
            return new Captions(this);
        }

        public Captions.CaptionsTypedArrayBuilder setFontColor(String fontColor) {
            this.fontColor = fontColor;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setEdgeStyle(String edgeStyle) {
            this.edgeStyle = edgeStyle;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setFontOpacity(Integer fontOpacity) {
            this.fontOpacity = fontOpacity;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setWindowColor(String windowColor) {
            this.windowColor = windowColor;
            return this;
        }

        public Captions.CaptionsTypedArrayBuilder setWindowOpacity(Integer windowOpacity) {
            this.windowOpacity = windowOpacity;
            return this;
        }
    }
}
