// Stand-in for the JW Player SDK's web player plugin description (name and script URL).
package video.player.sdk.model.plugins;

public final class Plugin {
    public final String name;
    public final String url;

    public Plugin(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
