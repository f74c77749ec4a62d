// Stand-in for the JW Player SDK's optional features: each is on only when its library is on the class path.
package jwplayer.utils;

public enum Feature {
    IMA("com.google.ads.interactivemedia.v3.api.ImaSdkFactory"),
    FREEWHEEL("tv.freewheel.ad.AdManager"),
    CHROMECAST("com.google.android.gms.cast.framework.CastContext");

    private final String className;

    Feature(String className) {
        this.className = className;
    }

    /** fallback is the answer when the check itself cannot run. */
    public boolean isEnabled(boolean fallback) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return fallback;
        }
    }
}
