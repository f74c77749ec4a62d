/*
 * Leaderboard reply. "data" becomes Stats, which holds the Leaderboard rows, the batches as NameId
 * pairs and a SharingDialogData whose only field is a share link. Each list or object is null when
 * its key is missing.
 */
package app.data.model.leaderboard;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderboardResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private Stats stats;

    public Stats getStats() {
        return stats;
    }

    public static class Stats {

        @SerializedName("leaderboard")
        @Expose
        private ArrayList<Leaderboard> leaderboardList;

        @SerializedName("batches")
        @Expose
        private ArrayList<NameId> batches;

        /**
         * Read from "sharingDialog". Callers reach the link only through getShareLink on this
         * object, after a null check.
         */
        @SerializedName("sharingDialog")
        @Expose
        private SharingDialogData sharingDialogData;

        /**
         * Rows keep the order of the JSON array; nothing here sorts them by rank.
         */
        public ArrayList<Leaderboard> getLeaderboardList() {
            return leaderboardList;
        }

        public ArrayList<NameId> getBatches() {
            return batches;
        }

        public SharingDialogData getSharingDialogData() {
            return sharingDialogData;
        }
    }

    public static class SharingDialogData {

        @SerializedName("shareLink")
        @Expose
        private String shareLink;

        public String getShareLink() {
            return shareLink;
        }
    }
}
