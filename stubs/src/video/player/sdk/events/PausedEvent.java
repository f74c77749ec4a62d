// Stand-in for the JW Player SDK's web player event (PausedEvent).
package video.player.sdk.events;

public final class PausedEvent {
}
