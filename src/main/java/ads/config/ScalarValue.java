package ads.config;

/**
 * Holds a single double scalar.
 */
public class ScalarValue {
    public final double value;
    /**
     * The value is fixed at construction and cannot change afterwards.
     */
    public ScalarValue(double value) { this.value = value; }
}
