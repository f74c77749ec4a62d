/*
 * Maps a response whose "data" object parses into a nested FeeSettings holding a single tax value.
 */
package app.data.model.payments.settings;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeSettingsModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private FeeSettings feeSettings;

    public FeeSettings getFeeSettings() {
        return feeSettings;
    }

    public static class FeeSettings {

        /**
         * Stays 0 when the "tax" key is absent, because Gson leaves a primitive field at its
         * default.
         */
        @SerializedName("tax")
        @Expose
        private float tax;

        public float getTax() {
            return tax;
        }
    }
}
