/*
 * Gson model of a cart response: a status string and a data object carrying the order id. Callers
 * reach the order id through getData and then getOrderId.
 */
package app.data.model.bundlerecommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartResponseModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("data")
    @Expose
    private CartData data;

    public String getStatus() {
        return status;
    }

    public CartData getData() {
        return data;
    }

    /**
     * The order id is kept as a string exactly as sent.
     */
    public static class CartData {

        @SerializedName("orderId")
        @Expose
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
