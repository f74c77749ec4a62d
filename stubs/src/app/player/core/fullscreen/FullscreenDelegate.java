// Stand-in for the JW Player SDK's fullscreen delegate: enters and leaves fullscreen for the host.
package app.player.core.fullscreen;

public interface FullscreenDelegate {
    void enterFullscreen();

    void exitFullscreen();
}
