package ads.config;

/**
 * Holds a single int value.
 */
public class IntHolder {
    public final int value;
    /**
     * The value is fixed at construction; getValue returns the same field.
     */
    public IntHolder(int value) { this.value = value; }

    public int getValue() { return value; }
}
