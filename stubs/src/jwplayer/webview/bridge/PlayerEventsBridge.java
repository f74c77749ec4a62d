// Stand-in for the JW Player SDK's JavaScript bridge for player events: the controller it reports to, including the licence the web player resolved.
package jwplayer.webview.bridge;

import jwplayer.licensing.LicenseInfo;

public final class PlayerEventsBridge {
    public Listener listener;

    public interface Listener {
        void onPlanResolved(LicenseInfo licenseInfo);
    }
}
