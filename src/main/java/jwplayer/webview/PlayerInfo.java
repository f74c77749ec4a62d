/*
 * Reports a player's version and name as strings.
 */
package jwplayer.webview;

public interface PlayerInfo {

    String getVersion();

    String getName();
}
