/*
 * A final class with no members, so it holds no state and offers no behaviour.
 */
package jwplayer.webview;

public final class PlayerPlaceholder { }
