/*
 * Callbacks chosen by OTP verification: signup for unknown users, registration with partial
 * details for users who have not finished signing up, and onLoginSuccess once user data is stored.
 */
package app.checkuser.di;

import app.data.model.base.UserBaseModel;
import app.data.model.signups.CountryResponse;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface CheckUserView extends MvpView {

    void showSignupScreen(String identifier, String otp, ArrayList<CountryResponse> countries, long sessionId);

    void showRegistrationScreen(String identifier, UserBaseModel userDetails, String otp, ArrayList<CountryResponse> countries, long sessionId);

    void onLoginSuccess();

}
