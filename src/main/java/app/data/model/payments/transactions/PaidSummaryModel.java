/*
 * Wraps a response whose "data" object holds a total amount and a count. The unpaid and upcoming
 * summary models reuse this same nested shape.
 */
package app.data.model.payments.transactions;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaidSummaryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private PaidSummary data;

    public PaidSummary getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an enclosing instance. Both fields fall back to 0 when
     * their keys are missing.
     */
    public static class PaidSummary {

        @SerializedName("totalAmount")
        @Expose
        private double totalAmount;

        @SerializedName("count")
        @Expose
        private int count;

        public double getTotalAmount() {
            return totalAmount;
        }

        public int getCount() {
            return count;
        }
    }
}
