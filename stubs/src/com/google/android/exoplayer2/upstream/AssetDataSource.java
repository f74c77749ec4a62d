// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.AssetDataSource: reads media from the app's assets.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetDataSource implements DataSource {
    private final AssetManager assetManager;

    public AssetDataSource(Context context) {
        this.assetManager = context.getAssets();
    }
}
