/*
 * Reads organisation settings nested under "data". Most flags arrive as ints rather than booleans,
 * and several getters keep an is- prefix while still returning int, so callers compare them
 * against numbers. One setting is a boxed Boolean and can therefore be null.
 */
package app.data.model.splash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrgSettingsResponse {

    @SerializedName("data")
    @Expose
    private OrgSettings data;

    public OrgSettings getData() {
        return data;
    }

    public static class OrgSettings {

        /**
         * Its values are not interpreted anywhere in this class, and it is left at 0 when the key
         * is absent.
         */
        @SerializedName("loginType")
        @Expose
        private int loginType;

        @SerializedName("toShowAlternateOption")
        @Expose
        private int toShowAlternateOption;

        @SerializedName("guestLoginEnabled")
        @Expose
        private int guestLoginEnabled;

        @SerializedName("isParentLoginAvailable")
        @Expose
        private int isParentLoginAvailable;

        @SerializedName("isEmailRequired")
        @Expose
        private int isEmailRequired;

        @SerializedName("isRetryViaCallEnabled")
        @Expose
        private int isRetryViaCallEnabled;

        @SerializedName("isMobileVerificationRequired")
        @Expose
        private int isMobileVerificationRequired;

        /**
         * The JSON key is "countryCode" while the field and getter say deviceCountry. Only the
         * annotation decides what is parsed.
         */
        @SerializedName("countryCode")
        @Expose
        private String deviceCountry;

        /**
         * Boxed, so it is null when the key is missing or holds JSON null. Unboxing it in that
         * state throws NullPointerException.
         */
        @SerializedName("safetyNetRetryEnabled")
        @Expose
        private Boolean safetyNetRetryEnabled;

        public int getLoginType() {
            return loginType;
        }

        public int getToShowAlternateOption() {
            return toShowAlternateOption;
        }

        public int getGuestLoginEnabled() {
            return guestLoginEnabled;
        }

        /**
         * Despite the is- prefix, this returns the raw int rather than a boolean.
         */
        public int isParentLoginAvailable() {
            return isParentLoginAvailable;
        }

        public int isEmailRequired() {
            return isEmailRequired;
        }

        public int isRetryViaCallEnabled() {
            return isRetryViaCallEnabled;
        }

        public int isMobileVerificationRequired() {
            return isMobileVerificationRequired;
        }

        public String getDeviceCountry() {
            return deviceCountry;
        }

        public Boolean getSafetyNetRetryEnabled() {
            return safetyNetRetryEnabled;
        }
    }
}
