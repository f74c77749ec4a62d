/*
 * Login details for a guest, adding a guest id to UserLoginDetails.
 */
package app.data.model.login_signup_otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestLoginDetails extends UserLoginDetails {

    @SerializedName("guestId")
    @Expose
    private int guestId;

    /**
     * The only constructor, so callers must supply the id.
     */
    public GuestLoginDetails(int guestId) {
        this.guestId = guestId;
    }

    public int getGuestId() {
        return guestId;
    }
}
