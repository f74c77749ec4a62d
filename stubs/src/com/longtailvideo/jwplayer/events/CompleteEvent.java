// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.CompleteEvent.
package com.longtailvideo.jwplayer.events;

public class CompleteEvent {
}
