// Stand-in for the JW Player SDK's web player event (DurationEvent).
package video.player.sdk.events;

public final class DurationEvent {
    private final double currentTime;
    private final double duration;

    public DurationEvent(double currentTime, double duration) {
        this.currentTime = currentTime;
        this.duration = duration;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public double getDuration() {
        return duration;
    }
}
