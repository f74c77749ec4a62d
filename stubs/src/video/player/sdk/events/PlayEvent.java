// Stand-in for the JW Player SDK's web player event (PlayEvent).
package video.player.sdk.events;

public final class PlayEvent {
}
