// Stand-in for the JW Player SDK's provider kinds: the local native player or a Cast device.
package jwplayer.webview.providers;

public enum ProviderType {
    PLAYER_PROVIDER,
    CAST_PROVIDER
}
