/*
 * Verifies a one-time password with the server and publishes the outcome through one shared
 * LiveData. verifyUser posts a loading state, sends the request on an IO coroutine, then branches
 * on the parsed user's exists and signedUp flags. A signed-up user's details and tokens are saved
 * through the injected BaseViewModel and an access-token result is posted; other users get a
 * registration result. Each success branch first de-registers the guest device with
 * silentLogOutGuest, and every failure goes through onFailure, which posts an error Resource on
 * the main thread.
 */
package app.ui.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.enums.AppHelper
import app.data.DataManager
import app.login.flow.LoginResult
import app.ui.common.util.isFlagNo
import app.ui.common.util.isYes
import app.ui.common.util.responseToException
import app.CoachingApplication
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.model.splash.OrgSettingsResponse
import app.data.network.retrofit.RetrofitException
import app.ui.common.loginV2.RegistrationData
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Common login/ signup logic: verifies an OTP and publishes the login
 * or registration result.
 */

class BottomSheetViewModel
/**
 * Injected dependencies; base handles token and detail saving, API error handling and
 * device-request building for this class.
 */
@Inject constructor(
    val base: BaseViewModel,
    private val application: Application,
    private val dataManager: DataManager
) : ViewModel(), BaseView {

    private val loginErrorMsg = "Error while logging in, please try again"
    // Differs from loginErrorMsg only by a trailing period, so the two user-parsing failures in
    // verifyUser carry distinct messages.
    private val loginErrorMsgWithPeriod = "$loginErrorMsg."
    private val connectionErrorMsg = "Error connecting, please try again"
    private val genericErrorMsg = "Some error occurred, please try again"
    // The same instance is returned by every verifyUser call, so each call replaces the previous
    // result. verifyUser sets it synchronously with .value, which requires calling verifyUser on
    // the main thread.
    private val resultLiveData = MutableLiveData<Resource<LoginResult>>()

    // Reads the same stored secret that the signed-up path publishes in AccessTokenResult.
    fun getAccessToken() = dataManager.getStoredSecret()

    // Builds the verification body. For example, loginType 0 yields otp, sessionId, orgId,
    // countryExt and mobile, while loginType 2 yields otp, sessionId, orgId and email.
    private fun buildVerifyRequest(
            mobileOrEmail: String,
            otp: String,
            loginType: Int,
            sessionId: Long,
            orgId: Int
    ): JsonObject {
        val verifyRequest = JsonObject()
        verifyRequest.addProperty("otp", otp)
        verifyRequest.addProperty("sessionId", sessionId)
        verifyRequest.addProperty("orgId", orgId)
        // login type 0 is a mobile number, anything else an e-mail
        if (loginType == 0) {
            // The country extension is always "91", whatever number was entered.
            verifyRequest.addProperty("countryExt", "91")
            verifyRequest.addProperty("mobile", mobileOrEmail)
        } else {
            verifyRequest.addProperty("email", mobileOrEmail)
        }
        return verifyRequest
    }

    // Maps a failure to an error Resource on the main thread. Non-Retrofit exceptions, including
    // the message-only ones built in verifyUser, become WrappedException with no data. A Retrofit
    // 404 triggers guest de-registration; if that succeeds, the error carries a RegistrationResult
    // so the observer still gets the registration data. Otherwise, and for any other status, base
    // handles the error and a NetworkError with no data is posted.
    private suspend fun onFailure(e: Exception, data: RegistrationData) {
        withContext(Main) {
            when (e) {
                !is RetrofitException -> {
                    resultLiveData.value = Resource.error(WrappedException(e), null)
                }
                else -> {
                    if (e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        // Switches to IO so the blocking de-registration call does not run on the
                        // main thread.
                        val didRemoveDevice = withContext(IO) { silentLogOutGuest() }
                        if (didRemoveDevice) {
                            resultLiveData.value = Resource.error(GenericError(e), LoginResult.RegistrationResult(data))
                        } else {
                            base.handleApiError(e)
                            resultLiveData.value = Resource.error(NetworkError(e), null)
                        }
                    } else {
                        base.handleApiError(e)
                        resultLiveData.value = Resource.error(NetworkError(e), null)
                    }
                }
            }
        }
    }

    override fun handleApiError(retrofitException: RetrofitException?, bundle: Bundle?, tag: String?) {
        base.handleApiError(retrofitException, bundle, tag)
    }

    // Delegates to base.logout2 with both flags; silentLogOutGuest calls it with both false after
    // a successful de-registration.
    fun setLoadingState(show: Boolean, disableTouch: Boolean) {
        base.logout2(show, disableTouch)
    }

    // Saves tokens through base; verifyUser calls it after persistLoginDetails.
    fun persistUserDetails(user: UserLoginDetails) {
        base.saveTokens(user)
    }

    fun persistLoginDetails(user: UserLoginDetails) {
        base.saveUserDetails(user)
    }

    // This and the next two savers are chosen by user.type in verifyUser, after the common details
    // and tokens are stored.
    fun onParentLogin(details: ParentLoginDetails) {
        base.saveParentDetails(details)
    }

    fun onStudentLogin(details: StudentLoginDetails) {
        base.saveStudentDetails(details)
    }

    fun onTutorLogin(details: TutorLoginDetails) {
        base.saveTutorDetails(details)
    }

    private suspend fun silentLogOutGuest() = withContext(IO) {
        //de-registers the guest's device and disconnects the socket, returns whether it succeeded
        try {
            // The token is read before the call and reused below, so it is the guest's token, not
            // one persisted later by verifyUser.
            val accessToken = dataManager.getStoredSecret()
            val deviceDeRegistrationResponse = dataManager.removeUserDevice(
                    accessToken,
                    base.buildDeviceTokenRequest(dataManager.getStoredLanguage(), false)
            ).execute()
            // Only a 2xx response counts as success; the socket is disconnected only when the
            // application is a CoachingApplication.
            if (deviceDeRegistrationResponse.isSuccessful) {
                (application as? CoachingApplication)?.getSocketManager()?.disconnect()
                setLoadingState(show = false, disableTouch = false)
                dataManager.setLastSessionId(accessToken)
                true
            } else {
                // Logs the failed request URL instead of throwing, so callers simply receive false
                // and post a connection error.
                Timber.e(Exception("Device de-registration failed:\n${deviceDeRegistrationResponse.raw().request().url()}"))
                false
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    // Returns the LiveData immediately after posting loading. The network work runs in
    // viewModelScope and is cancelled with the ViewModel.
    fun verifyUser(
            enteredMobileNumberOrEmail: String,
            otp: String,
            loginType: Int,
            sessionId: Long,
            orgId: Int,
            dataProvider: () -> OrgSettingsResponse?
    ): LiveData<Resource<LoginResult>> {
        resultLiveData.value = Resource.loading(null)
        // Built only when a branch first reads it, then reused, so the user and country list
        // assigned below appear in the later RegistrationResult. Each missing setting falls back
        // to Tristate NO, and the last argument is always YES. dataProvider is invoked once per
        // setting.
        val data = lazy {
            val isEmailRequired = dataProvider.invoke()?.data?.isEmailRequired ?: AppHelper.Tristate.NO.value
            val isParentLoginEnabled =
                    dataProvider.invoke()?.data?.isParentLoginAvailable ?: AppHelper.Tristate.NO.value
            val isRetryViaCallEnabled =
                    dataProvider.invoke()?.data?.isRetryViaCallEnabled ?: AppHelper.Tristate.NO.value
            val isMobileVerificationRequired =
                    dataProvider.invoke()?.data?.isMobileVerificationRequired ?: AppHelper.Tristate.NO.value
            RegistrationData(
                    enteredMobileNumberOrEmail,
                    otp,
                    sessionId,
                    isEmailRequired,
                    isParentLoginEnabled, loginType, isRetryViaCallEnabled, isMobileVerificationRequired, AppHelper.Tristate.YES.value
            )
        }
        viewModelScope.launch(IO) {
            try {
                val response = dataManager.verifyUser(
                        buildVerifyRequest(enteredMobileNumberOrEmail, otp, loginType, sessionId, orgId)
                ).execute()
                // Success requires both a 2xx status and a non-null body; anything else takes the
                // error branch.
                response.body().let { body ->
                    if (response.isSuccessful && body != null) {
                        val userDetails = UserLoginDetails.parseUser(body)
                        if (userDetails == null) {
                            onFailure(Exception(loginErrorMsg), data.value)
                            return@launch
                        } else {
                            data.value.user = userDetails
                        }

                        UserLoginDetails.parseCountryList(body)?.let {
                            data.value.countryResponse = it
                        }

                        // If exists is YES, signedUp YES logs in and signedUp NO goes to
                        // registration, while a signedUp value that is neither leaves the loading
                        // Resource in place. Any other exists value is handled as a new user.
                        if (isYes(userDetails.exists)) {
                            if (isYes(userDetails.signedUp)) {
                                //user has already signed up
                                val userLoginDetails = UserLoginDetails.parseUserDetailsV2(body)
                                if (userLoginDetails == null) {
                                    onFailure(Exception(loginErrorMsgWithPeriod), data.value)
                                    return@launch
                                }
                                // The guest device is de-registered before any signed-up details
                                // are saved; if that fails, nothing is persisted and a connection
                                // error is posted.
                                if (silentLogOutGuest()) {
                                    persistLoginDetails(userLoginDetails)
                                    persistUserDetails(userLoginDetails)
                                    // A type matching none of the three roles saves only the
                                    // common details. If the parsed object is not the matching
                                    // subclass, the cast throws and the outer catch posts the
                                    // generic error.
                                    when (userLoginDetails.user.type) {
                                        AppHelper.UserRole.TUTOR.value ->
                                            onTutorLogin((userLoginDetails as TutorLoginDetails))
                                        AppHelper.UserRole.STUDENT.value ->
                                            onStudentLogin((userLoginDetails as StudentLoginDetails))
                                        AppHelper.UserRole.PARENT.value ->
                                            onParentLogin((userLoginDetails as ParentLoginDetails))
                                    }
                                    withContext(Main) {
                                        val accessToken = dataManager.getStoredSecret()
                                        // The success data is null when no token is stored.
                                        resultLiveData.value = Resource.success(
                                                accessToken?.let { LoginResult.AccessTokenResult(it) }
                                        )
                                    }
                                } else {
                                    onFailure(Exception(connectionErrorMsg), data.value)
                                }
                            } else if (isFlagNo(userDetails.signedUp)) {
                                //user exists but has not signed up, take them to signup flow
                                if (silentLogOutGuest()) {
                                    withContext(Main) {
                                        resultLiveData.value = Resource.success(
                                                LoginResult.RegistrationResult(data.value)
                                        )
                                    }
                                } else {
                                    onFailure(Exception(connectionErrorMsg), data.value)
                                }
                            }
                        } else {
                            //user is a new user, take them to signup flow
                            if (silentLogOutGuest()) {
                                withContext(Main) {
                                    resultLiveData.value = Resource.success(
                                            LoginResult.RegistrationResult(data.value)
                                    )
                                }
                            } else {
                                onFailure(Exception(connectionErrorMsg), data.value)
                            }
                        }
                    } else {
                        // responseToException may return null; the plain fallback exception is
                        // then treated by onFailure as a non-Retrofit error with no data.
                        val retrofitException = responseToException(response)
                        onFailure(retrofitException ?: Exception(genericErrorMsg), data.value)
                        Timber.e(responseToException(response))
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception, including a failed cast, is published only as the generic
                // message; the original is only logged.
                Timber.e(e)
                onFailure(Exception(genericErrorMsg), data.value)
            }
        }
        return resultLiveData
    }
}
