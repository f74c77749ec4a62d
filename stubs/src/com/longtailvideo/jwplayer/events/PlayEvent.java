// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.PlayEvent.
package com.longtailvideo.jwplayer.events;

public class PlayEvent {
}
