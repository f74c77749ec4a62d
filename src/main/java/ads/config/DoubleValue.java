package ads.config;

/**
 * Holds a single double value.
 */
public class DoubleValue {
    public final double value;
    /**
     * The value is fixed at construction and cannot change afterwards.
     */
    public DoubleValue(double value) { this.value = value; }
}
