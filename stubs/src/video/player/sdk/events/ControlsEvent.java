// Stand-in for the JW Player SDK's web player event (ControlsEvent).
package video.player.sdk.events;

public final class ControlsEvent {
    private final boolean enabled;

    public ControlsEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
