/*
 * Describes playback rate controls as either an explicit list of rates, which turns the controls
 * on, or a plain on/off flag with no rates. fromJson checks "playbackRates" first, so an object
 * with both keys ignores "playbackRateControls", and it returns null when neither key is present.
 */
package player.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackRateConfig {
    public boolean controlsEnabled;

    public JSONArray rates;

    /**
     * rates stays null in this form.
     */
    public PlaybackRateConfig(boolean controls) {
        controlsEnabled = controls;
    }

    public PlaybackRateConfig(JSONArray rates) {
        this.rates = rates;
        controlsEnabled = true;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public JSONArray getRates() {
        return rates;
    }

    public static PlaybackRateConfig fromJson(JSONObject json) {
        if (json.has("playbackRates")) {
            // optJSONArray returns null when the value is not an array, which gives enabled
            // controls with null rates.
            return Factory.fromRates(json.optJSONArray("playbackRates"));
        } else if (json.has("playbackRateControls")) {
            return Factory.fromControls(json.optBoolean("playbackRateControls"));
        }
        return null;
    }

    public static class Factory {
        public static PlaybackRateConfig fromRates(JSONArray rates) {
            return new PlaybackRateConfig(rates);
        }

        public static PlaybackRateConfig fromControls(boolean enabled) {
            return new PlaybackRateConfig(enabled);
        }
    }
}
