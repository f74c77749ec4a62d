package ads.config;

import ads.data.target.AdTargetEntry;

/**
 * A target entry paired with a boolean flag and an int value.
 */
public class FlaggedTarget {
    public final boolean flagged;
    public final AdTargetEntry target;
    public final int priority;
    /**
     * Argument order differs from field order: target comes first, then flagged, then priority.
     */
    public FlaggedTarget(AdTargetEntry target, boolean flagged, int priority) {
        this.flagged = flagged;
        this.target = target;
        this.priority = priority;
    }
}
