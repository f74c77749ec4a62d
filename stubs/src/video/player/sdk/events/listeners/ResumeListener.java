// Stand-in for the JW Player SDK's web player event listener (ResumeListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.ResumeEvent;

public interface ResumeListener {
    void onResume(ResumeEvent event);
}
