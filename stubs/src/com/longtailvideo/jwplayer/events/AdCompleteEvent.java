// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.AdCompleteEvent.
package com.longtailvideo.jwplayer.events;

public class AdCompleteEvent {
}
