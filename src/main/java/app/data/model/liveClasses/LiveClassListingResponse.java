/*
 * One listing of live classes: ContentBaseModel entries, a total count, two integer flags and an
 * optional recharge prompt.
 */
package app.data.model.liveClasses;

import app.data.model.videostore.content.ContentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveClassListingResponse {

    @SerializedName("list")
    @Expose
    private ArrayList<ContentBaseModel> list;

    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    /**
     * Both flags are boxed Integers and are null when missing. Unboxing one to int, or comparing
     * it with == to a primitive, throws a NullPointerException without a null check first.
     */
    @SerializedName("canGoLive")
    @Expose
    private Integer canGoLive;

    @SerializedName("isAgora")
    @Expose
    private Integer isAgora;

    @SerializedName("rechargePrompt")
    @Expose
    private CreditsExhaustedMessage rechargePrompt;

    public ArrayList<ContentBaseModel> getList() {
        return list;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getCanGoLive() {
        return canGoLive;
    }

    public Integer getIsAgora() {
        return isAgora;
    }

    public CreditsExhaustedMessage getRechargePrompt() {
        return rechargePrompt;
    }
}
