// Stand-in for the JW Player SDK's player view event (controls shown or hidden).
package ads.config;

public final class PlayerEvent {
    public final boolean controls;

    public PlayerEvent(boolean controls) {
        this.controls = controls;
    }
}
