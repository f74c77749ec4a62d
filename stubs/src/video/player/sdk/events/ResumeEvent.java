// Stand-in for the JW Player SDK's web player event (ResumeEvent).
package video.player.sdk.events;

public final class ResumeEvent {
}
