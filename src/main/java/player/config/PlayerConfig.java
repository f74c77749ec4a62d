/*
 * Holds the player's setup (media file, preview image, playback flags, next-up timing, playlist,
 * and the nested caption, logo, skin, related, sharing, ad and playback-rate settings) and moves
 * it between several sources and one JSON output. A Builder is filled by code setters or from a
 * TypedArray of view attributes, and fromJson fills a Builder from a JSON string. build() then
 * hands the Builder's references to the PlayerConfig constructor. toJson writes the setup back
 * out, mostly under the keys fromJson reads, plus fixed keys, and toJsonString adds localization
 * and analytics objects. Boxed fields use null for "not set": the is/get accessors turn null into
 * a default, and toJson leaves those keys out.
 */
package player.config;

import android.content.res.TypedArray;

import player.analytics.Analytics;
import player.media.ads.AdConfig;
import player.media.ads.AdConfigParser;
import player.media.ads.AdFormat;
import player.media.ads.VastAdConfig;
import ads.data.target.AdTargetEntry;
import player.utils.JsonArrayUtils;
import player.utils.JsonConvertible;
import player.utils.TypedArrayReader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static app.resources.PlayerAttributes.*;

/**
 * Configuration for the player. It can be created in code through the {@link Builder},
 * from view attributes or from JSON.
 */
public final class PlayerConfig implements JsonConvertible {
    /**
     * Null when unset; getFile returns it as is, and toJson then omits the "file" key.
     */
    public String file;
    public String image;
    /**
     * Boxed flags such as this one use null to mean "not set"; isMute reads null as false, and
     * putOpt in toJson skips null values so the key is absent from the output.
     */
    public Boolean mute;
    public Boolean autostart;
    /**
     * Offset before the end of the current item at which next-up appears. toJson writes only one
     * of this and nextUpOffsetPercentage, and the percentage wins when both are set.
     */
    public Integer nextUpOffset;
    /**
     * Whole-number percentage, read from and written to JSON as text such as "20%".
     */
    public Integer nextUpOffsetPercentage;
    public Boolean repeat;
    public Boolean controls;
    public Boolean displayTitle;
    public Boolean displayDescription;
    /**
     * Null makes getStretching report "uniform".
     */
    public String stretching;
    public Boolean nextUpDisplay;
    /**
     * False is written to JSON as "none"; true or null is written as "auto".
     */
    public Boolean preload;
    /**
     * Each entry may carry its own ad schedule and tracks, which hasAdvertising and
     * hasPlaylistItemTracks scan.
     */
    public List<AdTargetEntry> playlist;

    public Captions captions;
    public Logo logo;
    public Skin skin;
    public RelatedConfig related;
    public SharingConfig sharing;
    /**
     * May be null; hasAdvertising can still report true through a playlist entry's ad schedule,
     * and toJson then writes a default VAST config instead.
     */
    public AdConfig advertising;
    /**
     * The copy constructor passes this reference over unchanged, so a config and its copy share
     * one PlaybackRateConfig object.
     */
    public PlaybackRateConfig playbackRateConfig;

    /**
     * Read from and written to JSON under "allowCrossProtocolRedirectsSupport", not under the
     * field name.
     */
    public Boolean allowCrossProtocolRedirects;
    /**
     * Primitive, so it is false unless set, and toJson always writes it.
     */
    public boolean useTextureView;

    /**
     * Uses the basic builder pattern. Instead of using a bulky constructor.
     * This class builds an instance of PlayerConfig class.
     */
    public static class Builder {
        /**
         * Mirrors the PlayerConfig fields one for one; build() passes these references straight
         * into the new config without copying, so a list set here is the same list the built
         * config holds.
         */
        public String file;
        public String image;
        public Boolean mute;
        public Boolean autostart;
        public Integer nextUpOffset;
        public Integer nextUpOffsetPercentage;
        public Boolean repeat;
        public Boolean controls;
        public Boolean displayTitle;
        public Boolean displayDescription;
        public String stretching;
        public Boolean nextUpDisplay;
        public Boolean preload;
        public List<AdTargetEntry> playlist;
        public Captions captions;
        public Logo logo;
        public Skin skin;
        public RelatedConfig related;
        public SharingConfig sharing;
        public AdConfig advertising;
        public PlaybackRateConfig playbackRateConfig;
        public Boolean allowCrossProtocolRedirects;
        public boolean useTextureView;

