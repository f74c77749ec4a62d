package jwplayer.webview;

/**
 * Callback for playback quality changes.
 */
public interface QualityListener {

    void onQualityChanged(int oldQuality, int newQuality);
}
