package jwplayer.webview;

import video.player.sdk.model.ads.AdNetwork;

import java.util.List;

/**
 * Provides the current list of ads.
 */
public interface AdSource {

    List<AdNetwork> getAds();
}
