// Stand-in for the JW Player SDK's listener of web player events that carry no data.
package jwplayer.events.listeners;

import ads.config.EmptyTargets;

public interface TargetsListener {
    void onEventIgnored(EmptyTargets event);
}
