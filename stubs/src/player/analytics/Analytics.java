// Stand-in for the JW Player SDK's analytics settings: the values sent to the web player under "analytics".
package player.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import player.utils.JsonConvertible;

public final class Analytics implements JsonConvertible {
    private final String bundleId;
    private final String sdkVersion;
    /** The provider the web player reported ready. */
    public String providerId;

    public Analytics(String bundleId, String sdkVersion) {
        this.bundleId = bundleId;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("bundleId", bundleId);
            json.putOpt("sdkVersion", sdkVersion);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
