// Stand-in for the JW Player SDK's ad-playback pause event.
package app.player.core.events;

public final class PauseEvent {
}
