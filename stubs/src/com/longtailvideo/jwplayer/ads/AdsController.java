// Stand-in for the JW Player SDK's IMA ads controller: keeps the schedule of the loaded item; no ads are requested or played.
package com.longtailvideo.jwplayer.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.longtailvideo.jwplayer.JWPlayerView;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;
import ads.data.target.AdTargetEntry;
import app.player.bridge.PlayerHost;
import jwplayer.tracking.PlayerTracker;
import jwplayer.webview.PlayerModel;
import jwplayer.webview.PlayerState;
import jwplayer.webview.PlayerView2;
import player.core.JwPlayer;
import player.media.ads.AdConfig;
import video.player.sdk.webview.presenter.FragmentPresenter;

public class AdsController {
    public final JwPlayer player;
    public final List<View> obstructions;
    public AdsLoader adsLoader;
    public AdSchedule adSchedule;
    public AdPlayer adPlayer;
    private boolean adPlaying;
    private boolean released;

    public AdsController(Context context, ImaSdkFactory factory, ImaSdkSettings settings, AdPlayerProxy proxy,
                         JWPlayerView playerView, AdContainer container, JwPlayer player, PlayerHost host,
                         PlayerModel session, PlayerView2 controller, FragmentPresenter presenter,
                         PlayerTracker tracker, List<View> obstructions) {
        this.player = player;
        this.obstructions = obstructions == null ? new ArrayList<View>() : obstructions;
        this.adsLoader = new AdsLoader();
    }

    /** Takes the schedule of the config, or else the breaks of the first playlist entry. */
    public void load(AdConfig advertising, List<AdTargetEntry> entries, Handler handler) {
        List<AdNetwork> breaks = advertising != null ? advertising.getSchedule() : null;
        if (breaks == null && entries != null && !entries.isEmpty()) {
            breaks = entries.get(0).getAdSchedule();
        }
        adSchedule = new LinearAdSchedule(breaks);
    }

    public boolean isAdPlaying() {
        return adPlaying && !released;
    }

    public void pauseAd() {
        adPlaying = false;
    }

    public void resumeAd() {
        if (adPlayer != null) {
            adPlayer.start();
        }
    }

    /** The content has ended and no ad is left: the provider reports completion. */
    public void finishContent() {
        if (player.listener != null) {
            player.listener.onStateChanged(player.getProviderId(), PlayerState.COMPLETE);
        }
    }

    public void release() {
        released = true;
        adPlaying = false;
        adSchedule = null;
    }
}
