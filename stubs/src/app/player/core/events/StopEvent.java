// Stand-in for the JW Player SDK's ad-playback stop event.
package app.player.core.events;

public final class StopEvent {
}
