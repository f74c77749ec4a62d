// Stand-in for the JW Player SDK's provider text listener: the cues of the selected text track.
package app.player.core.callbacks;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface TextOutputListener {
    void onTrackMetadata(List<Cue> cues);
}
