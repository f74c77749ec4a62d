package ads.config;

/**
 * Holds a single string value.
 */
public class NamedValue {
    public final String name;
    /**
     * The reference is stored as given, so null is accepted.
     */
    public NamedValue(String name) { this.name = name; }
}
