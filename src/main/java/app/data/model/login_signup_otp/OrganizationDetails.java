/*
 * Organization settings as Gson reads them: an id, code, name and icon URL, feature switches, two
 * string ids for outside services, help videos, toolbar items and app sharing data. Switches come
 * in two kinds: primitive ints, which read as 0 when missing, and boxed Integers, which read as
 * null. Only the app sharing list has a setter, so it is the one field replaced after parsing.
 */
package app.data.model.login_signup_otp;

import app.data.model.base.ToolbarItem;
import app.data.model.jwplayer.HelpVideoData;
import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDetails {

    /**
     * A boxed Integer, so a missing orgId is null.
     */
    @SerializedName("orgId")
    @Expose
    private Integer orgId;

    @SerializedName("orgCode")
    @Expose
    private String orgCode;

    @SerializedName("orgName")
    @Expose
    private String orgName;

    @SerializedName("appIconUrl")
    @Expose
    private String appIconUrl;

    /**
     * Int switch fields: a response without the key yields 0, the same as an explicit 0.
     */
    @SerializedName("isContentStoreFeature")
    @Expose
    private int isContentStoreFeature;

    @SerializedName("isStoreEnabled")
    @Expose
    private int isStoreEnabled;

    @SerializedName("isGroupStudyEnabled")
    @Expose
    private int isGroupStudyEnabled;

    @SerializedName("isWatermarkActive")
    @Expose
    private int isWatermarkActive;

    @SerializedName("isWebSocketEnabled")
    @Expose
    private int isWebSocketEnabled;

    @SerializedName("isResourcesFeature")
    @Expose
    private int isResourcesFeature;

    @SerializedName("toShowCategorySelection")
    @Expose
    private int toShowCategorySelection;

    /**
     * Boxed Integer switch fields: null when the key is missing, so callers must check for null
     * before unboxing.
     */
    @SerializedName("isVoiceNotesEnabled")
    @Expose
    private Integer isVoiceNotesEnabled;

    @SerializedName("isNotificationEnabled")
    @Expose
    private Integer isNotificationEnabled;

    @SerializedName("youtubeKey")
    @Expose
    private String youtubeKey;

    @SerializedName("facebookAppId")
    @Expose
    private String facebookAppId;

    /**
     * These lists are null, not empty, when absent.
     */
    @SerializedName("helpVideos")
    @Expose
    private ArrayList<HelpVideoData> helpVideos;

    @SerializedName("toolbarItems")
    @Expose
    private ArrayList<ToolbarItem> toolbarItems;

    /**
     * Declared as List, unlike the ArrayList fields around it, so setAppSharingDataList accepts
     * any List implementation.
     */
    @SerializedName("appSharingData")
    @Expose
    private List<AppSharingData> appSharingDataList;

    public Integer getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public int getIsContentStoreFeature() {
        return isContentStoreFeature;
    }

    public int getIsStoreEnabled() {
        return isStoreEnabled;
    }

    public int getIsGroupStudyEnabled() {
        return isGroupStudyEnabled;
    }

    public int getIsWatermarkActive() {
        return isWatermarkActive;
    }

    public int getIsWebSocketEnabled() {
        return isWebSocketEnabled;
    }

    public int getIsResourcesFeature() {
        return isResourcesFeature;
    }

    public int getToShowCategorySelection() {
        return toShowCategorySelection;
    }

    public Integer getIsVoiceNotesEnabled() {
        return isVoiceNotesEnabled;
    }

    public Integer getIsNotificationEnabled() {
        return isNotificationEnabled;
    }

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public ArrayList<HelpVideoData> getHelpVideos() {
        return helpVideos;
    }

    public ArrayList<ToolbarItem> getToolbarItems() {
        return toolbarItems;
    }

    public List<AppSharingData> getAppSharingDataList() {
        return appSharingDataList;
    }

    /**
     * Replaces the reference; the list passed in is stored as it is, not copied.
     */
    public void setAppSharingDataList(List<AppSharingData> appSharingDataList) {
        this.appSharingDataList = appSharingDataList;
    }
}
