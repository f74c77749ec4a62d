package app.player.bridge;

import android.content.Context;

import com.google.android.exoplayer2.upstream.AssetDataSource;

public final class AssetDataSourceFactory implements f.m.a.c.p1.l_2.a {
	public final Context context;

	public AssetDataSourceFactory(Context context) {
		this.context = context;
	}

	@Override
	public final f.m.a.c.p1.l_2 a() {
		return new AssetDataSource(context);
	}
}
