/*
 * Keeps its own PlayerState alongside the player and reports every change to the play-state
 * listener as a LocationData value. The play listener added in the constructor is the only way
 * into PLAYING, while pause() and release() move the state to PAUSED and COMPLETE. Each listener
 * is optional and is checked for null before use.
 */
package app.ui.common.jwplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.longtailvideo.jwplayer.JWPlayerView;

import ads.config.PlayStateEvent;
import ads.config.SeekEvent;
import jwplayer.webview.LocationData;
import jwplayer.webview.PlayerState;

/**
 * A JW player view for lists of inline videos: it tells its listener when it becomes the playing
 * one, so that the others can be paused, and reports its play state and seeks.
 */
public class CustomJWPlayerView extends JWPlayerView {

    public interface ActivePlayerListener {
        void onActivePlayerChanged(JWPlayerView player);
    }

    public interface OnPlayStateListener {
        void onPlayState(PlayStateEvent event);
    }

    public interface OnSeekListener {
        void onSeek(SeekEvent event);
    }

    private ActivePlayerListener activePlayerListener;
    private OnPlayStateListener onPlayStateListener;
    private OnSeekListener onSeekListener;
    /**
     * Starts as READY and leaves that state only on a play event, pause() or release().
     */
    private PlayerState state = PlayerState.READY;

    public CustomJWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPlayListener(event -> {
            changeState(PlayerState.PLAYING, LocationData.PLAYING);
            if (activePlayerListener != null) {
                // Passes this view so the holder can tell which player is now active.
                activePlayerListener.onActivePlayerChanged(this);
            }
        });
    }

    public void setActivePlayerListener(ActivePlayerListener listener) {
        this.activePlayerListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.onPlayStateListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.onSeekListener = listener;
    }

    public PlayerState getState() {
        return state;
    }

    @Override
    public void pause() {
        super.pause();
        // Only a playing player reports PAUSED; pausing one that is READY or COMPLETE changes
        // nothing here.
        if (state == PlayerState.PLAYING) {
            changeState(PlayerState.PAUSED, LocationData.PAUSED);
        }
    }

    @Override
    public void seek(double position) {
        // Read before super.seek so the event holds the old position. For example, seeking from
        // 42.5 to 120 reports (42.5, 120).
        double from = getPosition();
        super.seek(position);
        if (onSeekListener != null) {
            onSeekListener.onSeek(new SeekEvent(from, position));
        }
    }

    /** Pauses playback, keeping the loaded item. */
    public void suspendPlayback() {
        pause();
    }

    /** Stops playback and frees the player. */
    public void release() {
        // The player is stopped and destroyed before COMPLETE is reported, so the listener hears
        // of it last.
        stop();
        onDestroy();
        changeState(PlayerState.COMPLETE, LocationData.COMPLETE);
    }

    private void changeState(PlayerState newState, LocationData reported) {
        // The state is updated even when no listener is set, so getState stays current.
        state = newState;
        if (onPlayStateListener != null) {
            onPlayStateListener.onPlayState(new PlayStateEvent(reported));
        }
    }
}
