// Stand-in for the JW Player SDK's ExoPlayer-wrapper timeline listener: the timeline and manifest of the current media.
package player.events;

import com.google.android.exoplayer2.Timeline;

public interface TimelineListener {
    void onTimelineChanged(Timeline timeline, Object manifest);
}
