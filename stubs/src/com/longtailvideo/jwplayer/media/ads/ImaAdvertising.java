// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.media.ads.ImaAdvertising: an IMA ad schedule with its IMA SDK settings.
package com.longtailvideo.jwplayer.media.ads;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;
import player.media.ads.AdConfig;
import player.media.ads.AdFormat;

public class ImaAdvertising extends AdConfig {
    private final ImaSdkSettings imaSdkSettings;

    public ImaAdvertising(List<AdNetwork> schedule, ImaSdkSettings imaSdkSettings) {
        super(AdFormat.IMA, schedule);
        this.imaSdkSettings = imaSdkSettings;
    }

    @Override
    public ImaAdvertising copy() {
        return new ImaAdvertising(getSchedule() == null ? null : new ArrayList<>(getSchedule()), imaSdkSettings);
    }

    /** Null when the config set none. */
    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }
}
