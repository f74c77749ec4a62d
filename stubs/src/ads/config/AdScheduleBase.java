// Stand-in for the JW Player SDK's ad schedule parser: the ad breaks under "adschedule" of a unit's JSON.
package ads.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;

public class AdScheduleBase {
    public final List<AdNetwork> breaks;

    /** Accepts "adschedule" as an array of breaks or as an object of named breaks; anything else gives none. */
    public AdScheduleBase(JSONObject unit) {
        List<AdNetwork> parsed = new ArrayList<>();
        try {
            Object schedule = unit.get("adschedule");
            if (schedule instanceof JSONArray) {
                List<AdNetwork> list = AdNetwork.listFromJson((JSONArray) schedule);
                if (list != null) {
                    parsed.addAll(list);
                }
            } else if (schedule instanceof JSONObject) {
                JSONObject named = (JSONObject) schedule;
                JSONArray names = named.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    parsed.add(AdNetwork.fromJson(named.getJSONObject(names.getString(i))));
                }
            }
        } catch (JSONException e) {
            parsed.clear();
        }
        breaks = parsed;
    }
}
