// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.media.ads.ImaVMAPAdvertising: an IMA VMAP tag with its IMA SDK settings.
package com.longtailvideo.jwplayer.media.ads;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import player.media.ads.AdConfig;
import player.media.ads.AdFormat;

public class ImaVMAPAdvertising extends AdConfig {
    private final String tag;
    private final ImaSdkSettings imaSdkSettings;

    public ImaVMAPAdvertising(String tag, ImaSdkSettings imaSdkSettings) {
        super(AdFormat.IMA, null);
        this.tag = tag;
        this.imaSdkSettings = imaSdkSettings;
    }

    @Override
    public ImaVMAPAdvertising copy() {
        return new ImaVMAPAdvertising(tag, imaSdkSettings);
    }

    public String getTag() {
        return tag;
    }

    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }
}
