// Stand-in for the JW Player SDK's seek event of a player view (from and to, in seconds).
package ads.config;

public final class SeekEvent {
    public final double position;
    public final double offset;

    public SeekEvent(double position, double offset) {
        this.position = position;
        this.offset = offset;
    }
}
