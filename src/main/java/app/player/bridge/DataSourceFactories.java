/*
 * Builds data source factories for loading media. The HTTP factory gets a user agent built from
 * the app's version name, fixed timeouts, optional request headers and a redirect policy, and is
 * wrapped so that non-HTTP URIs also resolve. The user agent helpers look up the version first and
 * fall back to "?" when the package lookup fails.
 */
package app.player.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

public final class DataSourceFactories {

    public static DataSource.Factory createDataSourceFactory(
            Context context, Map<String, String> headers, DefaultBandwidthMeter listener, boolean allowCrossProtocolRedirects) {
        String userAgent = buildUserAgent(context);
        // The two 8000 values are the connect and read timeouts, in milliseconds.
        HttpDataSource.Factory httpFactory = new DefaultHttpDataSourceFactory(
                userAgent, listener,
                8000,
                8000,
                allowCrossProtocolRedirects);

        // Null headers add nothing; otherwise every request from this factory carries them as
        // default properties.
        if (headers != null) {
            httpFactory.getDefaultRequestProperties().set(headers);
        }

        // The default factory serves file, asset and content URIs itself and hands HTTP ones to
        // httpFactory. The listener may be null, as the manifest factories pass.
        return new DefaultDataSourceFactory(context, listener, httpFactory);
    }

    public static String buildUserAgent(Context context) {
        return formatUserAgent("ExoPlayerDemo", getAppVersion(context));
    }

    public static String getAppVersion(Context context) {
        String appVersionName = "?";
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionName;
    }

    public static String formatUserAgent(String appName, String appVersion) {
        return String.format("%s/%s (Linux;Android %s) %s", appName, appVersion,
                Build.VERSION.RELEASE, "ExoPlayerLib/2.10.6");
    }

}
