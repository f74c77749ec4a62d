/*
 * Adapts one SimpleExoPlayer and its DefaultTrackSelector to the app's PlayerControl calls. Most
 * methods pass straight to the player. Track handling maps the app's type codes to ExoPlayer
 * renderer types and finds the first renderer of that type. It then walks that renderer's mapped
 * track groups, counting only formats whose MIME type matches, which turns a flat index into a
 * group and track pair. Selection works through the selector's overrides and its renderer-disabled
 * flag, which selectTrack, getSelectedTrackIndex, applyTrackSelection and enableTextRenderer read
 * or set.
 */
package app.player.bridge;

import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayerControl over one SimpleExoPlayer. Track types are 0 video, 1 audio and 2 text; a track
 * index counts the formats of that type across the current track groups.
 */
public final class ExoPlayerControl implements PlayerControl {

    public final SimpleExoPlayer player;
    public final PlayerEventDispatcher listeners;
    public final DefaultTrackSelector trackSelector;

    public ExoPlayerControl(SimpleExoPlayer player, PlayerEventDispatcher listeners, DefaultTrackSelector trackSelector) {
        this.player = player;
        this.listeners = listeners;
        this.trackSelector = trackSelector;
    }

    /**
     * Any code other than 0 or 1 maps to text, so 2, -1 and 5 all pick the text renderer.
     */
    private static int exoTrackType(int type) {
        switch (type) {
            case 0:
                return C.TRACK_TYPE_VIDEO;
            case 1:
                return C.TRACK_TYPE_AUDIO;
            default:
                return C.TRACK_TYPE_TEXT;
        }
    }

    /**
     * Returns the app's type code from the MIME prefix. A null or unknown MIME gives -1, which
     * matches no request for 0, 1 or 2, and application/ formats count as text.
     */
    private static int typeOf(Format format) {
        String mime = format.sampleMimeType;
        if (mime == null) {
            return -1;
        }
        if (mime.startsWith("video/")) {
            return 0;
        }
        if (mime.startsWith("audio/")) {
            return 1;
        }
        if (mime.startsWith("text/") || mime.startsWith("application/")) {
            return 2;
        }
        return -1;
    }

    /**
     * Returns the first renderer whose type matches, or -1 when the player has none. Every caller
     * treats -1 as nothing to do.
     */
    private int rendererIndex(int type) {
        int wanted = exoTrackType(type);
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == wanted) {
                return i;
            }
        }
        return -1;
    }

    private TrackGroupArray rendererTrackGroups(int renderer) {
        // Mapped track info is null until the selector has mapped tracks. In that case the empty
        // group array leaves the callers' loops with nothing to find.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        return info == null ? TrackGroupArray.EMPTY : info.getTrackGroups(renderer);
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // A PlaybackParameters built from one argument changes the speed only and leaves pitch at
        // its default.
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean isReady() {
        return player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public int getState() {
        return player.getPlaybackState();
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public void setPlayWhenReady(boolean state) {
        player.setPlayWhenReady(state);
    }

    @Override
    public List<Format> getFormats(int st) {
        return getTracks(st);
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public PlayerListeners getListeners() {
        return listeners;
    }

    /** The media source was handed to the player when it was built; a failed one is retried. */
    @Override
    public void prepare() {
        player.retry();
    }

    @Override
    public void setSubtitleSize(int width, int height) {
        // This only logs the size; the subtitle area itself is not changed.
        Log.d("ExoPlayerControl", "subtitle area " + width + "x" + height);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public int getRendererType(int track) {
        // The argument is a renderer index and is passed to the player unchanged.
        return player.getRendererType(track);
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public void seekToDefaultPosition() {
        player.seekToDefaultPosition();
    }

    @Override
    public List<Format> getTracks(int type) {
        // Unlike selectTrack, this walks the player's current track groups across all renderers,
        // so it lists matching formats in the order they appear there.
        List<Format> formats = new ArrayList<>();
        TrackGroupArray groups = player.getCurrentTrackGroups();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                if (typeOf(format) == type) {
                    formats.add(format);
                }
            }
        }
        return formats;
    }

    /** Sets an override on the renderer of that type for the group and track that hold the index. */
    @Override
    public void selectTrack(int type, int index) {
        int renderer = rendererIndex(type);
        if (renderer == -1) {
            return;
        }
        // A negative index drops the override and hands the choice back to the selector. For text,
        // the renderer is also switched off so that no subtitles show.
        if (index < 0) {
            trackSelector.clearSelectionOverrides(renderer);
            if (type == 2) {
                trackSelector.setRendererDisabled(renderer, true);
            }
            return;
        }
        // Example: with wanted-type groups {v0, v1} and {v2}, index 2 gives group 1 track 0. An
        // index past the last match sets nothing.
        TrackGroupArray groups = rendererTrackGroups(renderer);
        int count = 0;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (typeOf(group.getFormat(t)) == type) {
                    if (count == index) {
                        trackSelector.setSelectionOverride(renderer, new DefaultTrackSelector.SelectionOverride(g, t));
                        return;
                    }
                    count++;
                }
            }
        }
    }

    /** -1 when nothing of that type is overridden (adaptive or default selection). */
    @Override
    public int getSelectedTrackIndex(int type) {
        int renderer = rendererIndex(type);
        // A disabled renderer counts as no selection, which is how switched-off subtitles report
        // -1.
        if (renderer == -1 || trackSelector.getRendererDisabled(renderer)) {
            return -1;
        }
        DefaultTrackSelector.SelectionOverride override = trackSelector.getSelectionOverride(renderer);
        if (override == null || override.length == 0) {
            return -1;
        }
        TrackGroupArray groups = rendererTrackGroups(renderer);
        int count = 0;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (typeOf(group.getFormat(t)) == type) {
                    // Only the override's first track is compared, so a multi-track override
                    // reports the index of its first track.
                    if (g == override.groupIndex && t == override.tracks[0]) {
                        return count;
                    }
                    count++;
                }
            }
        }
        return -1;
    }

    /** Re-enables the video and audio renderers so the selection made so far takes effect. */
    @Override
    public void applyTrackSelection() {
        // The loop covers types 0 and 1 only. The text renderer stays as selectTrack left it until
        // enableTextRenderer runs.
        for (int type = 0; type < 2; type++) {
            int renderer = rendererIndex(type);
            if (renderer != -1) {
                trackSelector.setRendererDisabled(renderer, false);
            }
        }
    }

    @Override
    public void enableTextRenderer() {
        // This undoes the disable that selectTrack applies for a negative text index; any text
        // override is left unchanged.
        int renderer = rendererIndex(2);
        if (renderer != -1) {
            trackSelector.setRendererDisabled(renderer, false);
        }
    }
}
