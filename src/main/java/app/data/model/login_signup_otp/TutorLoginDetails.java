/*
 * Tutor login details: the tutor id, premium type, expiry and status, plus an upgrade payload.
 * Every field except the payload has a setter.
 */
package app.data.model.login_signup_otp;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorLoginDetails extends UserLoginDetails {

    @SerializedName("tutorId")
    @Expose
    private int tutorId;

    @SerializedName("premiumType")
    @Expose
    private String premiumType;

    /**
     * A boxed Long, so a missing expiry is null, while a missing premiumStatus reads as 0.
     */
    @SerializedName("premiumExpiry")
    @Expose
    private Long premiumExpiry;

    @SerializedName("premiumStatus")
    @Expose
    private int premiumStatus;

    /**
     * Kept as a raw Gson JsonObject tree rather than a typed model. Callers read its members by
     * name and get null for any member that is missing.
     */
    @SerializedName("upgradeToPro")
    @Expose
    private JsonObject upgradeToProModel;

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public String getPremiumType() {
        return premiumType;
    }

    public void setPremiumType(String premiumType) {
        this.premiumType = premiumType;
    }

    public Long getPremiumExpiry() {
        return premiumExpiry;
    }

    public void setPremiumExpiry(Long premiumExpiry) {
        this.premiumExpiry = premiumExpiry;
    }

    public int getPremiumStatus() {
        return premiumStatus;
    }

    public void setPremiumStatus(int premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    public JsonObject getUpgradeToProModel() {
        return upgradeToProModel;
    }
}
