// Stand-in for the JW Player SDK's ad-playback start listener.
package app.player.core.events.listeners;

import app.player.core.events.StartEvent;

public interface StartListener {
    void onStart(StartEvent event);
}
