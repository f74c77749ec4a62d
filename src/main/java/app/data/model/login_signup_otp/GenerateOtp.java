/*
 * Reply to an OTP request: "data" holds a GenerateOtpResponse whose only field is a numeric
 * session id.
 */
package app.data.model.login_signup_otp;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateOtp extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private GenerateOtpResponse data;

    public GenerateOtpResponse getData() {
        return data;
    }

    public static class GenerateOtpResponse {

        /**
         * A primitive long, so a missing key reads as 0.
         */
        @SerializedName("sessionId")
        @Expose
        private long sessionId;

        public long getSessionId() {
            return sessionId;
        }
    }
}
