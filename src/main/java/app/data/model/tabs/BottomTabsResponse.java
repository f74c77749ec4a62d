/*
 * Envelope for data, holding the bottom-tab list and a subscription entry of type FixedModel, both
 * kept as sent.
 */
package app.data.model.tabs;

import app.data.model.homefeed.Fixed.FixedModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BottomTabsResponse {

    @SerializedName("data")
    @Expose
    private BottomTabsData data;

    public BottomTabsData getData() {
        return data;
    }

    public static class BottomTabsData {

        /**
         * List order is the order of the JSON array; nothing here sorts or filters it.
         */
        @SerializedName("tabs")
        @Expose
        private ArrayList<BottomTabs> tabs;

        @SerializedName("subscription")
        @Expose
        private FixedModel subscription;

        public ArrayList<BottomTabs> getTabs() {
            return tabs;
        }

        public FixedModel getSubscription() {
            return subscription;
        }
    }
}
