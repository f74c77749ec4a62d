// Stand-in for the JW Player SDK's web player event listener (RepeatListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.FilterListAdapter;

public interface RepeatListener {
    void onRepeat(FilterListAdapter event);
}
