// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.PauseEvent.
package com.longtailvideo.jwplayer.events;

public class PauseEvent {
}
