// Stand-in for the JW Player SDK's ad-playback pause listener.
package app.player.core.events.listeners;

import app.player.core.events.PauseEvent;

public interface PauseListener {
    void onPause(PauseEvent event);
}
