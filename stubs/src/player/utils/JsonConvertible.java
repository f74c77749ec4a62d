// Stand-in for the JW Player SDK's JsonConvertible (config objects that serialise to JSON for the web player).
package player.utils;

import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJson();
}
