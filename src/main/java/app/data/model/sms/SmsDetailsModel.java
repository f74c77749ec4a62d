/*
 * Reads SMS balance details nested under "data": remaining and used counts plus a price per unit.
 */
package app.data.model.sms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsDetailsModel {

    @SerializedName("data")
    @Expose
    private SmsDetailsData smsDetailsData;

    public SmsDetailsData getSmsDetailsData() {
        return smsDetailsData;
    }

    public static class SmsDetailsData {

        /**
         * The counts are longs while the price is a double, and all three fall back to 0 when
         * their keys are missing.
         */
        @SerializedName("smsLeft")
        @Expose
        private long smsLeft;

        @SerializedName("smsUsed")
        @Expose
        private long smsUsed;

        @SerializedName("pricePerUnit")
        @Expose
        private double pricePerUnit;

        public long getSmsLeft() {
            return smsLeft;
        }

        public long getSmsUsed() {
            return smsUsed;
        }

        public double getPricePerUnit() {
            return pricePerUnit;
        }
    }
}
