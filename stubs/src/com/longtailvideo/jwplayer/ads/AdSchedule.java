// Stand-in for the JW Player SDK's ad schedule state: whether ads are still due and whether content may play.
package com.longtailvideo.jwplayer.ads;

public abstract class AdSchedule {
    public abstract boolean isEnabled();

    public abstract boolean hasPendingAds();

    public abstract boolean canPlayContent();

    public abstract void onContentComplete();
}
