/*
 * Holds a student's fee totals as boxed Double fields. These stay null rather than 0 when the JSON
 * omits them, so callers must check them before unboxing.
 */
package app.data.model.payments.studentpayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentSummary {

    @SerializedName("totalFees")
    @Expose
    private Double totalFees;

    @SerializedName("totalPaid")
    @Expose
    private Double totalPaid;

    @SerializedName("totalUnpaid")
    @Expose
    private Double totalUnpaid;

    public Double getTotalFees() {
        return totalFees;
    }

    public Double getTotalPaid() {
        return totalPaid;
    }

    public Double getTotalUnpaid() {
        return totalUnpaid;
    }
}
