// Stand-in for the JW Player SDK's web player event listener (BaseActivityView).
package video.player.sdk.events.listeners;

import ads.config.AdNetworkList;

public interface BaseActivityView {
    void onAds(AdNetworkList event);
}
