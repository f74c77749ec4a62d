package ads.config;

import java.util.List;

import ads.data.target.AdTargetEntry;

/**
 * A title and subtitle together with a list of target entries.
 */
public class TitledTargets {
    public final String title;
    public final String subtitle;
    public final List<AdTargetEntry> targets;
    /**
     * The targets list is stored by reference, not copied; title and subtitle may be null.
     */
    public TitledTargets(String title, String subtitle, List<AdTargetEntry> targets) {
        this.title = title;
        this.subtitle = subtitle;
        this.targets = targets;
    }
}
