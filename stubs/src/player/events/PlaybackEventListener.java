// Stand-in for the JW Player SDK's ExoPlayer-wrapper playback listener: playback parameter (speed) changes.
package player.events;

import com.google.android.exoplayer2.PlaybackParameters;

public interface PlaybackEventListener {
    void onPlaybackParametersChanged(PlaybackParameters parameters);
}
