// Stand-in for the JW Player SDK's web player event (RepeatEvent).
package video.player.sdk.events;

public final class RepeatEvent {
    private final boolean enabled;

    public RepeatEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
