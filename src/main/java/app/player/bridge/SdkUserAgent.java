/*
 * Builds an HTTP user agent from the app's version name, the Android release, the device model and
 * a build string, using "?" when the package lookup fails.
 */
package app.player.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class SdkUserAgent {
    public static String buildUserAgent(Context context) {
        String version = "?";
        try {
            String packageName = context.getPackageName();
            version = context.getPackageManager().getPackageInfo(packageName, 0 ).versionName;
        } catch( PackageManager.NameNotFoundException exception) {
        }

        String androidVersion = Build.VERSION.RELEASE;
        String sdkVersion = androidVersion;
        // Above API 22, the build segment is Build.VERSION.BASE_OS; on older releases it repeats
        // the Android release.
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ) {
            sdkVersion = Build.VERSION.BASE_OS;
        }

        return "JW Player SDK for Android" + "/" + version + " (" + "Linux; Android " + androidVersion + "; " + Build.MODEL + " Build/" + sdkVersion + ") ExoPlayerLib/2.10.6";
    }
}
