/*
 * Forwards events to a PlayerHost, turning every argument into a string first: event names and IDs
 * are wrapped in single quotes, the JSON data is serialised and the index is converted to its
 * decimal text.
 */
package jwplayer.webview;

import org.json.JSONArray;

/**
 * Sends events to the given {@link PlayerHost}.
 */
public final class JsBridge {

    public final PlayerHost host;

    public JsBridge(final PlayerHost host) {
        this.host = host;
    }

    public final void callEvent(final String event, final String uniqueID,
                                final JSONArray data, final int index) {
        host.callEvent(
                quote(event),
                quote(uniqueID),
                data.toString(),
                String.valueOf(index));
    }

    public final void notifyCastingChanged(final String event, final boolean enabled) {
        // A null event sends nothing.
        if (event == null) { return; }
        host.notifyPlaylist(
                quote("castingChanged"), quote(event), Boolean.toString(enabled));
    }

    /**
     * Wraps s in single quotes as it stands, so play becomes 'play' and a null s becomes 'null'.
     */
    public static String quote(final String s) {
        return String.format("'%s'", s);
    }
}
