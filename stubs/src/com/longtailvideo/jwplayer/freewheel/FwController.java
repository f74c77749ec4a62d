// Stand-in for the JW Player SDK's FreeWheel ads controller: plays no ads, so content starts and pauses directly.
package com.longtailvideo.jwplayer.freewheel;

import android.os.Handler;

import com.longtailvideo.jwplayer.JWPlayerView;

import app.player.bridge.PlayerHost;
import jwplayer.ads.freewheel.config.FreewheelConfig;
import jwplayer.webview.PlayerView2;
import player.core.JwPlayer;
import video.player.sdk.webview.presenter.FragmentPresenter;

public final class FwController {
    public final FreewheelConfig config;
    public final JwPlayer player;
    private boolean adPlaying;

    public FwController(FreewheelConfig config, JWPlayerView playerView, PlayerView2 controller,
                        FragmentPresenter presenter, JwPlayer player, PlayerHost host, Handler handler) {
        this.config = config;
        this.player = player;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public void pauseAd() {
        adPlaying = false;
    }

    public void playAd() {
        adPlaying = true;
    }

    public void onContentLoaded() {
    }

    public void onContentPlay() {
        if (player.player != null) {
            player.player.setPlayWhenReady(true);
        }
    }

    public void onContentPause() {
    }

    public void destroy() {
        adPlaying = false;
    }
}
