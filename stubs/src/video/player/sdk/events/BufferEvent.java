// Stand-in for the JW Player SDK's web player event (BufferEvent).
package video.player.sdk.events;

public final class BufferEvent {
}
