/*
 * Envelope for the tabs response: data holds the student's MetaData and the list of Tab entries.
 * Both of those are Parcelable, so they can go into a Bundle without the wrapper classes, which
 * are not Parcelable.
 */
package app.data.model.studentprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TabsResponseModel {

    @SerializedName("data")
    @Expose
    private TabsResponse data;

    public TabsResponse getData() {
        return data;
    }

    public static class TabsResponse {

        @SerializedName("metaData")
        @Expose
        private MetaData metaData;

        @SerializedName("tabs")
        @Expose
        private ArrayList<Tab> tabs;

        public MetaData getMetaData() {
            return metaData;
        }

        public ArrayList<Tab> getTabs() {
            return tabs;
        }
    }
}
