// Stand-in for the JW Player SDK's player settings holder (user agent of the web player).
package jwplayer.settings;

public final class PlayerSettings {
    public final String userAgent;

    public PlayerSettings(String userAgent) {
        this.userAgent = userAgent;
    }
}
