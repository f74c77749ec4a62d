/*
 * A recharge prompt as read by Gson: a text plus a RechargeCta, which holds its own button text
 * and the DeeplinkModel to open. LiveClassListingResponse carries one under "rechargePrompt".
 */
package app.data.model.liveClasses;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditsExhaustedMessage {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("rechargeCta")
    @Expose
    private RechargeCta rechargeCta;

    public String getText() {
        return text;
    }

    public RechargeCta getRechargeCta() {
        return rechargeCta;
    }

    /**
     * Both fields are null when their keys are missing.
     */
    public static class RechargeCta {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("deeplink")
        @Expose
        private DeeplinkModel deeplink;

        public String getText() {
            return text;
        }

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
