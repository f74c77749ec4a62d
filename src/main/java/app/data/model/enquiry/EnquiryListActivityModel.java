/*
 * Gson target that maps the response "data" array to a list of EnquiryActivity items.
 */
package app.data.model.enquiry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryListActivityModel {

    @SerializedName("data")
    private ArrayList<EnquiryActivity> activities;

    public ArrayList<EnquiryActivity> getActivities() {
        // A missing "data" gives a new empty list instead of null.
        return activities == null ? new ArrayList<>() : activities;
    }
}
