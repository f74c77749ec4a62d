package jwplayer.webview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import video.player.sdk.webview.presenter.FragmentPresenter;
import ads.config.EmptyMarker;
import ads.config.EmptyTargets;
import video.player.sdk.events.PauseEvent;
import video.player.sdk.events.listeners.ActivityListener;
import video.player.sdk.events.listeners.LifecycleListener;
import video.player.sdk.events.listeners.VolumeListener;

/**
 * Manages the media volume stream type of the Activity
 * associated with the parent view, if any.
 */
public final class VolumeStreamController
        implements VolumeListener, ActivityListener, LifecycleListener {

    public Context context;

    public VolumeStreamController(Context context, FragmentPresenter presenter) {
        this.context = context;
        presenter.addVolumeListener(this);
        presenter.addActivityListener(this);
        presenter.addLifecycleListener(this);
    }

    /**
     * Sets the media volume stream of the controlling Activity.
     */
    @Override
    public final void onVolume(final EmptyTargets event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Resets the media volume stream of the controlling Activity.
     */
    @Override
    public final void onPause(final PauseEvent event) {
        resetVolumeStream();
    }

    /**
     * Resets the media volume stream of the controlling Activity.
     */
    @Override
    public final void onComplete(final EmptyMarker event) {
        resetVolumeStream();
    }

    public final void resetVolumeStream() {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }
}
