/*
 * Gson target for an enquiry listing. The "data" object holds the list of Enquiry items and a
 * totalCount, which are read back through the nested model.
 */
package app.data.model.enquiry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryListModel {

    @SerializedName("data")
    @Expose
    private EnquiryModel enquiryModel;

    public EnquiryModel getEnquiryModel() {
        return enquiryModel;
    }

    public static class EnquiryModel {

        @SerializedName("enquiries")
        @Expose
        private ArrayList<Enquiry> enquiries;

        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        /**
         * Defaults to 0 when the key is missing, because the field is a primitive int.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public ArrayList<Enquiry> getEnquiries() {
            // Returns the parsed list as it is, so it is null when "enquiries" is absent.
            return enquiries;
        }
    }
}
