// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.events.AdErrorEvent: an ad that failed, with its tag and message.
package com.longtailvideo.jwplayer.events;

public class AdErrorEvent {
    private final String tag;
    private final String message;

    public AdErrorEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
