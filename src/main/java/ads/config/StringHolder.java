package ads.config;

/**
 * Holds a single string value.
 */
public class StringHolder {
    public final String value;
    /**
     * The reference is stored as given, so null is accepted.
     */
    public StringHolder(String value) { this.value = value; }

    public String getValue() { return value; }
}
