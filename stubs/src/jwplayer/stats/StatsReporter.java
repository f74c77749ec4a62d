// Stand-in for the JW Player SDK's setup statistics reporter: records the configs set up; sends nothing.
package jwplayer.stats;

import java.util.ArrayList;
import java.util.List;

import player.config.PlayerConfig;

public final class StatsReporter {
    public final List<PlayerConfig> setups = new ArrayList<>();

    public void onSetup(PlayerConfig config) {
        setups.add(config);
    }
}
