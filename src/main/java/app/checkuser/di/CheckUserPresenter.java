/*
 * Drives the check-user login step: phone and email validation, OTP verification, and guest login
 * for an organisation. fetchOrgDetails and verifyOtp each send a JSON request on the io scheduler,
 * observe the result on the ui scheduler, and add the subscription to the shared
 * CompositeDisposable. Parsed user details are saved through the BasePresenter store methods
 * before the view is told to log in, register or sign up. Response handlers return early when the
 * view is gone.
 */
package app.checkuser.di;

import android.text.TextUtils;
import android.util.Patterns;

import app.data.model.base.UserBaseModel;
import app.data.model.login_signup_otp.GuestLoginDetails;
import app.data.model.login_signup_otp.ParentLoginDetails;
import app.data.model.login_signup_otp.StudentLoginDetails;
import app.data.model.login_signup_otp.TutorLoginDetails;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.data.model.signups.CountryResponse;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import com.google.firebase.messaging.FirebaseMessaging;

import app.chat.enums.AppHelper;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.inject.Inject;

public class CheckUserPresenter<V extends CheckUserView> extends BasePresenter<V> implements CheckUserPresenterContract<V> {

    @Inject
    public CheckUserPresenter(DataManager dataManager,
                              SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void unregisterPushTopic(String instituteCode) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("unregistered_user");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(instituteCode + "_unregistered_user");
    }

    @Override
    public boolean isValidPhone(String phone) {
        // Accepts exactly ten digits. "9876543210" passes, while "+919876543210" (13 characters)
        // and "98765 4321" (contains a space) fail. The null and empty checks come first so length
        // is never read on null.
        return phone != null && !phone.isEmpty() && phone.length() == 10
                && TextUtils.isDigitsOnly(phone);
    }

    @Override
    public boolean isValidEmail(String email) {
        // Null or empty input is rejected before matching. Android's EMAIL_ADDRESS pattern must
        // then match the whole string, not just a substring.
        return !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean isLoggedIn() {
        // Returns true only if the stored code equals the logged-in mode value; any other stored
        // value counts as not logged in.
        return getDataManager().getStoredCode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    private void handleLoginResponse(JsonObject response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        UserLoginDetails userDetails;
        getMvpView().hideProgress();
        // A null result from parseUserDetailsV2 is treated as a failed login, and nothing is
        // stored in that case.
        userDetails = UserLoginDetails.parseUserDetailsV2(response);
        if(userDetails == null) {
            getMvpView().showErrorMessage("Error Occurred !!");
            return;
        }
        // Credentials and common details are stored for every role. Guest details are stored only
        // when the type equals the GUEST value, and this relies on the parser returning a
        // GuestLoginDetails for that type.
        storeUserCredentials(userDetails);
        storeUserDetails(userDetails);

        if (userDetails.getUser().getType() == AppHelper.UserRole.GUEST.getValue()) {
            storeGuestDetails((GuestLoginDetails) userDetails);
        }

        getMvpView().onLoginSuccess();
    }

    /**
     * Any failure shows the same generic message. Progress is hidden on this path.
     */
    private void handleLoginError(Throwable throwable) throws Exception{
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showErrorMessage("Error Occurred !! ");
    }
    @Override
    public void fetchOrgDetails(int orgCode) {
        // The request sent is a guest login whose body is just the org id, for example {"orgId":
        // 42}. Its result goes through the same login handlers.
        getMvpView().showProgress();
        JsonObject param = new JsonObject();
        param.addProperty("orgId", orgCode);

        getCompositeDisposable().add(getDataManager().guestLogin(param)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleLoginResponse(response), throwable -> handleLoginError(throwable)));
    }


    @Override
    public void verifyOtp(String identifier, String otp, int isEmailSelected, long sessionId, int orgId) {
        // Progress is shown only if a view is present, but the request is sent either way.
        if (getMvpView() != null) {
            getMvpView().showProgress();
        }

        getCompositeDisposable().add(getDataManager().verifyUserRx(buildOtpParams(identifier, otp, isEmailSelected, sessionId, orgId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) {
                        if (getMvpView() == null) {
                            return;
                        }

                        getMvpView().hideProgress();

                        // The user record and the country list come from the same response, and
                        // the countries are passed on to the registration and signup screens.
                        UserBaseModel userDetails = UserLoginDetails.parseUser(response);
                        ArrayList<CountryResponse> countries = UserLoginDetails.parseCountryList(response);

                        if (userDetails == null) {
                            getMvpView().showErrorMessage("Error while logging in!");
                        } else {
                            // Exists YES with signedUp YES logs the user in. Exists YES with
                            // signedUp NO opens registration. Any exists value other than YES
                            // opens signup. If exists is YES but signedUp is neither YES nor NO,
                            // no screen opens and only progress is hidden.
                            if (userDetails.getExists() == AppHelper.Tristate.YES.getValue()) {
                                // If the user exists
                                if (userDetails.getSignedUp() == AppHelper.Tristate.YES.getValue()) {
                                    // If the user has completed the registration, login the user
                                    UserLoginDetails userLoginDetails = UserLoginDetails.parseUserDetailsV2(response);

                                    if(userLoginDetails == null) {
                                        getMvpView().showErrorMessage("Error while logging in!");
                                    } else {
                                        storeUserCredentials(userLoginDetails);
                                        storeUserDetails(userLoginDetails);
                                        // Role-specific details are stored by casting to the
                                        // subclass that matches the type; other roles keep only
                                        // the common details.
                                        if (userLoginDetails.getUser().getType() == AppHelper.UserRole.TUTOR.getValue()) {
                                            storeTutorDetails((TutorLoginDetails) userLoginDetails);
                                        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.STUDENT.getValue()) {
                                            storeStudentDetails((StudentLoginDetails) userLoginDetails);
                                        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.PARENT.getValue()) {
                                            storeParentDetails((ParentLoginDetails) userLoginDetails);
                                        }

                                        getMvpView().onLoginSuccess();
                                    }
                                } else if (userDetails.getSignedUp() == AppHelper.Tristate.NO.getValue()) {
                                    // If the user has not completed the registration, take the user to registration flow
                                    getMvpView().showRegistrationScreen(identifier, userDetails, otp, countries, sessionId);
                                }
                            } else {
                                // If the user does not exist, take the user to signup flow
                                getMvpView().showSignupScreen(identifier, otp, countries, sessionId);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A 404 response is read as an unknown user and opens signup with an empty
                        // country list. Other Retrofit errors go to handleApiError with no retry
                        // tag, and non-Retrofit errors only hide progress.
                        if (throwable instanceof RetrofitException) {
                            RetrofitException error = (RetrofitException) throwable;

                            if (error != null && error.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                                // If the user does not exist, take the user to signup flow
                                getMvpView().showSignupScreen(identifier, otp, new ArrayList<>(), sessionId);
                            } else {
                                handleApiError(error, null, null);
                            }
                        }
                        getMvpView().hideProgress();
                    }
                }));
    }

    /**
     * Builds the verify request body. When isEmailSelected is 0, the identifier is sent as mobile
     * and countryExt is fixed to "91"; any other value sends the identifier as email instead.
     */
    public final JsonObject buildOtpParams(String identifier, String otp, int isEmailSelected, long sessionId, int orgId) {
        JsonObject params = new JsonObject();
        params.addProperty("otp", otp);
        params.addProperty("sessionId", sessionId);
        params.addProperty("orgId", orgId);
        if (isEmailSelected == 0) {
            params.addProperty("countryExt", "91");
            params.addProperty("mobile", identifier);
        } else {
            params.addProperty("email", identifier);
        }
        return params;
    }

}
