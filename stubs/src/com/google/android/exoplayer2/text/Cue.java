// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.text.Cue: one piece of subtitle text.
package com.google.android.exoplayer2.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
