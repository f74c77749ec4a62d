package ads.config;

/**
 * Holds a single int value.
 */
public class IntValue {
    public final int value;
    /**
     * The value is fixed at construction; getValue returns the same field.
     */
    public IntValue(int value) { this.value = value; }

    public int getValue() { return value; }
}
