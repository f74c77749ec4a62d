// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource: a SmoothStreaming stream.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends BaseMediaSource {
    private final SsChunkSource.Factory chunkSourceFactory;
    private final DataSource.Factory manifestDataSourceFactory;

    SsMediaSource(Uri uri, SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        super(uri);
        this.chunkSourceFactory = chunkSourceFactory;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    public static final class Factory {
        private final SsChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            // A null chunk source factory is stored as given here; ExoPlayer's factory rejects it
            // with a NullPointerException.
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public SsMediaSource createMediaSource(Uri manifestUri) {
            return new SsMediaSource(manifestUri, chunkSourceFactory, manifestDataSourceFactory);
        }
    }
}
