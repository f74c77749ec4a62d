// Stand-in for the JW Player SDK's fullscreen controller: holds the delegate the host installs.
package app.player.core.fullscreen;

public final class FullscreenHandler {
    public FullscreenDelegate delegate;

    public FullscreenHandler(FullscreenDelegate delegate) {
        this.delegate = delegate;
    }
}
