/*
 * Envelope for a student's payments: data.responseData holds a StudentSummary and the instalment
 * lists. InstalmentData splits FeeTransaction entries into due, upcoming and paid lists under
 * separate JSON keys. Each list is null if its key is missing, and nothing here merges or sorts
 * them.
 */
package app.data.model.studentprofile.payments;

import app.data.model.payments.studentpayments.StudentSummary;
import app.data.model.payments.transactions.FeeTransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentsResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseData")
        @Expose
        private ResponseData responseData;

        public ResponseData getResponseData() {
            return responseData;
        }

        public static class ResponseData {

            @SerializedName("summary")
            @Expose
            private StudentSummary summary;

            @SerializedName("instalmentData")
            @Expose
            private InstalmentData instalmentData;

            public StudentSummary getSummary() {
                return summary;
            }

            public InstalmentData getInstalmentData() {
                return instalmentData;
            }
        }

        /**
         * Declared beside ResponseData rather than inside it. Gson still reaches it through
         * ResponseData.instalmentData, because JSON nesting follows the field, not where the class
         * is declared.
         */
        public static class InstalmentData {

            /**
             * The same FeeTransaction type serves all three lists; only the key a row arrives
             * under tells which of the three states it is in.
             */
            @SerializedName("dueInstalments")
            @Expose
            private ArrayList<FeeTransaction> dueInstalments;

            @SerializedName("upcomingInstalments")
            @Expose
            private ArrayList<FeeTransaction> upcomingInstalments;

            @SerializedName("paidInstalments")
            @Expose
            private ArrayList<FeeTransaction> paidInstalments;

            public ArrayList<FeeTransaction> getDueInstalments() {
                return dueInstalments;
            }

            public ArrayList<FeeTransaction> getUpcomingInstalments() {
                return upcomingInstalments;
            }

            public ArrayList<FeeTransaction> getPaidInstalments() {
                return paidInstalments;
            }
        }
    }
}
