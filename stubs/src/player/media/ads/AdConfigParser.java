// Stand-in for the JW Player SDK's AdvertisingParser: builds an ad config from the "advertising" JSON.
package player.media.ads;

import com.longtailvideo.jwplayer.media.ads.ImaAdvertising;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ads.data.network.AdNetwork;
import jwplayer.ads.freewheel.config.FreewheelConfig;

public final class AdConfigParser {
    private AdConfigParser() {
    }

    /** The "client" value picks the config type; an unknown or missing client is VAST. */
    public static AdConfig parse(JSONObject json) throws JSONException {
        AdFormat client = AdFormat.fromClientName(json.optString("client", AdFormat.VAST.getClientName()));
        List<AdNetwork> schedule = AdNetwork.listFromJson(json.optJSONArray("schedule"));
        if (client == AdFormat.IMA) {
            return new ImaAdvertising(schedule, null);
        }
        if (client == AdFormat.FW) {
            return new FreewheelConfig(schedule, json.optJSONObject("freewheel"));
        }
        return new VastAdConfig(client == null ? AdFormat.VAST : client, schedule);
    }
}
