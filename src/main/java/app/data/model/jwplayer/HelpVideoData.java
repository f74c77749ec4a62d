/*
 * A help video entry: a type string, the text for its button and the DeeplinkModel to follow.
 * OrganizationDetails keeps a list of these under "helpVideos".
 */
package app.data.model.jwplayer;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpVideoData {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("buttonText")
    @Expose
    private String buttonText;

    @SerializedName("deeplink")
    @Expose
    private DeeplinkModel deeplink;

    public String getType() {
        return type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public DeeplinkModel getDeeplink() {
        return deeplink;
    }
}
