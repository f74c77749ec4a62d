package app.player.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;

import f.m.a.c.b1.b_2;
import f.m.a.c.i1.e_2;
import f.m.a.c.m0;
import f.m.a.c.p0;
import f.m.a.c.y0;
import f.m.a.c.z0;
import player.events.ApplicationComponent;
import player.events.AudioListener;
import player.events.PlaybackEventListener;
import player.events.PlayerStateListener;
import player.events.TimelineListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives player callbacks and fans them out to listener lists. Copy-on-write lists let listeners
 * add or remove themselves during dispatch, and each dispatch sees a snapshot. Adding the same
 * listener twice delivers each event twice.
 */
public final class PlayerEventDispatcher implements PlayerListeners, p0.a, f.m.a.c.m1.j_2, f.m.a.c.r1.p_2, e_2 {

    public final y0 player;
    public final CopyOnWriteArrayList<PlayerStateListener> stateListeners
            = new CopyOnWriteArrayList<PlayerStateListener>();
    public final CopyOnWriteArrayList<PlaybackEventListener> playbackParamsListeners
            = new CopyOnWriteArrayList<PlaybackEventListener>();
    public final CopyOnWriteArrayList<AudioListener> audioListeners
            = new CopyOnWriteArrayList<AudioListener>();
    public final CopyOnWriteArrayList<TimelineListener> timelineListeners
            = new CopyOnWriteArrayList<TimelineListener>();
    public ApplicationComponent metadataOutput;

    /**
     * This registers itself and the logger with the player for the player's whole life. Nothing
     * here unregisters them.
     */
    public PlayerEventDispatcher(y0 player, PlaybackEventLogger eventListener) {
        this.player = player;
        player.D0(this);
        player.V(this);
        player.M(this);
        player.P(this);
        player.M(eventListener);
    }

    @Override
    public final void addStateListener(PlayerStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public final void removeStateListener(PlayerStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public final void addEventListener(PlaybackEventListener listener) {
        playbackParamsListeners.add(listener);
    }

    @Override
    public final void removeEventListener(PlaybackEventListener listener) {
        playbackParamsListeners.remove(listener);
    }

    @Override
    public final void addAudioListener(AudioListener listener) {
        audioListeners.add(listener);
    }

    @Override
    public final void removeAudioListener(AudioListener listener) {
        audioListeners.remove(listener);
    }

    @Override
    public final void addTimelineListener(TimelineListener listener) {
        timelineListeners.add(listener);
    }

    @Override
    public final void removeTimelineListener(TimelineListener listener) {
        timelineListeners.remove(listener);
    }

    @Override
    public final void applyAudioAttributes(b_2 attributes) {
        player.C0(attributes);
    }

    @Override
    public final void applyAudioAttributesCopy(b_2 attributes) {
        player.C0(attributes);
    }

    @Override
    public final void setMetadataOutput(ApplicationComponent output) {
        metadataOutput = output;
    }

    @Override
    public final void j(Metadata metadata) {
        // The field is read once, so a concurrent setMetadataOutput(null) can't null it between
        // the check and the call. Metadata is dropped when no output is set.
        ApplicationComponent metadataOutput = this.metadataOutput;
        if (metadataOutput != null) {
            metadataOutput.onMetadata(metadata);
        }
    }

    @Override
    public final void h(List<f.m.a.c.m1.b_2> list) {
        // Subtitle cues go to the audio listeners, because the AudioListener interface carries
        // onSubtitleCues.
        for (AudioListener audioListener : audioListeners) {
            audioListener.onSubtitleCues(list);
        }
    }

    @Override
    public final void b(int width, int height, int rotationDegrees, float ratio) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onVideoSizeChanged(width, height, rotationDegrees, ratio);
        }
    }

    @Override
    public final void Z9(boolean playWhenReady, int playbackState) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }


    @Override
    public final void t7(ExoPlaybackException error) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onError(error);
        }
    }

    @Override
    public final void E7() {

    }

    @Override
    public final void m() {
        for (PlayerStateListener listener : stateListeners) {
            listener.onReady();
        }
    }


    @Override
    public final void xa(z0 timeline, Object manifest, int reason) {
        // The change reason is not forwarded.
        for (TimelineListener timelineListener : timelineListeners) {
            timelineListener.onTimelineChanged(timeline, manifest);
        }
    }

    @Override
    public final void z(m0 playbackParams) {
        for (PlaybackEventListener playbackEventListener : playbackParamsListeners) {
            playbackEventListener.onPlaybackParamsChanged(playbackParams);
        }
    }

    @Override
    public final void E5(TrackGroupArray trackGroups, f.m.a.c.n1.i_2 trackSelections) {

    }

    @Override
    public final void a1(boolean b) {

    }

    @Override
    public final void Q(int value) {

    }

    @Override
    public final void T2(boolean enabled) {

    }

    @Override
    public final void Q6(int value) {

    }

}
