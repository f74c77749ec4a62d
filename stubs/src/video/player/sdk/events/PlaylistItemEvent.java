// Stand-in for the JW Player SDK's web player event (PlaylistItemEvent).
package video.player.sdk.events;

import ads.data.target.AdTargetEntry;

public final class PlaylistItemEvent {
    private final int index;
    private final AdTargetEntry item;

    public PlaylistItemEvent(int index, AdTargetEntry item) {
        this.index = index;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    public AdTargetEntry getItem() {
        return item;
    }
}
