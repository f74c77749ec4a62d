/*
 * Operations the Web Player's host offers: sending and calling events, playlist notifications,
 * autoplay, mute and active flags, and restart, close and destroy.
 */
package jwplayer.webview;

/**
 * The Web Player host.
 */
public interface PlayerHost {

    void sendEvent(String event, String key);

    /** The Web Player Controls. */
    PlayerControls getControls();

    void close();

    void notifyPlaylist(String event, String id, String enabled);

    void setActive(boolean active);

    /**
     * JsBridge.callEvent supplies all four values as strings, with event and uniqueId already
     * wrapped in single quotes.
     */
    void callEvent(String event, String uniqueId, String data, String index);

    void setAutoplay(boolean enabled);

    void restart();

    void destroy();

    void setMuted(boolean enabled);
}
