// Stand-in for the JW Player SDK's web player event listener (AdsListener).
package video.player.sdk.events.listeners;

import ads.config.AdNetworkList;

public interface AdsListener {
    void onAds(AdNetworkList event);
}
