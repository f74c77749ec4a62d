// Stand-in for the JW Player SDK's listener of player view layout changes.
package ads.config.events;

import ads.config.LayoutState;

public interface LayoutChangeListener {
    void onLayoutChanged(LayoutState layoutState);
}
