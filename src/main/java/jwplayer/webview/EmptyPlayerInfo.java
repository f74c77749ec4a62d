/*
 * A PlayerInfo whose version and name are both always the empty string.
 */
package jwplayer.webview;

public final class EmptyPlayerInfo implements PlayerInfo {

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final String getName() {
        return "";
    }
}
