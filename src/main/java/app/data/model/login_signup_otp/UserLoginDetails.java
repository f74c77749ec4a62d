/*
 * Turns a login or user JSON response into typed models. Each static parser first unwraps the
 * object under "data" through dataOf. It then checks that the needed child has the right JSON kind
 * before passing it to a fresh Gson instance, so a wrong or missing shape returns null.
 * parseUserDetailsV2 reads the user first only to learn its role, then parses the whole data
 * object again into the matching subclass. The other helpers turn possibly null flags and counts
 * into plain ints with fixed fallbacks.
 */
package app.data.model.login_signup_otp;

import app.chat.enums.AppHelper;
import app.data.model.base.UserBaseModel;
import app.data.model.signups.CountryResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Filled by Gson from the data object; any key absent from the payload leaves its field null,
 * since every field is a reference type.
 */
public class UserLoginDetails {

    @SerializedName("user")
    @Expose
    private UserBaseModel user;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("refreshToken")
    @Expose
    private String refreshToken;

    @SerializedName("tokenExpiryTime")
    @Expose
    private String tokenExpiryTime;

    @SerializedName("userSettings")
    @Expose
    private UserSettings userSettings;

    @SerializedName("organizationDetails")
    @Expose
    private OrganizationDetails organizationDetails;

    /**
     * Kept as Integer so an absent count stays null; parseNotificationCount maps that null to 0.
     */
    @SerializedName("notificationCount")
    @Expose
    private Integer notificationCount;

    public UserBaseModel getUser() {
        return user;
    }

    public void setUser(UserBaseModel user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenExpiryTime() {
        return tokenExpiryTime;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    public void setOrganizationDetails(OrganizationDetails organizationDetails) {
        this.organizationDetails = organizationDetails;
    }

    /**
     * The user and login payloads carry everything under "data"; null when it is missing.
     */
    private static JsonObject dataOf(JsonObject response) {
        if (response == null) {
            return null;
        }
        JsonElement data = response.get("data");
        // A "data" that is JSON null, a string or an array also gives null, since only a JSON
        // object passes.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    public static UserBaseModel parseUser(JsonObject response) {
        JsonObject data = dataOf(response);
        // get returns JsonNull rather than null for "user": null, so the isJsonObject test is what
        // rejects it.
        if (data == null || data.get("user") == null || !data.get("user").isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(data.get("user"), UserBaseModel.class);
    }

    public static ArrayList<CountryResponse> parseCountryList(JsonObject response) {
        JsonObject data = dataOf(response);
        // Same guard as parseUser but requiring an array; an empty array passes and parses to an
        // empty list.
        if (data == null || data.get("countries") == null || !data.get("countries").isJsonArray()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the ArrayList<CountryResponse> element type,
        // which a plain class literal would lose to erasure.
        return new Gson().fromJson(data.get("countries"),
                new TypeToken<ArrayList<CountryResponse>>() {
                }.getType());
    }

    public static UserLoginDetails parseUserDetails(JsonObject response) {
        return parseUserDetailsV2(response);
    }

    /**
     * Reads the details as the subclass that matches the user's role, so callers can cast by
     * user type. Null when the payload has no user.
     */
    public static UserLoginDetails parseUserDetailsV2(JsonObject response) {
        UserBaseModel user = parseUser(response);
        if (user == null) {
            return null;
        }
        // Each branch picks a subclass of UserLoginDetails, so a type equal to STUDENT's value
        // yields a StudentLoginDetails. A type matching none of the listed roles falls back to the
        // base class, so callers cannot assume a subclass.
        Class<? extends UserLoginDetails> type;
        if (user.getType() == AppHelper.UserRole.TUTOR.getValue()) {
            type = TutorLoginDetails.class;
        } else if (user.getType() == AppHelper.UserRole.STUDENT.getValue()) {
            type = StudentLoginDetails.class;
        } else if (user.getType() == AppHelper.UserRole.PARENT.getValue()) {
            type = ParentLoginDetails.class;
        } else if (user.getType() == AppHelper.UserRole.GUEST.getValue()) {
            type = GuestLoginDetails.class;
        } else {
            type = UserLoginDetails.class;
        }
        // dataOf runs again on the same response, and the full data object becomes the result, not
        // just "user", so token, settings and counts are filled too.
        return new Gson().fromJson(dataOf(response), type);
    }

    /**
     * A missing details object and a missing flag both read as Tristate.NO; a present flag is
     * returned as sent, without a range check.
     */
    public static int parseIsVoiceNotesEnabled(OrganizationDetails organizationDetails) {
        if (organizationDetails == null || organizationDetails.getIsVoiceNotesEnabled() == null) {
            return AppHelper.Tristate.NO.getValue();
        }
        return organizationDetails.getIsVoiceNotesEnabled();
    }

    public static int parseIsNotificationEnabled(OrganizationDetails organizationDetails) {
        if (organizationDetails == null || organizationDetails.getIsNotificationEnabled() == null) {
            return AppHelper.Tristate.NO.getValue();
        }
        return organizationDetails.getIsNotificationEnabled();
    }

    /**
     * Reads the private field directly; a null details object or a missing count gives 0.
     */
    public static int parseNotificationCount(UserLoginDetails userLoginDetails) {
        if (userLoginDetails == null || userLoginDetails.notificationCount == null) {
            return 0;
        }
        return userLoginDetails.notificationCount;
    }

    /**
     * Primitive ints, so a setting missing from the JSON reads as 0 rather than null.
     */
    public static class UserSettings {

        @SerializedName("sms")
        @Expose
        private int sms;

        @SerializedName("emails")
        @Expose
        private int emails;

        @SerializedName("notifications")
        @Expose
        private int notifications;

        public int getSms() {
            return sms;
        }

        public int getEmails() {
            return emails;
        }

        public int getNotifications() {
            return notifications;
        }
    }
}
