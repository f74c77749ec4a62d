// Stand-in for the JW Player SDK's FreeWheel Advertising config: the schedule and the "freewheel" settings object.
package jwplayer.ads.freewheel.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;
import player.media.ads.AdConfig;
import player.media.ads.AdFormat;

public class FreewheelConfig extends AdConfig {
    private final JSONObject settings;

    public FreewheelConfig(List<AdNetwork> schedule, JSONObject settings) {
        super(AdFormat.FW, schedule);
        this.settings = settings;
    }

    @Override
    public FreewheelConfig copy() {
        return new FreewheelConfig(getSchedule() == null ? null : new ArrayList<>(getSchedule()), settings);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("freewheel", settings);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
