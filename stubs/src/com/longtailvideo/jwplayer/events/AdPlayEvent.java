// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.AdPlayEvent.
package com.longtailvideo.jwplayer.events;

public class AdPlayEvent {
}
