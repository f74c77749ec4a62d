/*
 * Keeps the host window's screen awake only while a video or an ad is playing. One instance
 * registers itself on a JWPlayerView for play, pause, complete, error and ad events. Registration
 * happens either in the two-argument constructor, or later through addPlayerListeners or
 * addAdListeners after the one-argument constructor. Every callback ends in setKeepScreenOn: play
 * and ad-play turn the flag on, and every other event turns it off. The window is the only state,
 * and it must be set before any event arrives.
 */
package app.ui.jwplayer;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdErrorEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

public class JWPlayerListener
    implements VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener, AdvertisingEvents.OnAdPlayListener, AdvertisingEvents.OnAdPauseListener, AdvertisingEvents.OnAdCompleteListener, AdvertisingEvents.OnAdSkippedListener, AdvertisingEvents.OnAdErrorListener {
        /**
         * This is the window whose FLAG_KEEP_SCREEN_ON is toggled. It is public and can be
         * replaced, and if it is null the next event throws a NullPointerException.
         */
        public Window window;

    /**
     * Registers eight listeners at once. Ad-skipped is not registered here, and addAdListeners is
     * the only shown method that registers it.
     */
    public JWPlayerListener(JWPlayerView jwPlayerView, Window window) {
        jwPlayerView.addOnPlayListener(this);
        jwPlayerView.addOnPauseListener(this);
        jwPlayerView.addOnCompleteListener(this);
        jwPlayerView.addOnErrorListener(this);
        jwPlayerView.addOnAdPlayListener(this);
        jwPlayerView.addOnAdPauseListener(this);
        jwPlayerView.addOnAdCompleteListener(this);
        jwPlayerView.addOnAdErrorListener(this);

        this.window = window;
    }

    /**
     * Registers nothing, so events arrive only after addPlayerListeners, addAdListeners or some
     * other registration on a player view.
     */
    public JWPlayerListener(Window window) {
        this.window = window;
    }

    /**
     * Makes the same eight registrations as the two-argument constructor, for instances built with
     * the one-argument constructor, and likewise leaves out ad-skipped.
     */
    public void addPlayerListeners(JWPlayerView jwPlayerView) {
        jwPlayerView.addOnPlayListener(this);
        jwPlayerView.addOnPauseListener(this);
        jwPlayerView.addOnCompleteListener(this);
        jwPlayerView.addOnErrorListener(this);
        jwPlayerView.addOnAdPlayListener(this);
        jwPlayerView.addOnAdPauseListener(this);
        jwPlayerView.addOnAdCompleteListener(this);
        jwPlayerView.addOnAdErrorListener(this);
    }

    /**
     * Registers ad play, pause, complete, skipped and error, plus content play, pause and
     * complete. Unlike addPlayerListeners it adds ad-skipped but leaves out the content error
     * listener, so onError fires only if that listener is registered some other way.
     */
    public void addAdListeners(JWPlayerView jwPlayerView) {
        jwPlayerView.addOnAdPlayListener(this);
        jwPlayerView.addOnAdPauseListener(this);
        jwPlayerView.addOnAdCompleteListener(this);
        jwPlayerView.addOnAdSkippedListener(this);
        jwPlayerView.addOnAdErrorListener(this);
        jwPlayerView.addOnPlayListener(this);
        jwPlayerView.addOnPauseListener(this);
        jwPlayerView.addOnCompleteListener(this);
    }

    /**
     * All four ad stop events clear the flag, so the screen may sleep again until the next play or
     * ad-play event.
     */
    @Override
    public void onAdPause(AdPauseEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onAdComplete(AdCompleteEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onAdSkipped(AdSkippedEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onComplete(CompleteEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onError(ErrorEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onPlay(PlayEvent event) {
        setKeepScreenOn(true);
    }

    @Override
    public void onPause(PauseEvent event) {
        setKeepScreenOn(false);
    }

    @Override
    public void onAdPlay(AdPlayEvent event) {
        setKeepScreenOn(true);
    }

    /**
     * FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible, and
     * clearing it restores the system's normal timeout. Adding a flag that is already set, or
     * clearing one that is already clear, changes nothing, so repeated events such as two pauses
     * in a row do no harm.
     */
    public final void setKeepScreenOn(boolean flag) {
        if (flag) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
