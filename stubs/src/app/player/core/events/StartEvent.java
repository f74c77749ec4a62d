// Stand-in for the JW Player SDK's ad-playback start event.
package app.player.core.events;

public final class StartEvent {
}
