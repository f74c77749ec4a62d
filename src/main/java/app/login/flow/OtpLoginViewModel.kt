/*
 * Drives OTP-based sign-in: it requests or re-requests a one-time code, verifies it, and then
 * either logs the user in or returns the data needed to finish registration. Results of sending a
 * code flow into otpLiveData. Results of verification, sign-up and login flow into loginLiveData.
 * Both are updated on the UI scheduler from Rx subscriptions held in compositeDisposable. When a
 * signed-up user is verified, or registerUser succeeds, tokens and user details are stored through
 * base, then the role-specific details, and only then is the access token published. Network
 * errors become an error Resource and are passed to base.handleApiError.
 */
package app.login.flow

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.data.network.response.ApiResponse
import app.data.network.response.ApiResponseUtils
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.BottomSheetViewModel
import app.ui.base.Resource
import app.ui.common.util.isFlagNo
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.model.splash.OrgSettingsResponse
import app.data.network.retrofit.RetrofitException
import app.ui.common.loginV2.RegistrationData
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class OtpLoginViewModel @Inject constructor(
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
    val base: BaseViewModel,
    val application: Application,
    private val dataManager: DataManager,
    val guestLoginViewModel: BottomSheetViewModel
) : ViewModel(),
    BaseView {

    /**
     * Shared by sendOtp and resendOtp: each call first posts loading, then posts success or error
     * when its own request finishes.
     */
    private val otpLiveData = MutableLiveData<Resource<GenerateOtp.GenerateOtpResponse>>()
    /**
     * Written by the branch of loginWithOtp that runs the lookup here, and by registerUser. The
     * branch that delegates to guestLoginViewModel returns that model's LiveData and never writes
     * here.
     */
    private val loginLiveData = MutableLiveData<Resource<LoginResult>>()

    fun fetchOrgSettings(
        countryCode: String,
        timeZone: String,
        orgId: Int = base.orgId,
        orgCode: String = base.orgCode
    ): LiveData<Resource<OrgSettingsResponse>> {
        val data = MutableLiveData<Resource<OrgSettingsResponse>>()
        data.value = Resource.loading(null)
        // The repository LiveData is observed forever, but OrgSettingsObserver detaches itself
        // after its first value, so each call forwards exactly one result into the fresh LiveData.
        // observeForever must be called on the main thread.
        dataManager.getOrgSettingsLiveData(countryCode, timeZone, orgId, orgCode).also {
            it.observeForever(OrgSettingsObserver(it, data))
        }
        return data
    }

    // type 0 sends the OTP by SMS to a mobile number, type 1 by e-mail
    fun buildOtpParams(
        enteredMobileNumberOrEmail: String,
        countryCode: String,
        orgId: Int,
        type: Int,
        isResendOtp: Boolean,
        retryViaCall: Boolean
    ): JsonObject {
        // Example: type 0, "12345", country "91", orgId 5, not a resend gives {countryExt:"91",
        // mobile:"12345", viaSms:1, orgId:5}. A type other than 0 or 1 adds no contact fields and
        // leaves only orgId, plus retryVoice on a resend.
        return JsonObject().apply {
            when (type) {
                0 -> {
                    addProperty("countryExt", countryCode)
                    addProperty("mobile", enteredMobileNumberOrEmail)
                    addProperty("viaSms", 1)
                }

                1 -> {
                    addProperty("email", enteredMobileNumberOrEmail)
                    addProperty("viaEmail", 1)
                }
            }
            // retryVoice is sent only on resends, so the retryViaCall argument of sendOtp never
            // reaches the request body.
            if (isResendOtp) {
                addProperty("retryVoice", retryViaCall)
            }
            addProperty("orgId", orgId)
        }
    }

    fun sendOtp(
        enteredMobileNumberOrEmail: String,
        countryExtension: String,
        orgId: Int,
        type: Int,
        retryViaCall: Boolean
    ) {
        // Loading is set synchronously before subscribing. MutableLiveData.setValue requires the
        // main thread, so callers must be on it.
        otpLiveData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.generateOtp(
                buildOtpParams(
                    enteredMobileNumberOrEmail,
                    countryExtension,
                    orgId,
                    type,
                    false,
                    retryViaCall
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onGenerateOtpSuccess(it) }, { onGenerateOtpError(it) })
        )
    }

    private fun onGenerateOtpSuccess(response: GenerateOtp) {
        otpLiveData.value = Resource.success(response.data)
    }

    private fun onGenerateOtpError(throwable: Throwable) {
        otpLiveData.value = Resource.error(null)
        handleError(throwable as? RetrofitException, null, null)
    }

    private fun onOtpVerifyError(throwable: Throwable) {
        val retrofitException = throwable as? RetrofitException
        // The error state is posted before either branch, so observers leave the loading state in
        // both cases.
        loginLiveData.value = Resource.error(null)
        // Only an HTTP 400 is treated as a wrong code and shown as a message. A non-Retrofit
        // throwable, any other status, or a non-HTTP failure goes to the generic handler.
        if (retrofitException == null || retrofitException.statusCode != HttpURLConnection.HTTP_BAD_REQUEST || !retrofitException.isHttpError) {
            handleError(retrofitException, null, null)
            return
        }
        base.publishAction(BaseViewModel.Companion.ViewAction.ShowMessage("Invalid OTP !!\nTry again..."))
    }

    fun getOtpLiveData(): LiveData<Resource<GenerateOtp.GenerateOtpResponse>> {
        return otpLiveData
    }

    fun getLoginLiveData(): LiveData<Resource<LoginResult>> = loginLiveData

    fun getRegistrationData(
        lazy: Lazy<RegistrationData>
    ) = lazy.value

    /**
     * Parses the stored JSON anew on every call, so each getCachedOrgSettings() call in the
     * registration builder below does its own Gson parse. When the stored value is empty this
     * returns null, and callers fall back to Tristate NO.
     */
    fun getCachedOrgSettings(): OrgSettingsResponse? {
        val orgSettingsJson = dataManager.storedAddress
        return if (orgSettingsJson.isNotEmpty())
            Gson().fromJson(
                orgSettingsJson,
                OrgSettingsResponse::class.java
            )
        else null
    }

    fun loginWithOtp(
        enteredMobileNumberOrEmail: String,
        otp: String,
        type: Int,
        sessionId: Long,
        orgId: Int
    ): LiveData<Resource<LoginResult>> {
        return when {
            // When isNetworkConnected() returns true, the whole verification is delegated to
            // guestLoginViewModel, with getCachedOrgSettings passed as a supplier, and that
            // model's LiveData is returned. Otherwise the lookup runs here and loginLiveData is
            // returned.
            isNetworkConnected() -> guestLoginViewModel.verifyUser(
                enteredMobileNumberOrEmail,
                otp,
                type,
                sessionId,
                orgId,
                ::getCachedOrgSettings
            )
            else -> {
                loginLiveData.value = Resource.loading()
                // The instance is lazy, so the cached settings are read only when a callback first
                // needs registration data. The same instance is then reused: the user and country
                // list set in onUserLookupSuccess are carried by the RegistrationResult that is
                // emitted.
                val registrationData = lazy {
                    RegistrationData(
                        enteredMobileNumberOrEmail = enteredMobileNumberOrEmail,
                        enteredOtp = otp,
                        sessionID = sessionId,
                        isEmailHash = getCachedOrgSettings()?.data?.isEmailRequired
                            ?: AppHelper.Tristate.NO.value,
                        isParentHash = getCachedOrgSettings()?.data?.isParentLoginAvailable
                            ?: AppHelper.Tristate.NO.value,
                        currentEditMode = type,
                        isVoiceCall = getCachedOrgSettings()?.data?.isRetryViaCallEnabled
                            ?: AppHelper.Tristate.NO.value,
                        isMobileEditable = getCachedOrgSettings()?.data?.isMobileVerificationRequired
                            ?: AppHelper.Tristate.NO.value,
                        currentLoginMode = AppHelper.Tristate.NO.value,
                    )
                }
                compositeDisposable.add(
                    dataManager.verifyUserRx(
                        buildVerifyOtpParams(enteredMobileNumberOrEmail, otp, type, sessionId, orgId)
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                            {
                                onUserLookupSuccess(
                                    otp,
                                    sessionId,
                                    registrationData,
                                    it
                                )
                            },
                            { onUserLookupError(registrationData, it) }
                        )
                )
                loginLiveData
            }
        }
    }

    fun buildVerifyOtpParams(
        enteredMobileNumberOrEmail: String,
        enteredOtp: String,
        type: Int,
        sessionId: Long,
        orgId: Int
    ): JsonObject {
        return JsonObject().apply {
            addProperty("otp", enteredOtp)
            addProperty("sessionId", sessionId)
            addProperty("orgId", orgId)
            if (type == 0) {
                addProperty("countryExt", "91")
                addProperty("mobile", enteredMobileNumberOrEmail)
            } else {
                addProperty("email", enteredMobileNumberOrEmail)
            }
        }
    }

    private fun onUserLookupSuccess(
        enteredOtp: String,
        currentSessionId: Long,
        registrationData: Lazy<RegistrationData>,
        response: JsonObject
    ) {
        val user = UserLoginDetails.parseUser(response)
        // The user and the country list are copied into the registration data only when parsing
        // returns them. Calling getRegistrationData here is what first builds the lazy instance.
        user?.let { getRegistrationData(registrationData).user = it }
        val list = UserLoginDetails.parseCountryList(response)
        list?.let { getRegistrationData(registrationData).countryResponse = it }
        // A missing user, or one whose exists flag is not YES, is treated as a new account, and
        // the collected registration data is emitted as a successful RegistrationResult.
        if (user == null || user.exists != AppHelper.Tristate.YES.value) {
            loginLiveData.value =
                Resource.success(LoginResult.RegistrationResult(getRegistrationData(registrationData)))
        } else {
            if (user.signedUp.isYes()) {
                // User exists and is signed up. So load the user details from login response.
                val loginDetails = UserLoginDetails.parseUserDetailsV2(response)
                saveLoginDetails(loginDetails)
                saveUser(loginDetails)
                // Role values other than tutor, student or parent skip the role-specific save. A
                // matching role relies on parseUserDetailsV2 returning the matching subclass;
                // otherwise the cast throws ClassCastException.
                when (loginDetails.user.type) {
                    AppHelper.UserRole.TUTOR.value -> handleTutorLogin(loginDetails as TutorLoginDetails)
                    AppHelper.UserRole.STUDENT.value -> handleStudentLogin(loginDetails as StudentLoginDetails)
                    AppHelper.UserRole.PARENT.value -> handleParentLogin(loginDetails as ParentLoginDetails)
                }
                // The token is published only after all saves, so an observer reacting to it finds
                // the details already stored.
                loginLiveData.value =
                        Resource.success(LoginResult.AccessTokenResult(loginDetails.token))
            } else {
                // An existing user who has not signed up is registered immediately when the org
                // flag says e-mail is not required or the user already has an e-mail. The outcome
                // then arrives through onLoginSuccess or onOtpVerifyError instead of here.
                // Otherwise the registration data is emitted.
                if (getCachedOrgSettings()?.data?.isEmailRequired.isFlagNo() || user.email.isNotEmpty()) {
                    registerUser(
                        user.type,
                        user.name,
                        "91",
                        user.mobile,
                        user.email,
                        enteredOtp,
                        currentSessionId
                    )
                } else {
                    loginLiveData.value =
                        Resource.success(LoginResult.RegistrationResult(getRegistrationData(registrationData)))
                }
            }
        }
    }

    private fun onUserLookupError(
        registrationData: Lazy<RegistrationData>,
        it: Throwable
    ) {
        val e = it as? RetrofitException
        // A 404 means the user is unknown and is reported as a successful RegistrationResult, not
        // as an error. Every other failure goes to handleError, including a non-Retrofit one,
        // which is passed as null.
        if (e != null && e.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            loginLiveData.value =
                Resource.success(data = LoginResult.RegistrationResult(getRegistrationData(registrationData)))
        } else {
            loginLiveData.value = Resource.error(null)
            handleError(e, null, null)
        }
    }

    fun buildSignUpBody(
        enteredType: Int,
        enteredName: String,
        countryCode: String,
        enteredMobileNumber: String,
        enteredEmail: String,
        enteredOtp: String,
        currentSessionId: Long
    ) = JsonObject().apply {
        // Produces, for example, {type:2, name:"A", contact:{countryExt:"91", mobile:"123",
        // email:""}, otp:"1234", sessionId:7, orgId:base.orgId}. guestToken is added only when
        // storedKey is non-null.
        addProperty("type", enteredType)
        addProperty("name", enteredName)
        add("contact", JsonObject().apply {
            addProperty("countryExt", countryCode)
            addProperty("mobile", enteredMobileNumber)
            addProperty("email", enteredEmail)
        })
        addProperty("otp", enteredOtp)
        addProperty("sessionId", currentSessionId)
        addProperty("orgId", base.orgId)
        dataManager.storedKey?.also {
            addProperty("guestToken", it)
        }
    }

    private fun onLoginSuccess(response: JsonObject) {
        val loginDetails = UserLoginDetails.parseUserDetailsV2(response)
        // When parsing fails, only a message is shown and loginLiveData is not updated.
        if (null == loginDetails) {
            base.showMessage("Error logging in !!")
        } else {
            saveLoginDetails(loginDetails)
            saveUser(loginDetails)
            when (loginDetails.user.type) {
                AppHelper.UserRole.TUTOR.value -> handleTutorLogin(loginDetails as TutorLoginDetails)
                AppHelper.UserRole.STUDENT.value -> handleStudentLogin(loginDetails as StudentLoginDetails)
                AppHelper.UserRole.PARENT.value -> handleParentLogin(loginDetails as ParentLoginDetails)
            }
            loginLiveData.value =
                Resource.success(LoginResult.AccessTokenResult(loginDetails.token))
        }
    }

    override fun isNetworkConnected(): Boolean {
        return base.isGuest
    }

    override fun isInternetAvailable(): Boolean {
        return base.isStudent
    }

    override fun handleError(throwable: RetrofitException?, bundle: Bundle?, url: String?) {
        base.handleApiError(
            throwable,
            bundle,
            url
        )
    }

    fun saveUser(loginDetailsV2: UserLoginDetails?) {
        base.saveTokens(loginDetailsV2)
    }

    fun saveLoginDetails(tokenV2: UserLoginDetails?) {
        base.saveUserDetails(tokenV2)
    }

    fun handleParentLogin(loginDetailsV3: ParentLoginDetails?) {
        base.saveParentDetails(loginDetailsV3)
    }

    fun handleStudentLogin(loginDetailsV3: StudentLoginDetails?) {
        base.saveStudentDetails(loginDetailsV3)
    }

    fun handleTutorLogin(loginDetailsV3: TutorLoginDetails?) {
        base.saveTutorDetails(loginDetailsV3)
    }

    fun getDataManager() = dataManager

    /**
     * Logged-in state depends only on whether the stored login-mode code equals MODE_LOGGED_IN.
     */
    fun isLoggedIn() = dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type

    override fun isSessionActive(): Boolean {
        return base.isParent
    }

    fun resendOtp(
        enteredMobileNumberOrEmail: String,
        countryExtension: String,
        orgId: Int,
        type: Int,
        retryViaCall: Boolean
    ) {
        // Works like sendOtp but calls retryOtp and builds the params with isResendOtp true, so
        // retryViaCall is included as retryVoice.
        otpLiveData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.retryOtp(
                buildOtpParams(
                    enteredMobileNumberOrEmail,
                    countryExtension,
                    orgId,
                    type,
                    true,
                    retryViaCall
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onResendOtpSuccess(it) }, { onResendOtpError(it) })
        )
    }

    private fun onResendOtpError(throwable: Throwable) {
        otpLiveData.value = Resource.error(null)
        handleError(throwable as? RetrofitException, null, null)
    }

    private fun onResendOtpSuccess(response: GenerateOtp) {
        otpLiveData.value = Resource.success(response.data)
    }

    fun registerUser(
        enteredType: Int,
        enteredName: String,
        countryCode: String,
        enteredMobileNumber: String,
        enteredEmail: String,
        enteredOtp: String,
        currentSessionId: Long
    ) {
        // No loading state is posted here. When called from onUserLookupSuccess, loginLiveData
        // still holds the loading set by loginWithOtp until one of the callbacks below updates it.
        compositeDisposable.add(
            dataManager.registerUser(
                buildSignUpBody(
                    enteredType,
                    enteredName,
                    countryCode,
                    enteredMobileNumber,
                    enteredEmail,
                    enteredOtp,
                    currentSessionId
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onLoginSuccess(it) },
                    { onOtpVerifyError(it) }
                )
        )
    }

    /**
     * One-shot bridge from the repository's ApiResponse LiveData to the Resource LiveData returned
     * by fetchOrgSettings.
     */
    private class OrgSettingsObserver(
        private val liveData: LiveData<ApiResponse<OrgSettingsResponse>>,
        private val result: MutableLiveData<Resource<OrgSettingsResponse>>,
    ) : Observer<ApiResponse<OrgSettingsResponse>> {

        override fun onChanged(value: ApiResponse<OrgSettingsResponse>?) {
            // Removing itself first ends the observeForever registration after one value, so later
            // emissions are ignored. A null value or a failed response becomes an error Resource
            // carrying value?.error.
            liveData.removeObserver(this)
            if (value != null && ApiResponseUtils.isSuccess(value)) {
                result.value = Resource.success(value.data)
            } else {
                result.value = Resource.error(value?.error)
            }
        }
    }
}
