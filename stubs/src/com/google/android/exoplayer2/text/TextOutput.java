// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.text.TextOutput: receives subtitle cues.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
