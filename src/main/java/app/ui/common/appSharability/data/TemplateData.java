/*
 * Describes the visual template for a shared image, parsed by Gson. It holds background, front and
 * logo images, organisation and app names, a text colour, six numbered title lines and a max-marks
 * value. Only the logo URL and organisation name have setters, so those two can be replaced after
 * parsing. The other fields keep whatever the JSON held.
 */
package app.ui.common.appSharability.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateData {

    @SerializedName("templateType")
    @Expose
    private String templateType;

    @SerializedName("bgImageUrl")
    @Expose
    private String bgImageUrl;

    @SerializedName("frontImageUrl")
    @Expose
    private String frontImageUrl;

    @SerializedName("logoUrl")
    @Expose
    private String logoUrl;

    @SerializedName("orgName")
    @Expose
    private String orgName;

    @SerializedName("appName")
    @Expose
    private String appName;

    @SerializedName("textColor")
    @Expose
    private String textColor;

    /**
     * The six titles are separate nullable fields rather than a list, so a template that uses
     * fewer lines leaves the later fields null.
     */
    @SerializedName("title1")
    @Expose
    private String title1;

    @SerializedName("title2")
    @Expose
    private String title2;

    @SerializedName("title3")
    @Expose
    private String title3;

    @SerializedName("title4")
    @Expose
    private String title4;

    @SerializedName("title5")
    @Expose
    private String title5;

    @SerializedName("title6")
    @Expose
    private String title6;

    /**
     * maxMarks is a String, so a value like 100 is returned as text. A caller that needs a number
     * must convert it and handle null or non-numeric input.
     */
    @SerializedName("maxMarks")
    @Expose
    private String maxMarks;

    public String getTemplateType() {
        return templateType;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Overwrites the parsed value. This setter and setOrgName are the only ways to change a
     * TemplateData after Gson builds it.
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAppName() {
        return appName;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getTitle5() {
        return title5;
    }

    public String getTitle6() {
        return title6;
    }

    public String getMaxMarks() {
        return maxMarks;
    }
}
