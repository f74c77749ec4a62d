// Stand-in for the JW Player SDK's web player event (PauseEvent).
package video.player.sdk.events;

public final class PauseEvent {
}
