// Stand-in for the JW Player SDK's VAST Advertising config.
package player.media.ads;

import java.util.ArrayList;
import java.util.List;

import ads.data.network.AdNetwork;

public class VastAdConfig extends AdConfig {
    public VastAdConfig(AdFormat client, List<AdNetwork> schedule) {
        super(client, schedule);
    }

    @Override
    public VastAdConfig copy() {
        return new VastAdConfig(getClient(), getSchedule() == null ? null : new ArrayList<>(getSchedule()));
    }
}
