/*
 * Gson model for a batch tabs response nested three deep: data holds a tabs array, and each tab
 * has an id, label, key and an isActive value. Only isActive is mutable, through setActive. This
 * lets callers change a tab's value inside the parsed list without rebuilding it.
 */
package app.data.model.batch.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchTabsOrderSettings {

    @SerializedName("data")
    @Expose
    private BatchTabsBaseModel data;

    public BatchTabsBaseModel getData() {
        return data;
    }

    public static class BatchTabsBaseModel {

        @SerializedName("tabs")
        @Expose
        private ArrayList<BatchTabsModel> tabs;

        public ArrayList<BatchTabsModel> getTabs() {
            return tabs;
        }

        public static class BatchTabsModel {

            @SerializedName("id")
            @Expose
            private int id;

            @SerializedName("label")
            @Expose
            private String label;

            @SerializedName("isActive")
            @Expose
            private Integer isActive;

            @SerializedName("key")
            @Expose
            private String key;

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getKey() {
                return key;
            }

            /**
             * Returns the boxed value as parsed, not a boolean. It is null when isActive is
             * missing, so unboxing it without a check throws NullPointerException.
             */
            public Integer isActive() {
                return isActive;
            }

            public void setActive(Integer active) {
                isActive = active;
            }
        }
    }
}
