/*
 * Each createDataSource call returns a new AssetDataSource on the stored context, reading media
 * from the app's bundled assets.
 */
package app.player.bridge;

import android.content.Context;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class AssetDataSourceFactory implements DataSource.Factory {
	public final Context context;

	public AssetDataSourceFactory(Context context) {
		this.context = context;
	}

	@Override
	public final DataSource createDataSource() {
		return new AssetDataSource(context);
	}
}
