// Stand-in for the JW Player SDK's media source type: the stream formats the native provider plays.
package app.player.core.models.sources;

public enum SourceType {
    SMOOTH_STREAMING,
    DASH,
    HLS,
    PROGRESSIVE
}
