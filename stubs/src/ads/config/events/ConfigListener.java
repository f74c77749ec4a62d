// Stand-in for the JW Player SDK's listener of player view size changes (the new aspect ratio).
package ads.config.events;

import ads.config.DoubleValue;

public interface ConfigListener {
    void onConfigChanged(DoubleValue value);
}
