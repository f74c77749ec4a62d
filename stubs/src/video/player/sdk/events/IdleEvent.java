// Stand-in for the JW Player SDK's web player event (IdleEvent).
package video.player.sdk.events;

public final class IdleEvent {
}
