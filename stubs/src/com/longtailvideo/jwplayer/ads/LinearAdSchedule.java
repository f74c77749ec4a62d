// Stand-in for the JW Player SDK's linear (pre/mid/post-roll) ad schedule: the breaks still to play.
package com.longtailvideo.jwplayer.ads;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;

public final class LinearAdSchedule extends AdSchedule {
    private final List<AdNetwork> pending;
    private boolean contentComplete;

    public LinearAdSchedule(List<AdNetwork> breaks) {
        pending = breaks == null ? new ArrayList<AdNetwork>() : new ArrayList<>(breaks);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** After the content only post-rolls can still be due. */
    @Override
    public boolean hasPendingAds() {
        if (!contentComplete) {
            return !pending.isEmpty();
        }
        for (AdNetwork adBreak : pending) {
            if ("post".equals(adBreak.getOffset())) {
                return true;
            }
        }
        return false;
    }

    /** Content waits only for a pre-roll. */
    @Override
    public boolean canPlayContent() {
        for (AdNetwork adBreak : pending) {
            if ("pre".equals(adBreak.getOffset())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onContentComplete() {
        contentComplete = true;
    }
}
