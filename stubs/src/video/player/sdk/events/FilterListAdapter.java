// Stand-in for the JW Player SDK's web player event (FilterListAdapter).
package video.player.sdk.events;

public final class FilterListAdapter {
    private final boolean enabled;

    public FilterListAdapter(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
