/*
 * Wraps a list of ad networks, keeping the caller's list reference, so later edits to it show
 * here.
 */
package ads.config;

import java.util.List;

import ads.data.network.AdNetwork;

/**
 * Holds a list of AdNetworks.
 */
public class AdNetworkList {
    public final List<AdNetwork> networks;
    public AdNetworkList(List<AdNetwork> networks) { this.networks = networks; }

    public List<AdNetwork> getNetworks() { return networks; }
}
