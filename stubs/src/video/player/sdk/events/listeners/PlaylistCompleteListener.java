// Stand-in for the JW Player SDK's web player event listener (PlaylistCompleteListener).
package video.player.sdk.events.listeners;

import ads.config.AdItemList;

public interface PlaylistCompleteListener {
    void onCaptions(AdItemList event);
}
