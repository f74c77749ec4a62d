/*
 * Gson model of one bottom sheet entry: display text, an icon string and a DeeplinkModel, each
 * exposed read-only through a getter.
 */
package app.data.model.chatV2;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BottomSheetOption {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("deeplink")
    @Expose
    private DeeplinkModel deeplink;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public DeeplinkModel getDeeplink() {
        return deeplink;
    }
}
