package jwplayer.webview;

import ads.data.network.AdNetwork;

import java.util.List;

/**
 * Provides the current list of ads.
 */
public interface AdSource {

    List<AdNetwork> getAds();
}
