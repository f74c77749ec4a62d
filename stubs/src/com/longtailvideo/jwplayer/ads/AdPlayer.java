// Stand-in for the JW Player SDK's ad video player: starts the current ad.
package com.longtailvideo.jwplayer.ads;

public interface AdPlayer {
    void start();
}
