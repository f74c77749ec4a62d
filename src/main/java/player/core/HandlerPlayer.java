/*
 * Wraps another Player and moves calls from the JavaScript bridge onto a Handler's thread.
 * Commands are posted as Runnables and return at once, so they run later, in the order they were
 * posted. The position, duration, buffer and tick-interval getters block the caller until the
 * handler thread has computed the value. supports, the track and quality getters, isAudioFile and
 * getProviderId read the wrapped player directly on the calling thread, so the wrapped player is
 * touched from both threads.
 */
package player.core;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;

public final class HandlerPlayer implements Player {
    /**
     * The thread behind this Handler runs every posted command and every blocking getter.
     */
    public final Handler handler;
    public final Player player;

    /**
     * Lets callOnHandler run any float-producing call on the handler thread. BufferPercentageCall
     * and TickIntervalCall adapt int getters to it.
     */
    public interface FloatSupplier {
        float execute();
    }

    public HandlerPlayer(Handler handler2, Player player2) {
        this.handler = handler2;
        this.player = player2;
    }

    @JavascriptInterface
    public boolean supports(String mimeType) {
        // Answered on the calling thread, not posted.
        return this.player.supports(mimeType);
    }

    @JavascriptInterface
    public void load(String providerId, String url, String mimeType, String title, String drm, boolean live, float startTime, boolean autostart, float playbackRate) {
        // Final copies for capture by the anonymous Runnable. The load runs later on the handler
        // thread, so this returns before the wrapped player has the new source.
        final String finalProviderId = providerId;
        final String finalUrl = url;
        final String finalMimeType = mimeType;
        final String finalTitle = title;
        final String finalDrm = drm;
        final boolean finalLive = live;
        final float finalStartTime = startTime;
        final boolean finalAutostart = autostart;
        final float finalPlaybackRate = playbackRate;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyLoad(finalProviderId, finalUrl, finalMimeType, finalTitle, finalDrm, finalLive, finalStartTime, finalAutostart, finalPlaybackRate);
            }
        });
    }

    private void applyLoad(String providerId, String url, String mimeType, String title, String drm, boolean live, float startTime, boolean autostart, float playbackRate) {
        this.player.load(providerId, url, mimeType, title, drm, live, startTime, autostart, playbackRate);
    }

    @JavascriptInterface
    public void play() {
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.player.play();
            }
        });
    }

    @JavascriptInterface
    public void pause() {
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.player.pause();
            }
        });
    }

    @JavascriptInterface
    public void stop() {
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.player.stop();
            }
        });
    }

    @JavascriptInterface
    public boolean setFullscreen(boolean fullscreen) {
        final boolean finalFullscreen = fullscreen;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyFullscreen(finalFullscreen);
            }
        });
        // Returns true before the posted call has run, and the wrapped setFullscreen result is
        // discarded.
        return true;
    }

    private void applyFullscreen(boolean fullscreen) {
        this.player.setFullscreen(fullscreen);
    }

    @JavascriptInterface
    public void seek(float offset) {
        final float finalOffset = offset;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applySeek(finalOffset);
            }
        });
    }

    private void applySeek(float offset) {
        this.player.seek(offset);
    }

    @JavascriptInterface
    public void mute(boolean mute) {
        final boolean finalMute = mute;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyMute(finalMute);
            }
        });
    }

    private void applyMute(boolean mute) {
        this.player.mute(mute);
    }

    @JavascriptInterface
    public void setPlaybackRate(float rate) {
        final float finalRate = rate;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyPlaybackRate(finalRate);
            }
        });
    }

    private void applyPlaybackRate(float rate) {
        this.player.setPlaybackRate(rate);
    }

    @JavascriptInterface
    public void setCurrentQuality(int qualityLevel) {
        final int finalQualityLevel = qualityLevel;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyQuality(finalQualityLevel);
            }
        });
    }

    private void applyQuality(int qualityLevel) {
        this.player.setCurrentQuality(qualityLevel);
    }

    @JavascriptInterface
    public float getCurrentPositionJS() {
        // Blocks until the handler thread returns the position in seconds.
        return callOnHandler(new FloatSupplier() {
            public float execute() {
                return HandlerPlayer.this.player.getCurrentPositionJS();
            }
        });
    }

    @JavascriptInterface
    public float getPositionJS() {
        return callOnHandler(new FloatSupplier() {
            public float execute() {
                return HandlerPlayer.this.player.getPositionJS();
            }
        });
    }

    @JavascriptInterface
    public float getDurationJS() {
        return callOnHandler(new FloatSupplier() {
            public float execute() {
                return HandlerPlayer.this.player.getDurationJS();
            }
        });
    }

    @JavascriptInterface
    public String getQualityLevels() {
        // Read on the calling thread without going through the handler.
        return this.player.getQualityLevels();
    }

    @JavascriptInterface
    public int getBufferPercentage() {
        // The int reaches the caller through a float and back. Values up to 2^24 convert exactly,
        // so a 0–100 percentage is unchanged.
        return (int) callOnHandler((FloatSupplier) new BufferPercentageCall(this.player));
    }

    @JavascriptInterface
    public String getAudioTracks() {
        return this.player.getAudioTracks();
    }

    @JavascriptInterface
    public int getCurrentAudioTrack() {
        return this.player.getCurrentAudioTrack();
    }

    @JavascriptInterface
    public void setCurrentAudioTrack(int qualityLevel) {
        final int finalQualityLevel = qualityLevel;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyAudioTrack(finalQualityLevel);
            }
        });
    }

    private void applyAudioTrack(int qualityLevel) {
        this.player.setCurrentAudioTrack(qualityLevel);
    }

    @JavascriptInterface
    public void setSubtitlesTrack(int trackIndex) {
        final int finalTrackIndex = trackIndex;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applySubtitlesTrack(finalTrackIndex);
            }
        });
    }

    private void applySubtitlesTrack(int trackIndex) {
        this.player.setSubtitlesTrack(trackIndex);
    }

    @JavascriptInterface
    public int getTickInterval() {
        // Same float round-trip as getBufferPercentage, so the fixed value of 100 comes back
        // unchanged.
        return (int) callOnHandler((FloatSupplier) new TickIntervalCall(this.player));
    }

    @JavascriptInterface
    public boolean isAudioFile() {
        return this.player.isAudioFile();
    }

    @JavascriptInterface
    public String getProviderId() {
        // Read directly while setProviderId is posted, so a read made right after a set can still
        // return the old id.
        return this.player.getProviderId();
    }

    @JavascriptInterface
    public void setProviderId(String providerId) {
        final String finalProviderId = providerId;
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.this.applyProviderId(finalProviderId);
            }
        });
    }

    private void applyProviderId(String providerId) {
        this.player.setProviderId(providerId);
    }

    /**
     * Stores the value before counting down. CountDownLatch ordering guarantees the waiting thread
     * sees result[0] once await returns.
     */
    public static void fetchInto(float[] result, FloatSupplier call, CountDownLatch latch) {
        result[0] = call.execute();
        latch.countDown();
    }

    // Runs the call on the handler thread and blocks until its result is available
    public final float callOnHandler(final FloatSupplier call) {
        // The one-element array lets the posted Runnable hand the float back to the waiting
        // thread.
        final float[] result = new float[1];
        final CountDownLatch latch = new CountDownLatch(1);
        this.handler.post(new Runnable() {
            public void run() {
                HandlerPlayer.fetchInto(result, call, latch);
            }
        });
        try {
            // Must not be called on the handler's own thread: the posted Runnable could only run
            // after this method returned, so await would never finish.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt it prints the stack trace and returns result[0], which is 0f if the
            // call has not run yet. The interrupt status is not restored.
            e.printStackTrace();
        }
        return result[0];
    }
}
