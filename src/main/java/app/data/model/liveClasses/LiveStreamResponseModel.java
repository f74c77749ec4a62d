/*
 * Live streaming credit status: "data" becomes LiveCredits, with the credits left, the credits
 * used and a price per unit.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveStreamResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LiveCredits data;

    public LiveCredits getData() {
        return data;
    }

    public static class LiveCredits {

        @SerializedName("creditsLeft")
        @Expose
        private long creditsLeft;

        @SerializedName("creditsUsed")
        @Expose
        private long creditsUsed;

        /**
         * A double, so products with it carry floating point rounding; for example, 0.1 times 3
         * gives 0.30000000000000004.
         */
        @SerializedName("pricePerUnit")
        @Expose
        private double pricePerUnit;

        public long getCreditsLeft() {
            return creditsLeft;
        }

        public long getCreditsUsed() {
            return creditsUsed;
        }

        public double getPricePerUnit() {
            return pricePerUnit;
        }
    }
}
