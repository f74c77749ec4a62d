/*
 * Commands a Java caller can issue to a WebView player; JsPlayerControls implements each one as a
 * JavaScript call.
 */
package jwplayer.webview;

/**
 * Controls a WebView player from a Java perspective.
 */
public interface PlayerControls {

    void trigger2(String id, String data);

    void play2();

    void setQuality(int quality);

    void stop2();

    void setAudioTrack(int audioTrack);

    void setMute2(boolean mute);

    void setControls2(boolean controls);

    void pause2();

    void setPlaybackRate2(float speed);

    void setFullscreen2(boolean fullscreen);

    void setViewable2(boolean viewable);

    void seek2(double seconds);

    void setCaptions(int captionsTrack);

    void mute();

    /**
     * In JsPlayerControls, true gives a transparent background and false a black one.
     */
    void setBackground(boolean translucent);
}
