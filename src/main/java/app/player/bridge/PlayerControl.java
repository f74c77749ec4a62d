/*
 * Operations on one prepared player, as built by the controller's preparePlayer2: playback,
 * seeking, volume and speed, track listing and selection, surface and subtitle sizing, plus access
 * to the listener registry.
 */
package app.player.bridge;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

import java.util.List;

public interface PlayerControl {

    long getPosition();

    void setVolume(float volume);

    void setPlaybackSpeed(float speed);

    void play();

    void stop();

    boolean isReady();

    int getState();

    void pause();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean state);

    List<Format> getFormats(int st);

    long getDuration();

    void release();

    /**
     * Registry through which the controller adds its state and subtitle listeners after building
     * the player.
     */
    PlayerListeners getListeners();

    void prepare();

    void setSubtitleSize(int width, int height);

    void setSurface(Surface surface);

    void seekTo(long position);

    int getRendererType(int track);

    long getCurrentPosition();

    int getBufferedPercentage();

    void seekToDefaultPosition();

    /** type 0 video, 1 audio, 2 text. */
    List<Format> getTracks(int type);

    /** -1 clears the selection of that type. */
    void selectTrack(int type, int index);

    int getSelectedTrackIndex(int type);

    void applyTrackSelection();

    void enableTextRenderer();
}
