// Stand-in for the JW Player SDK's web player event (PositionEvent).
package video.player.sdk.events;

public final class PositionEvent {
    private final double startTime;
    private final double duration;

    public PositionEvent(double startTime, double duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getDuration() {
        return duration;
    }
}
