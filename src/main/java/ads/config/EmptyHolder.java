package ads.config;

/**
 * Marker type without state.
 */
public class EmptyHolder {
}
