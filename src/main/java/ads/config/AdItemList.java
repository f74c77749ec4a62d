/*
 * Wraps a list of ad items, storing the caller's reference without copying it.
 */
package ads.config;

import java.util.List;

import ads.data.item.AdItem;

/**
 * Holds a list of AdItems.
 */
public class AdItemList {
    public final List<AdItem> items;
    public AdItemList(List<AdItem> items) { this.items = items; }

    public List<AdItem> getItems() { return items; }
}
