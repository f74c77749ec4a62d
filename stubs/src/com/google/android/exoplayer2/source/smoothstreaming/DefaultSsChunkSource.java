// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource: the default SmoothStreaming chunk loader.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource implements SsChunkSource {

    /**
     * Keeps the data source factory but, unlike ExoPlayer, builds no chunk sources.
     */
    public static final class Factory implements SsChunkSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
