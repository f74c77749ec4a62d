/*
 * Lists five player states, each holding its name prefixed with states.; toString returns that
 * string, so PAUSED prints states.PAUSED.
 */
package jwplayer.webview;

/**
 * Represents the possible states of {@link PlayerView2}.
 */
public enum PlayerState {

    PLAYING("PLAYING"),
    PAUSED("PAUSED"),
    BUFFERING("BUFFERING"),
    READY("READY"),
    COMPLETE("COMPLETE");

    public final String value;

    PlayerState(final String value) {
        this.value = "states." + value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
