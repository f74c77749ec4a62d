/*
 * Base class for player providers that stores the state of the current source for subclasses to
 * use when they start playback. load normalizes the URL scheme, maps the MIME type to a source
 * type and parses the drm string into request headers, keeping each result in a public field. The
 * *JS getters turn the millisecond values from the abstract getters into seconds for the
 * JavaScript side. Playback controls such as play, pause, seek and mute are empty here, and the
 * track and quality getters return empty JSON or zero unless a subclass overrides them.
 */
package player.core;

import android.webkit.JavascriptInterface;

import player.config.PlayerConfig;
import app.player.core.models.mime.MimeTypes;
import app.player.core.models.sources.SourceDescription;
import app.player.core.models.sources.SourceType;
import app.player.core.playback.ProviderListener;
import app.player.core.utils.HeaderUtils;

import java.util.Map;

import org.json.JSONException;

public abstract class BasePlayer implements Player {
    public ProviderListener listener;
    public PlayerConfig config;
    /**
     * Prefixed to protocol-relative URLs. Each absolute http(s) URL passed to load replaces it
     * with that URL's scheme, so the next "//" URL reuses it.
     */
    public String defaultScheme = "http:";
    /**
     * Built from load's drm argument by HeaderUtils.
     */
    public Map<String, String> headers;
    public boolean live;
    /**
     * Holds load's autostart flag.
     */
    public boolean preload;
    public String providerId;
    /**
     * Derived from the MIME type by MimeTypes.toSourceType.
     */
    public int sourceType;
    public String title;
    public String url;

    @JavascriptInterface
    public abstract void setCurrentAudioTrack(int index);

    @JavascriptInterface
    public abstract void setCurrentQuality(int index);

    @JavascriptInterface
    public abstract boolean setFullscreen(boolean fullscreen);

    @JavascriptInterface
    public abstract void setSubtitlesTrack(int index);

    public void stop() {
    }

    public BasePlayer(PlayerConfig config2) {
        this.config = config2;
    }

    /**
     * Parses the argument as a JSON source description and returns true only when it yields a
     * non-null type. Malformed JSON prints a stack trace and returns false.
     */
    public boolean supports(String source) {
        try {
            SourceType type = SourceDescription.fromJson(source).getType();
            if (type == null) {
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * startTime and playbackRate are not used here and are left to subclasses. url2 must be
     * non-null because startsWith is called on it.
     */
    public void load(String id, String url2, String mimeType, String title2, String drm, boolean live2, float startTime, boolean autostart, float playbackRate) {
        this.title = title2;
        this.preload = autostart;
        this.providerId = id;
        this.sourceType = MimeTypes.toSourceType(mimeType);
        if (url2.startsWith("//")) {
            this.url = defaultScheme + url2;
        } else if (url2.startsWith("http://") || url2.startsWith("https://")) {
            this.url = url2;
            this.defaultScheme = this.url.substring(0, this.url.indexOf("://") + 1);
        } else {
            // Relative paths and other schemes are stored unchanged and leave defaultScheme as it
            // is.
            this.url = url2;
        }
        this.live = live2;
        this.headers = HeaderUtils.parseHeaders(drm);
    }

    public void setConfig(PlayerConfig config2) {
        this.config = config2;
    }

    /**
     * Milliseconds to seconds: 1500 becomes 1.5f.
     */
    public float getCurrentPositionJS() {
        return getCurrentPosition() / 1000.0f;
    }

    public abstract long getCurrentPosition();

    public float getPositionJS() {
        return getPosition() / 1000.0f;
    }

    public abstract long getPosition();

    public void mute(boolean muted) {
    }

    /**
     * Empty JSON array when the provider exposes no tracks.
     */
    public String getAudioTracks() {
        return "[]";
    }

    public int getCurrentAudioTrack() {
        return 0;
    }

    public String getQualityLevels() {
        return "[]";
    }

    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Fixed at 100 and final. HandlerPlayer reads it on its handler thread through
     * TickIntervalCall.
     */
    public final int getTickInterval() {
        return 100;
    }

    public final void setListener(ProviderListener listener2) {
        this.listener = listener2;
    }

    public boolean isAudioFile() {
        return false;
    }

    public float getDurationJS() {
        return getDuration() / 1000.0f;
    }

    public abstract long getDuration();

    public void play() {
    }

    public void pause() {
    }

    public void seek(float position) {
    }

    public void setPlaybackRate(float playbackRate) {
    }

    public String getProviderId() {
        return this.providerId;
    }

    public void setProviderId(String id) {
        this.providerId = id;
    }
}
