// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.player.ExoPlayerSettings: the LoadControl and HLS chunkless preparation used for ExoPlayer.
package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

public class ExoPlayerSettings {
    private final LoadControl loadControl;
    private final boolean chunkLessPreparationEnabled;

    public ExoPlayerSettings() {
        this(new DefaultLoadControl(), false);
    }

    public ExoPlayerSettings(LoadControl loadControl, boolean chunkLessPreparationEnabled) {
        this.loadControl = loadControl;
        this.chunkLessPreparationEnabled = chunkLessPreparationEnabled;
    }

    public LoadControl getLoadControl() {
        return loadControl;
    }

    public boolean isChunkLessPreparationEnabled() {
        return chunkLessPreparationEnabled;
    }
}
