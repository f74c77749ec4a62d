// Stand-in for the IMA SDK's com.google.ads.interactivemedia.v3.api.AdsLoader: told when the content has finished (no ads are requested here).
package com.google.ads.interactivemedia.v3.api;

public class AdsLoader {
    private boolean contentCompleted;

    public void contentComplete() {
        contentCompleted = true;
    }

    public boolean isContentCompleted() {
        return contentCompleted;
    }
}
