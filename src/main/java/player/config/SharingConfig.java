/*
 * Holds sharing settings: a link, a code string, a heading and a list of site names. A Builder is
 * filled by setters, from a TypedArray (link, code and heading only) or by fromJson, and build()
 * hands its values to a SharingConfig. toJson writes them back under the same keys fromJson reads.
 */
package player.config;

import android.content.res.TypedArray;

import player.utils.JsonConvertible;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.resources.PlayerAttributes.*;

/**
 * Sharing holds information about the Sharing configuration
 */
public final class SharingConfig implements JsonConvertible {
    public String link;
    public String code;
    public String heading;
    /**
     * Null unless set; the TypedArray builder never fills it.
     */
    public List<String> sites;

    /**
     * Three site names in fixed order, built as an anonymous ArrayList subclass with an instance
     * initializer.
     */
    public static final List<String> defaultSites = new ArrayList<String>() {{
        add("facebook");
        add("twitter");
        add("email");
    }};

    /**
     * Uses the basic builder pattern. Instead of using a bulky constructor.
     * This class builds an instance of SharingConfig class.
     */
    public static class Builder {
        public String link;
        public String code;
        public String heading;
        public List<String> sites;

        public Builder() {
            // allow programmatic configuration
        }

        public Builder(TypedArray a) {
            link = a.getString(JWPlayerView_jw_sharing_link);
            code = a.getString(JWPlayerView_jw_sharing_code);
            heading = a.getString(JWPlayerView_jw_sharing_heading);
        }

        public SharingConfig build() {
            return new SharingConfig(this);
        }

        /**
         * code setter
         */
        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        /**
         * heading setter
         */
        public Builder setHeading(String heading) {
            this.heading = heading;
            return this;
        }

        /**
         * link setter
         */
        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * SharingConfig.sites setter
         */
        public Builder setSites(List<String> sites) {
            this.sites = sites;
            return this;
        }
    }

    /**
     * Copies the three strings and takes the same sites list reference, so both configs share one
     * list.
     */
    public SharingConfig(SharingConfig other) {
        this.link = other.link;
        this.code = other.code;
        this.heading = other.heading;
        this.sites = other.sites;
    }

    /**
     * Takes the builder's references as is, including the sites list.
     */
    public SharingConfig(Builder b) {
        this.link = b.link;
        this.code = b.code;
        this.heading = b.heading;
        this.sites = b.sites;
    }

    /**
     * Read config from JSON object.
     *
     * @param jsonObject from which SharingConfig is to be generated
     */
    public static SharingConfig fromJson(JSONObject jsonObject) throws JSONException {
        Builder b = new Builder();

        b.setLink(jsonObject.optString("link", null));
        b.setCode(jsonObject.optString("code", null));
        // Unlike link and code, no null fallback is given, so a missing "heading" becomes the
        // empty string. toJson then writes "heading": "", so the object is never empty, and
        // PlayerConfig.toJson always includes it for configs read this way.
        b.setHeading(jsonObject.optString("heading"));

        // optJSONArray returns null for a missing or non-array value, leaving sites null;
        // otherwise each element is read with getString, in order.
        JSONArray sites = jsonObject.optJSONArray("sites");
        if (sites != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < sites.length(); i++) {
                list.add(sites.getString(i));
            }
            b.setSites(list);
        }

        return b.build();
    }

    /**
     * Get the complete JSON equivalent of the current configuration.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("link", this.link);
            jsonObject.putOpt("code", this.code);
            jsonObject.putOpt("heading", this.heading);
            // The list is wrapped in a new JSONArray; null sites leaves the key out.
            jsonObject.putOpt("sites", this.sites != null ? new JSONArray(this.sites) : null);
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
