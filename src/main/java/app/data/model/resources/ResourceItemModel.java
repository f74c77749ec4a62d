/*
 * Reads a resource response whose "data" object holds a list of ResourceItem and a separate
 * totalCount.
 */
package app.data.model.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResourceItemModel {

    @SerializedName("data")
    @Expose
    private ResourceData resourceData;

    public ResourceData getResourceData() {
        return resourceData;
    }

    public static class ResourceData {

        @SerializedName("resources")
        @Expose
        private ArrayList<ResourceItem> resourceItems;

        /**
         * Parsed on its own rather than counted from resourceItems, so nothing here ties it to the
         * list's size. It is 0 when the key is absent.
         */
        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        public ArrayList<ResourceItem> getResourceItems() {
            return resourceItems;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
