// Stand-in for the JW Player SDK's web player event (AdEvent).
package video.player.sdk.events;

public final class AdEvent {
}
