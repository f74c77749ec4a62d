// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.AdSkippedEvent.
package com.longtailvideo.jwplayer.events;

public class AdSkippedEvent {
}
