// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.dash.DefaultDashChunkSource: the default DASH chunk loader.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource implements DashChunkSource {

    /**
     * Keeps the data source factory but, unlike ExoPlayer, builds no chunk sources.
     */
    public static final class Factory implements DashChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
