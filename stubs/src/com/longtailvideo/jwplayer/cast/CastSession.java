// Stand-in for the JW Player SDK's cast session state: set while a cast session is being stopped.
package com.longtailvideo.jwplayer.cast;

public final class CastSession {
    public boolean stopping;
}
