// Stand-in for the JW Player SDK's web player event (QualityEvent).
package video.player.sdk.events;

public final class QualityEvent {
    private final int value;

    public QualityEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
