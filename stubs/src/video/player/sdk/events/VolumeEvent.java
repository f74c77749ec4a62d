// Stand-in for the JW Player SDK's web player event (VolumeEvent).
package video.player.sdk.events;

public final class VolumeEvent {
    private final int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
