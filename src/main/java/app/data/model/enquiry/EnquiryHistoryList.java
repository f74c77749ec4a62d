/*
 * Gson target for an enquiry history response. The JSON "data" array becomes a list of entries,
 * and each entry keeps its description, creation time and creator name as raw strings.
 */
package app.data.model.enquiry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryHistoryList {

    @SerializedName("data")
    private ArrayList<EnquiryHistory> history;

    public ArrayList<EnquiryHistory> getHistory() {
        // When "data" is missing or null, this returns a new empty list, so callers can loop
        // without a null check; anything added to that list is not kept.
        return history == null ? new ArrayList<>() : history;
    }

    public static class EnquiryHistory {

        @SerializedName("description")
        private String description;

        @SerializedName("createdAt")
        private String createdAt;

        @SerializedName("createdByName")
        private String createdByName;

        public String getDescription() {
            return description;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getCreatedByName() {
            return createdByName;
        }
    }
}
