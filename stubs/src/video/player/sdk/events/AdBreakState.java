// Stand-in for the JW Player SDK's web player event (AdBreakState).
package video.player.sdk.events;

public final class AdBreakState {
}
