/*
 * Immutable pair of double values, both fixed at construction and read through public fields.
 */
package ads.config;

/**
 * Two double values.
 */
public class DoublePair {
    public final double first;
    public final double second;
    public DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }
}
