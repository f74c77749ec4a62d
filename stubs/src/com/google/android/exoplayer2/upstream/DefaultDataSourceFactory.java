// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: makes data sources from a base (network) factory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final TransferListener listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Returns the base source as is; the library wraps it to read local URIs too.
        return baseDataSourceFactory.createDataSource();
    }
}
