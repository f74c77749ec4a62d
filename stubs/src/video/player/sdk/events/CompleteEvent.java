// Stand-in for the JW Player SDK's web player event (CompleteEvent).
package video.player.sdk.events;

public final class CompleteEvent {
}
