// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.AdPauseEvent.
package com.longtailvideo.jwplayer.events;

public class AdPauseEvent {
}
