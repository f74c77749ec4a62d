/*
 * Gson model of an authToken object carrying the token string and its expiry time.
 */
package app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthTokenModel {

    @SerializedName("authToken")
    @Expose
    private AuthToken authToken;

    public AuthToken getAuthToken() {
        return authToken;
    }

    public static class AuthToken {

        @SerializedName("token")
        @Expose
        private String token;

        @SerializedName("tokenExpiryTime")
        @Expose
        private String tokenExpiryTime;

        public String getToken() {
            return token;
        }

        /**
         * The expiry is kept exactly as the JSON string; nothing here parses or checks it.
         */
        public String getTokenExpiryTime() {
            return tokenExpiryTime;
        }
    }
}
