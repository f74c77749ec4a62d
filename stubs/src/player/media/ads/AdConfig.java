// Stand-in for the JW Player SDK's Advertising config base: the ad client and its schedule.
package player.media.ads;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ads.data.network.AdNetwork;
import player.utils.JsonArrayUtils;
import player.utils.JsonConvertible;

public abstract class AdConfig implements JsonConvertible {
    private final AdFormat client;
    private final List<AdNetwork> schedule;

    protected AdConfig(AdFormat client, List<AdNetwork> schedule) {
        this.client = client;
        this.schedule = schedule;
    }

    /** A copy with its own schedule list. */
    public abstract AdConfig copy();

    public AdFormat getClient() {
        return client;
    }

    public List<AdNetwork> getSchedule() {
        return schedule;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("client", client.getClientName());
            json.putOpt("schedule", JsonArrayUtils.toJsonArray(schedule));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
