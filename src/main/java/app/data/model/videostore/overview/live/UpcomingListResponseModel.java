/*
 * Gson target for a response whose "data" object carries a "liveClasses" array, read into a list
 * of UpcomingLiveModel through two getters.
 */
package app.data.model.videostore.overview.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpcomingListResponseModel {

    @SerializedName("data")
    @Expose
    private UpcomingDataModel upcomingDataModel;

    public UpcomingDataModel getUpcomingDataModel() {
        return upcomingDataModel;
    }

    public static class UpcomingDataModel {

        @SerializedName("liveClasses")
        @Expose
        private ArrayList<UpcomingLiveModel> upcomingLiveModelList;

        /**
         * Returns null when the "liveClasses" key is absent, since the field has no default value.
         */
        public ArrayList<UpcomingLiveModel> getUpcomingLiveModelList() {
            return upcomingLiveModelList;
        }
    }
}
