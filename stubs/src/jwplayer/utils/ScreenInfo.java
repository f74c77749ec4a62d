// Stand-in for the JW Player SDK's screen size reader used in connectivity reports.
package jwplayer.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenInfo {
    public final int width;
    public final int height;

    public ScreenInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ScreenInfo fromActivity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }

    /** The longer side first, so a rotated screen reports the same, e.g. "1920x1080". */
    public static String normalize(ScreenInfo info) {
        return Math.max(info.width, info.height) + "x" + Math.min(info.width, info.height);
    }
}
