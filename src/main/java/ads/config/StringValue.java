package ads.config;

/**
 * Holds a single string value.
 */
public class StringValue {
    public final String value;
    /**
     * The reference is stored as given, so null is accepted.
     */
    public StringValue(String value) { this.value = value; }
}
