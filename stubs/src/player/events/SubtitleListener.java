// Stand-in for the JW Player SDK's ExoPlayer-wrapper subtitle listener: receives the text cues of the current player.
package player.events;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface SubtitleListener {
    void onSubtitleCues(List<Cue> cues);
}
