// Stand-in for the JW Player SDK's URL check used before preloading.
package jwplayer.utils;

import android.net.Uri;

public final class Urls {
    private Urls() {
    }

    /** Only absolute http and https URLs with a host pass. */
    public static boolean isValid(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
    }
}