        /**
         * Leaves every field null (and useTextureView false), so only setters called afterwards
         * end up in the config.
         */
        public Builder() {
            // allow programmatic configuration
        }

        /**
         * Reads each top-level attribute from the given TypedArray; strings come straight from
         * getString, while flags and integers go through TypedArrayReader. The nested caption,
         * logo, skin, related and sharing configs are built from the same TypedArray by their own
         * builders. advertising, playlist, playbackRateConfig and useTextureView are not read here
         * and keep their defaults until a setter is called.
         */
        public Builder(TypedArray attributeSet) {
            // fetch all values from the TypedArray and store them
            file = attributeSet.getString(JWPlayerView_jw_file);
            image = attributeSet.getString(JWPlayerView_jw_image);
            mute = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_mute);
            autostart = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_autostart);
            nextUpOffset = TypedArrayReader.getInteger(attributeSet, JWPlayerView_jw_nextUpOffset);
            nextUpOffsetPercentage = TypedArrayReader.getInteger(attributeSet, JWPlayerView_jw_nextUpOffsetPercentage);
            repeat = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_repeat);
            controls = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_controls);
            displayTitle = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_display_title);
            displayDescription = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_display_description);
            stretching = attributeSet.getString(JWPlayerView_jw_stretching);
            nextUpDisplay = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_nextUpDisplay);
            preload = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_preload);
            allowCrossProtocolRedirects = TypedArrayReader.getBoolean(attributeSet, JWPlayerView_jw_allow_cross_protocol_redirects);

            // already delegate the builder functionality for these configs
            captions = new Captions.CaptionsTypedArrayBuilder(attributeSet).build();
            logo = new Logo.LogoBuilder(attributeSet).build();
            skin = new Skin.SkinBuilder(attributeSet).build();
            related = new RelatedConfig.Builder(attributeSet).build();
            sharing = new SharingConfig.Builder(attributeSet).build();
        }

        /**
         * Sets this configuration to either
         * use TextureView for hardware based rendering of the player container or not..
         */
        public Builder setUseTextureView(boolean useTextureView) {
            // Every setter returns this so calls can be chained before build().
            this.useTextureView = useTextureView;
            return this;
        }

        /**
         * The {@link AdConfig} is defined by using a JSONObject.
         * Use the {@link AdConfigParser} to create an AdConfig object as follows:
         * <pre>
         *     {@code
         *        JSONObject jsonObject = new JSONObject();
         *        AdConfig adConfig = AdConfigParser.parse(jsonObject);
         *     }
         * </pre>
         */
        public Builder setAdvertising(AdConfig advertising) {
            this.advertising = advertising;
            return this;
        }

        /**
         * redirect setter. If enabled, allow redirecting from one protocol to another, for example http to https
         */
        public Builder setAllowCrossProtocolRedirects(Boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        /**
         * autostart setter.
         */
        public Builder setAutostart(Boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        /**
         * Creates a new config on each call; two configs built from one builder hold the same
         * nested objects and playlist list.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }

        public Builder setCaptions(Captions captions) {
            this.captions = captions;
            return this;
        }

        /**
         * controls setter. Set Boolean.TRUE to show player controls.
         */
        public Builder setControls(Boolean controls) {
            this.controls = controls;
            return this;
        }

        /**
         * displayDescription setter. set Boolean.TRUE to show video descripton.
         */
        public Builder setDisplayDescription(Boolean displayDescription) {
            this.displayDescription = displayDescription;
            return this;
        }

        /**
         * displayTitle setter. set Boolean.TRUE to show video title.
         */
        public Builder setDisplayTitle(Boolean displayTitle) {
            this.displayTitle = displayTitle;
            return this;
        }

        /**
         * video source file path (url) setter
         */
        public Builder setFile(String file) {
            this.file = file;
            return this;
        }

        /**
         * image setter. Determines a preview frame for the player.
         */
        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        /**
         * logo configuration setter
         */
        public Builder setLogo(Logo logo) {
            this.logo = logo;
            return this;
        }

        /**
         * mute setter
         */
        public Builder setMute(Boolean mute) {
            this.mute = mute;
            return this;
        }

        /**
         * nextupDisplay setter. set Boolean.TRUE to show next up view
         */
        public Builder setNextUpDisplay(Boolean nextUpDisplay) {
            this.nextUpDisplay = nextUpDisplay;
            return this;
        }

        /**
         * playlist item offset is used to configure next up view to appear x number of seconds
         * before current playlist item ends (before video ends); a percentage
         * is set with {@link #setNextUpOffsetPercentage(Integer)}
         */
        public Builder setNextUpOffset(Integer nextUpOffset) {
            this.nextUpOffset = nextUpOffset;
            return this;
        }

        /**
         * Stored separately from nextUpOffset; setting one does not clear the other, and toJson
         * emits the percentage whenever it is non-null.
         */
        public Builder setNextUpOffsetPercentage(Integer nextUpOffsetPercentage) {
            this.nextUpOffsetPercentage = nextUpOffsetPercentage;
            return this;
        }

        /**
         * playbackRateConfig setter
         */
        public Builder setPlaybackRateConfig(PlaybackRateConfig playbackRateConfig) {
            this.playbackRateConfig = playbackRateConfig;
            return this;
        }

        /**
         * playlist setter
         */
        public Builder setPlaylist(List<AdTargetEntry> playlist) {
            this.playlist = playlist;
            return this;
        }

        /**
         * preload setter, set the Boolean value to Boolean.False if you DO NOT
         * want the video to load as soon as possible
         */
        public Builder setPreload(Boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * related setter
         */
        public Builder setRelated(RelatedConfig related) {
            this.related = related;
            return this;
        }

        /**
         * repeat setter, set Boolean.True to keep reloading  the same video.
         */
        public Builder setRepeat(Boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        /**
         * sharing configuration setter
         */
        public Builder setSharing(SharingConfig sharing) {
            this.sharing = sharing;
            return this;
        }

        /**
         * player skin configuration
         */
        public Builder setSkin(Skin skin) {
            this.skin = skin;
            return this;
        }

        /**
         * Null leaves getStretching to report "uniform".
         */
        public Builder setStretching(String stretching) {
            this.stretching = stretching;
            return this;
        }
    }


    /**
     * Copy constructor; other must not be null. Plain values and Strings are assigned directly,
     * the playlist goes through AdTargetEntry.copyList, and each non-null nested config is rebuilt
     * through its own copy constructor or copy(), with null staying null. Of the nested configs,
     * only playbackRateConfig is assigned as is, so both configs share it.
     */
    public PlayerConfig(PlayerConfig other) {
        this.file = other.file;
        this.image = other.image;

        this.mute = other.mute;
        this.autostart = other.autostart;
        // note: nextup offset can either be an int or a percentage
        this.nextUpOffset = other.nextUpOffset;

        this.nextUpOffsetPercentage = other.nextUpOffsetPercentage;
        this.repeat = other.repeat;
        this.controls = other.controls;
        this.displayTitle = other.displayTitle;
        this.displayDescription = other.displayDescription;

        this.stretching = other.stretching;
        this.nextUpDisplay = other.nextUpDisplay;
        this.preload = other.preload;
        this.playlist = AdTargetEntry.copyList(other.playlist);

        this.captions = other.captions != null ? new Captions(other.captions) : null;
        this.logo = other.logo != null ? new Logo(other.logo) : null;
        this.skin = other.skin != null ? new Skin(other.skin) : null;
        this.related = other.related != null ? new RelatedConfig(other.related) : null;
        this.sharing = other.sharing != null ? new SharingConfig(other.sharing) : null;

        this.advertising = other.advertising != null ? other.advertising.copy() : null;
        this.playbackRateConfig = other.playbackRateConfig;
        this.allowCrossProtocolRedirects = other.allowCrossProtocolRedirects;
        this.useTextureView = other.useTextureView;
    }

    /**
     * Takes the builder's references without copying, so the builder and the config share the
     * playlist and the nested objects; mutating those objects after build() also changes this
     * config.
     */
    public PlayerConfig(Builder builder) {
        this.file = builder.file;
        this.image = builder.image;

        this.mute = builder.mute;
        this.autostart = builder.autostart;
        // note: nextup offset can either be an int or a percentage
        this.nextUpOffset = builder.nextUpOffset;

        this.nextUpOffsetPercentage = builder.nextUpOffsetPercentage;
        this.repeat = builder.repeat;
        this.controls = builder.controls;
        this.displayTitle = builder.displayTitle;
        this.displayDescription = builder.displayDescription;

        this.stretching = builder.stretching;
        this.nextUpDisplay = builder.nextUpDisplay;
        this.preload = builder.preload;
        this.playlist = builder.playlist;
        this.captions = builder.captions;

        this.logo = builder.logo;
        this.skin = builder.skin;
        this.related = builder.related;
        this.sharing = builder.sharing;
        this.advertising = builder.advertising;

        this.playbackRateConfig = builder.playbackRateConfig;
        this.allowCrossProtocolRedirects = builder.allowCrossProtocolRedirects;
        this.useTextureView = builder.useTextureView;
    }

    /**
     * Read config from JSON String.
     */
    public static PlayerConfig fromJson(String json) {
        // Stays null if any JSONException is thrown, so callers get null rather than a partial
        // config for malformed input.
        PlayerConfig playerConfig = null;
        try {
            // Text that is not a JSON object throws here, and the method returns null.
            JSONObject jsonObject = new JSONObject(json);
            Builder b = new Builder();

            // optString with a null fallback leaves file and image null when their keys are
            // absent.
            b.setFile(jsonObject.optString("file", null));
            b.setImage(jsonObject.optString("image", null));
            // Each boolean key is applied only if present; getBoolean throws on a value it can't
            // read as a boolean, which ends parsing and makes the method return null.
            if (jsonObject.has("mute")) {
                b.setMute(jsonObject.getBoolean("mute"));
            }
            if (jsonObject.has("useTextureView")) {
                // optBoolean falls back to false for a value it can't read as a boolean instead of
                // failing.
                b.setUseTextureView(jsonObject.optBoolean("useTextureView", false));
            }

            if (jsonObject.has("autostart")) {
                b.setAutostart(jsonObject.getBoolean("autostart"));
            }
            if (jsonObject.has("nextupoffset")) {
                // The value is read as text first so both forms work. "20%" is cut at the first
                // "%" to "20" and stored as nextUpOffsetPercentage 20, while 5 or "5" has no "%"
                // and is re-read with getInt as nextUpOffset 5.
                String s = jsonObject.getString("nextupoffset");
                if (s.contains("%")) {
                    s = s.substring(0, s.indexOf("%"));
                    b.setNextUpOffsetPercentage(Integer.parseInt(s));
                } else {
                    b.setNextUpOffset(jsonObject.getInt("nextupoffset"));
                }
            }
            if (jsonObject.has("repeat")) {
                b.setRepeat(jsonObject.getBoolean("repeat"));
            }
            // The key has a "Support" suffix that the field name lacks; toJson writes the same
            // key.
            if (jsonObject.has("allowCrossProtocolRedirectsSupport")) {
                b.setAllowCrossProtocolRedirects(jsonObject.getBoolean("allowCrossProtocolRedirectsSupport"));
            }

            if (jsonObject.has("controls")) {
                b.setControls(jsonObject.getBoolean("controls"));
            }
            if (jsonObject.has("displaytitle")) {
                b.setDisplayTitle(jsonObject.getBoolean("displaytitle"));
            }
            if (jsonObject.has("displaydescription")) {
                b.setDisplayDescription(jsonObject.getBoolean("displaydescription"));
            }
            if (jsonObject.has("stretching")) {
                b.setStretching(jsonObject.optString("stretching", null));
            }
            if (jsonObject.has("nextUpDisplay")) {
                b.setNextUpDisplay(jsonObject.getBoolean("nextUpDisplay"));
            }
            if (jsonObject.has("preload")) {
                // Any value other than the string "none" turns preload on: "none" gives false,
                // while "auto" or true gives true.
                b.setPreload(!jsonObject.optString("preload", "auto").equals("none"));
            }
            if (jsonObject.has("playlist")) {
                // A non-array value makes getJSONArray throw, which ends parsing with a null
                // result.
                b.setPlaylist(AdTargetEntry.listFromJson(jsonObject.getJSONArray("playlist")));
            }

            if (jsonObject.has("captions")) {
                // Nested objects are parsed only when their key exists; a present key with a
                // non-object value throws, and the whole parse returns null.
                b.setCaptions(Captions.fromJson(jsonObject.getJSONObject("captions")));
            }
            if (jsonObject.has("logo")) {
                b.setLogo(Logo.fromJson(jsonObject.getJSONObject("logo")));
            }
            if (jsonObject.has("skin")) {
                b.setSkin(Skin.fromJson(jsonObject.getJSONObject("skin")));
            }
            if (jsonObject.has("related")) {
                b.setRelated(RelatedConfig.fromJson(jsonObject.getJSONObject("related")));
            }
            if (jsonObject.has("sharing")) {
                b.setSharing(SharingConfig.fromJson(jsonObject.getJSONObject("sharing")));
            }

            // optJSONObject returns null when the key is missing or is not an object, so such an
            // advertising value is skipped instead of failing the parse.
            JSONObject advertisingObject = jsonObject.optJSONObject("advertising");
            if (advertisingObject != null) {
                b.setAdvertising(AdConfigParser.parse(advertisingObject));
            }
            // Called every time with the whole top-level object, not a nested one, so
            // PlaybackRateConfig.fromJson reads its own keys from the root.
            b.setPlaybackRateConfig(PlaybackRateConfig.fromJson(jsonObject));

            playerConfig = b.build();
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
        return playerConfig;
    }

    /** Get the configuration for ads */
    public final AdConfig getAdvertising() {
        return advertising;
    }

    /**
     * Get the complete JSON equivalent of the current configuration.
     */
    @Override
    public final JSONObject toJson() {
        // Starts with fixed keys that are written for every config regardless of its fields, then
        // adds the configured values. A JSONException stops adding keys, and the partly filled
        // object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("mobileSdk", true);
            jsonObject.put("backgroundLoading", false);
            jsonObject.put("base", ".");
            jsonObject.put("sdkplatform", "1");
            jsonObject.put("height", "100%");
            jsonObject.put("width", "100%");
            jsonObject.put("cookies", false);

            // putOpt does nothing for a null value, so unset fields leave their keys out rather
            // than writing JSON null.
            jsonObject.putOpt("file", this.file);
            jsonObject.putOpt("image", this.image);
            jsonObject.putOpt("mute", this.mute);
            jsonObject.putOpt("autostart", this.autostart);
            // The percentage takes precedence: with nextUpOffsetPercentage 20 the key holds the
            // string "20%" even if nextUpOffset is also set, and when it is null the plain integer
            // offset, if any, is written.
            if (null == nextUpOffsetPercentage) {
                jsonObject.putOpt("nextupoffset", this.nextUpOffset);
            } else {
                jsonObject.putOpt("nextupoffset", String.valueOf(nextUpOffsetPercentage) + "%");
            }
            jsonObject.putOpt("repeat", this.repeat);
            jsonObject.putOpt("controls", this.controls);
            jsonObject.putOpt("displaytitle", this.displayTitle);
            jsonObject.putOpt("displaydescription", this.displayDescription);
            jsonObject.putOpt("stretching", this.stretching);
            jsonObject.putOpt("nextUpDisplay", this.nextUpDisplay);
            // Always written: null or true gives "auto" and false gives "none". fromJson maps
            // these back to the same Boolean, except that null comes back as true.
            jsonObject.put("preload", preload == null || preload ? "auto" : "none");
            jsonObject.putOpt("playlist", JsonArrayUtils.toJsonArray(this.playlist));
            // Written with put rather than putOpt because the primitive always has a value.
            jsonObject.put("useTextureView", this.useTextureView);

            // Rate settings go into two flat top-level keys rather than a nested object.
            if (this.playbackRateConfig != null) {
                jsonObject.putOpt("playbackRateControls", this.playbackRateConfig.isControlsEnabled());
                jsonObject.putOpt("playbackRates", this.playbackRateConfig.getRates());
            }
            // Each nested config is written only when its own JSON has at least one key, so a
            // nested config with nothing set leaves no empty object behind.
            if (captions != null) {
                JSONObject captionObject = captions.toJson();
                if (captionObject.length() > 0) {
                    jsonObject.putOpt("captions", captionObject);
                }
            }
            if (logo != null) {
                JSONObject logoObject = logo.toJson();
                if (logoObject.length() > 0) {
                    jsonObject.putOpt("logo", logoObject);
                }
            }
            if (skin != null) {
                JSONObject skinObject = skin.toJson();
                if (skinObject.length() > 0) {
                    jsonObject.putOpt("skin", skinObject);
                }
            }
            if (related != null) {
                JSONObject relatedObject = related.toJson();
                if (relatedObject.length() > 0) {
                    jsonObject.putOpt("related", relatedObject);
                }
            }
            if (sharing != null) {
                JSONObject sharingObject = sharing.toJson();
                if (sharingObject.length() > 0) {
                    jsonObject.putOpt("sharing", sharingObject);
                }
            }

            // without an ad configuration a default VAST one is written
            jsonObject.putOpt("advertising", this.advertising != null
                    ? this.advertising.toJson()
                    : new VastAdConfig(AdFormat.VAST, null).toJson());
            // The key matches the one fromJson reads; null leaves it out.
            jsonObject.putOpt("allowCrossProtocolRedirectsSupport", allowCrossProtocolRedirects);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** Get redirect status. */
    public final boolean isAllowCrossProtocolRedirects() {
        // A null value, meaning never set, reads as false.
        return allowCrossProtocolRedirects != null ? allowCrossProtocolRedirects : false;
    }

    /** Get the autostart status. */
    public final boolean isAutostart() {
        // An unset (null) value reads as false.
        return autostart != null ? autostart : false;
    }

    /** Get the configuration for captions. */
    public final Captions getCaptions() {
        return captions;
    }

    /** Get the control visibility status. */
    public final boolean isControls() {
        // Unlike the other flags, an unset value here reads as true, so controls are on unless
        // explicitly set to false.
        return controls != null ? controls : true;
    }

    /** Get the movie file path */
    public final String getFile() {
        return file;
    }

    /** Get the file path for a preview image */
    public final String getImage() {
        return image;
    }

    /** Get the configuration for logo. */
    public final Logo getLogo() {
        return logo;
    }

    /** Get the mute status. */
    public final boolean isMute() {
        // An unset (null) value reads as false.
        return mute != null ? mute : false;
    }

    /** Get the configuration for playlist items. */
    public final List<AdTargetEntry> getPlaylist() {
        // Returns the held list itself, so changes made through it alter this config.
        return playlist;
    }

    /** Get the configuration for player layout. */
    public final Skin getSkin() {
        return skin;
    }

    /** Get the stretching mode. */
    public final String getStretching() {
        // Falls back to "uniform" when unset; toJson still omits the key in that case, so the
        // fallback never reaches the JSON.
        return stretching != null ? stretching : "uniform";
    }

    /** Set the configuration for ads. */
    public final void setAdvertising(AdConfig config) {
        // These setters change the config in place after build() and keep the passed reference
        // without copying it.
        advertising = config;
    }

    /** Set the autostart status. */
    public final void setAutostart(Boolean autoStart) {
        this.autostart = autoStart;
    }

    /** Set the configuration for captions. */
    public final void setCaptions(Captions cc) {
        this.captions = cc;
    }

    /** Set the control visibility status. */
    public final void setControls(Boolean control) {
        this.controls = control;
    }

    /** Set the preview image path. */
    public final void setImage(String image) {
        this.image = image;
    }

    /** Set the mute status. */
    public final void setMute(Boolean mute) {
        this.mute = mute;
    }

    @Override
    public final String toString() {
        // Gives the full toJson output as a string, including the fixed keys and the default
        // advertising.
        return toJson().toString();
    }

    /** set the playlist items */
    public final void setPlaylist(List<AdTargetEntry> entries) {
        this.playlist = entries;
    }

    /**
     * Adds the localization under "intl" and the analytics under "analytics" to a fresh toJson
     * result. Both arguments are dereferenced, so neither may be null. If a put fails, the
     * remaining key is skipped but the string is still returned.
     */
    public final String toJsonString(Analytics analytics, Localization localization) {
        JSONObject jsonObject = toJson();
        try {
            jsonObject.put("intl", localization.toJson());
            jsonObject.put("analytics", analytics.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * @return true IFF the player must use a TextureView for rendering,
     * false otherwise.
     */
    public final boolean isUseTextureView() {
        // False unless set through the builder or by fromJson.
        return this.useTextureView;
    }

    /** Whether this configuration should be enabled to allow for ads */
    public final boolean hasAdvertising() {
        // A top-level ad config is enough; otherwise the first playlist entry with a non-null ad
        // schedule returns true. A null or empty playlist with no ad config gives false.
        if (advertising != null) {
            return true;
        }
        if (playlist != null) {
            for (AdTargetEntry entry : playlist) {
                if (entry.getAdSchedule() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** returns true if the playlist contains an entry with tracks */
    public final boolean hasPlaylistItemTracks() {
        // Stops at the first entry with non-null tracks; a null or empty playlist gives false.
        if (playlist != null) {
            for (AdTargetEntry entry : playlist) {
                if (entry.getTracks() != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
