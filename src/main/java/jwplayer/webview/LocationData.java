/*
 * Declares five constants: idle, buffering, playing, paused and complete.
 */
package jwplayer.webview;

public enum LocationData {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE,
}
