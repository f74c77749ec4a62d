package app.player.bridge;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * preparePlayer2 drives this in a fixed order: setVolume, setPlayWhenReady, seekTo or play, then
 * prepare.
 */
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

    PlayerListeners getListeners();

    void prepare();

    void setSubtitleSize(int width, int height);

    void setSurface(Surface surface);

    void seekTo(long position);

    int getRendererType(int track);
}
