// Stand-in for the JW Player SDK's layout change event of a player view (fullscreen or not).
package ads.config;

public final class LayoutState {
    private final boolean fullscreen;

    public LayoutState(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
