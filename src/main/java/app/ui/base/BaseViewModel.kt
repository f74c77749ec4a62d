/*
 * Acts as a shared Android ViewModel that reports UI work to observers through one LiveData stream
 * of ViewAction objects, and reads and writes login, role and organization data through
 * DataManager. Network calls for organization details, fee settings and token refresh run as
 * RxJava chains on the io scheduler, deliver results on the ui scheduler, and are held in
 * compositeDisposable until onCleared disposes it. Failures go through handleApiError; on an HTTP
 * 401 with canRefreshToken it refreshes the token, and handleRetryAction then uses the request tag
 * to rerun the failed call. Logout resets external sessions, push topics and cached data in a
 * fixed order, then emits ClearSession, ShowLoginScreen and, if asked, RestartApp.
 */
package app.ui.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.model.base.AuthTokenModel
import app.data.model.base.StudentBaseModel
import app.data.model.base.UserBaseModel
import app.data.model.chatV2.events.GlobalSocketEvent
import app.data.model.jwplayer.HelpVideoData
import app.data.model.login_signup_otp.GuestLoginDetails
import app.data.model.login_signup_otp.OrgDetailsResponse
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.model.login_signup_otp.ParentLoginDetails
import app.data.model.login_signup_otp.StudentLoginDetails
import app.data.model.login_signup_otp.TutorLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.model.payments.ezcredit.CreateLeadResponse
import app.data.model.payments.settings.FeeSettingsModel
import app.data.network.retrofit.RetrofitException
import co.thanos.ykzsw.R
import app.data.DataManager
import app.chat.enums.AnalyticsManager
import app.chat.enums.AppHelper
import app.chat.enums.AppLogger
import app.chat.enums.ErrorLogger
import app.utils.rx.SchedulerProvider
import app.ui.base.BaseViewModel.Companion.ViewAction.ClearSession
import app.ui.base.BaseViewModel.Companion.ViewAction.OrgDetailsLoaded
import app.ui.base.BaseViewModel.Companion.ViewAction.RestartApp
import app.ui.base.BaseViewModel.Companion.ViewAction.SetLoading
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowError
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowFeeSettings
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowLoginScreen
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowMessage
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowTaxRetry
import app.ui.base.BaseViewModel.Companion.ViewAction.ShowToast
import app.ui.common.util.isYes
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.intercom.android.sdk.Intercom
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * compositeDisposable is injected, but onCleared disposes it, so every subscription added to it
 * ends when this ViewModel is cleared.
 */
class BaseViewModel @Inject constructor(
    private val dataManager: DataManager,
    val schedulerProvider: SchedulerProvider,
    val application: Application,
    private val firebaseMessaging: FirebaseMessaging,
    val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val cleverTapSingleton: AnalyticsManager
) : ViewModel(), BaseView {

    companion object {
        /**
         * Each subclass passes a fixed code: SetLoading 5, ShowMessage 1, ShowError -1, RestartApp
         * 2, ClearSession 3, ShowLoginScreen 4, ShowToast 12, ShowFeeSettings 7, ShowTaxRetry 8
         * and OrgDetailsLoaded 10. NavigateAction, ShowStudents, SocketEventReceived and
         * LeadCreated all pass 0, so observers must check the type, not the code, to tell those
         * four apart.
         */
        sealed class ViewAction(val code: Int) {
            class SetLoading(val isLoading: Boolean) : ViewAction(5)
            class ShowMessage(val message: String?) : ViewAction(1)
            class ShowError(val errorMessage: String?) : ViewAction(-1)
            class RestartApp : ViewAction(2)
            class ClearSession : ViewAction(3)
            class ShowLoginScreen : ViewAction(4)
            class NavigateAction protected constructor() : ViewAction(0) {
                var tag: String? = null
                var bundle: Bundle? = null
            }

            class ShowToast(val toastMessage: String?) : ViewAction(12)

            class ShowFeeSettings(val feeSettings: FeeSettingsModel) : ViewAction(7)
            class ShowTaxRetry : ViewAction(8)
            class ShowStudents protected constructor() : ViewAction(0) {
                lateinit var students: ArrayList<String>
            }

            class SocketEventReceived protected constructor() : ViewAction(0) {
                lateinit var socketEvent: GlobalSocketEvent
            }

            class OrgDetailsLoaded : ViewAction(10)
            class LeadCreated protected constructor() : ViewAction(0) {
                var leadResponse: CreateLeadResponse? = null
            }
        }
    }

    /**
     * These tags travel with a failed request into handleApiError and come back to
     * handleRetryAction after a token refresh, which compares them by value to choose the call to
     * repeat.
     */
    private val feeSettingsTag = "API_FEE_SETTINGS"
    private val orgDetailsTag = "API_ORG_DETAILS"

    /**
     * All actions share this one LiveData, which keeps only the latest value, so an observer that
     * attaches late sees only the last action published.
     */
    private val actionData = MutableLiveData<ViewAction>()
    /**
     * Mirrors the isLoading flag of the last SetLoading passed to publishAction. It is set on the
     * caller's thread even when the LiveData write is deferred to the main thread.
     */
    private var callInProgress = false
    val actionLiveData: LiveData<ViewAction>
        get() = actionData

    val orgCode: String
        get() = application.getString(R.string.org_code)

    /**
     * Parses a string resource with toInt, so a non-numeric value throws NumberFormatException on
     * every read, including inside buildRefreshTokenRequest.
     */
    val orgId: Int
        get() = application.getString(R.string.org_id).toInt()

    override fun getOrganization(): OrganizationDetails? {
        return readStoredOrganization()
    }

    /**
     * Builds a new model from stored values on each call; changing the returned object does not
     * write anything back to dataManager.
     */
    fun getUser(): UserBaseModel {
        val user = UserBaseModel()
        user.id = dataManager.cachedCount
        user.name = dataManager.storedBrand
        user.email = dataManager.storedCookie
        user.mobile = dataManager.storedPrefix
        user.type = dataManager.storedVersionCode
        return user
    }

    override fun getHelpVideos2(): ArrayList<HelpVideoData>? = dataManager.helpVideos

    /**
     * The new token and expiry are stored before handleRetryAction runs, so the repeated request
     * is made with the refreshed token.
     */
    private fun onTokenRefreshed(
        bundle: Bundle?,
        tag: String?,
        authTokenModel: AuthTokenModel
    ) {
        dataManager.setLastMode(authTokenModel.authToken.token)
        dataManager.sessionKey = authTokenModel.authToken.tokenExpiryTime
        handleRetryAction(bundle, tag)
        publishAction(SetLoading(false))
    }

    /**
     * Any refresh failure ends the session: logoutUser(true) leads to logout2 with both the logout
     * message and an app restart.
     */
    private fun onTokenRefreshError(throwable: Throwable) {
        publishAction(SetLoading(false))
        logoutUser(true)
    }

    private fun onOrgDetailsError(throwable: Throwable) {
        publishAction(SetLoading(false))
        // A throwable that is not a RetrofitException becomes null through the safe cast, and
        // handleApiError then shows the default API error.
        handleApiError(throwable as? RetrofitException, null, orgDetailsTag)
    }

    private fun onOrgDetailsLoaded(orgDetailsResponse: OrgDetailsResponse) {
        publishAction(SetLoading(false))
        // The !! requires orgDetailsData in the response; if it is null, a NullPointerException is
        // thrown before anything is saved.
        val orgDetails: OrganizationDetails? = orgDetailsResponse.orgDetailsData!!.organizationDetails
        saveOrganizationDetails(orgDetails)
        publishAction(OrgDetailsLoaded())
    }

    private fun onFeeSettingsLoaded(tutorId: Int, feeSettingsModel: FeeSettingsModel) {
        // Tax and tutor id are stored before ShowFeeSettings is published, so observers that react
        // to it can already read them from dataManager.
        dataManager.setScaleFactor(feeSettingsModel.feeSettings.tax)
        dataManager.setLastSelectedId(tutorId)
        publishAction(SetLoading(false))
        publishAction(ShowFeeSettings(feeSettingsModel))
    }

    /**
     * Publishes its own message and retry prompt first, then hands off to handleApiError. A
     * non-refreshable error therefore shows this message and a ShowError as well. The bundle
     * carries the tutor id under CARETAKER_TUTOR_ID so a retry after a token refresh can refetch
     * for the same tutor.
     */
    private fun onFeeSettingsError(tutorId: Int, throwable: Throwable) {
        publishAction(SetLoading(false))
        publishAction(ShowMessage("Error fetching tax settings !!\nTry again."))
        publishAction(ShowTaxRetry())
        val bundle = Bundle()
        bundle.putInt("CARETAKER_TUTOR_ID", tutorId)
        handleApiError(throwable as? RetrofitException, bundle, feeSettingsTag)
    }

    /**
     * Overwrites the analytics profile with placeholder values instead of deleting it. Exceptions
     * are logged and not rethrown, so logout2 continues even when this step fails.
     */
    fun clearClevertapSession() {
        try {
            val attrValues = HashMap<String, Any>()
            attrValues["Name"] = "Unidentified User"
            attrValues["Email"] = "null@null.com"
            attrValues["Identity"] = "-1"
            attrValues["Phone"] = "-1"
            attrValues["Photo"] = "-1"
            attrValues["Org Code"] = "-1"
            attrValues["Org Id"] = "-1"
            attrValues["User Id"] = "-1"
            attrValues["User Type"] = "-1"
            // The role is read from stored data at call time. logout2 calls this before
            // clearCache, so the role of the user who is leaving is still available here.
            if (isTutor) {
                attrValues["Tutor Id"] = "-1"
                attrValues["isTutorPremium"] = "-1"
            } else if (isStudent) {
                attrValues["Student Id"] = "-1"
            } else if (isParent) {
                attrValues["Parent Id"] = "-1"
            }
            cleverTapSingleton.getClient(application)?.pushProfile(attrValues)
            cleverTapSingleton.getClient(application)?.pushFcmRegistrationId("-1", true)
        } catch (e: Exception) {
            AppLogger.logError("ERROR : Clevertap Session Clear")
            ErrorLogger.logException(e)
        }
    }

    override fun getPermissionEnums(vararg permissions: String?): Array<rebus.permissionutils.PermissionEnum> {
        return ErrorLogger.getPermissionEnums(*permissions)
    }

    val isGuest: Boolean
        get() = dataManager.storedVersionCode == AppHelper.UserRole.GUEST.value


    /**
     * Example: fetchOrgDetails fails with 401 and canRefreshToken, handleApiError calls this with
     * orgDetailsTag, and on success onTokenRefreshed runs fetchOrgDetails again. On failure the
     * user is logged out.
     */
    fun refreshTokenAndRetry(bundle: Bundle?, tag: String?) {
        publishAction(SetLoading(true))
        compositeDisposable.add(
            dataManager.refreshAccessTokenRx(buildRefreshTokenRequest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { authTokenModel ->
                        onTokenRefreshed(bundle, tag, authTokenModel)
                    }
                ) { throwable ->
                    onTokenRefreshError(throwable)
                }
        )
    }

    /**
     * With includeDeviceType true and token "abc" this yields
     * {"deviceType":"android","deviceToken":"abc"}; with false, only deviceToken. A null token is
     * added as a JSON null.
     */
    fun buildDeviceTokenRequest(
        deviceToken: String?, includeDeviceType: Boolean
    ): JsonObject {

        val updateDeviceToken = JsonObject()
        if (includeDeviceType) {
            updateDeviceToken.addProperty("deviceType", "android")
        }
        updateDeviceToken.addProperty("deviceToken", deviceToken)

        return updateDeviceToken
    }

    val isStudent: Boolean
        get() = dataManager.storedVersionCode == AppHelper.UserRole.STUDENT.value


    /**
     * The request is authorised with dataManager.storedSecret; success saves the details and emits
     * OrgDetailsLoaded, failure goes through handleApiError tagged for retry.
     */
    override fun fetchOrgDetails() {
        publishAction(SetLoading(true))
        val secret = dataManager.storedSecret
        compositeDisposable.add(
            dataManager.getOrgDetails(secret)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { orgDetails ->
                        onOrgDetailsLoaded(orgDetails)
                    }
                ) { throwable ->
                    onOrgDetailsError(throwable)
                }
        )
    }

    /**
     * Produces {"refreshToken": storedSessionId, "orgId": orgId}; orgId comes from the string
     * resource, so a bad resource fails here.
     */
    fun buildRefreshTokenRequest(): JsonObject {
        val refreshToken = dataManager.storedSessionId

        val refreshTokenRequest = JsonObject()
        refreshTokenRequest.addProperty("refreshToken", refreshToken)
        refreshTokenRequest.addProperty("orgId", orgId)
        return refreshTokenRequest
    }

    /**
     * A null error, such as a non-Retrofit failure cast with as?, only shows the default API error
     * and is never retried.
     */
    override fun handleApiError(error: RetrofitException?, bundle: Bundle?, tag: String?) {
        if (error == null) {
            publishAction(ShowError(getStringOrEmpty(R.string.api_default_error)))
            return
        }

        when (error.kind) {
            RetrofitException.Kind.HTTP -> {
                // Only a 401 with canRefreshToken starts a refresh. A 401 without it falls through
                // to the message branches. Example: a 500 with errorMessage "x" publishes
                // ShowError("x"); a 500 without one publishes the generic some_error text.
                if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED && error.canRefreshToken) {
                    refreshTokenAndRetry(bundle, tag)
                } else if (error.errorMessage != null) {
                    publishAction(ShowError(error.errorMessage))
                } else {
                    publishAction(ShowError(getStringOrEmpty(R.string.some_error)))
                }
            }
            // NETWORK failures get the connection message; every other kind gets the generic text,
            // with no retry.
            RetrofitException.Kind.NETWORK -> publishAction(
                ShowError(
                    getStringOrEmpty(
                        R.string.connection_error
                    )
                )
            )
            else -> publishAction(ShowError(getStringOrEmpty(R.string.some_error)))
        }
    }

    /**
     * Any exception, such as a missing resource id, is swallowed and "" is returned, so callers
     * never receive null.
     */
    fun getStringOrEmpty(resourceId: Int): String {
        try {
            return application.getString(resourceId)
        } catch (e: java.lang.Exception) {
        }
        return ""
    }

    /**
     * Parses the stored JSON list on each call and scans it in order, returning at the first
     * matching studentId; an empty list gives false.
     */
    fun isStudentOfParent(checkStudentCode: Int): Boolean {
        val listType = object : TypeToken<ArrayList<StudentBaseModel>>() {}.type
        val students: ArrayList<StudentBaseModel> = Gson().fromJson(dataManager.deviceName, listType)
        for (student in students) {
            if (student.studentId == checkStudentCode) {
                return true
            }
        }
        return false
    }

    fun isRoleAllowed(role: String?): Boolean {
        return dataManager.isStoredValid(role)
    }

    /**
     * The stored value is checked with the isYes extension; what counts as yes is decided there.
     */
    val isProUser: Boolean
        get() = dataManager.storedTimer.isYes()


    /**
     * Only the two known tags cause a retry; any other tag, including null, does nothing. The fee
     * settings branch requires a non-null bundle because of !!, and getInt returns 0 if the key is
     * missing.
     */
    fun handleRetryAction(bundle: Bundle?, tag: String?) {
        if (tag == feeSettingsTag) {
            fetchTutorDetails(bundle!!.getInt("CARETAKER_TUTOR_ID"))
        } else if (tag == orgDetailsTag) {
            fetchOrgDetails()
        }
    }

    /**
     * LiveData.value may only be set on the main thread. Calls from other threads are posted
     * through viewModelScope, so they arrive later than main-thread calls made at the same time,
     * and they are dropped once the scope is cancelled in onCleared.
     */
    fun publishAction(action: ViewAction) {
        if (action is SetLoading) callInProgress = action.isLoading
        if (Looper.myLooper() == Looper.getMainLooper()) {
            actionData.value = action
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                actionData.value = action
            }
        }
    }


    /**
     * clearClevertapSession runs before clearCache because it reads the stored role. Example:
     * showLogoutMessage false with shouldRestartApp true emits ClearSession, ShowLoginScreen and
     * RestartApp, but no message.
     */
    fun logout2(showLogoutMessage: Boolean, shouldRestartApp: Boolean) {
        if (showLogoutMessage) {
            publishAction(ShowMessage("You have been logged out.\nLogin again please"))
        }

        Freshchat.resetUser(application)
        Intercom.client().logout()
        clearClevertapSession()
        unsubscribeFromTopics(orgCode)
        dataManager.setSortMode(AppHelper.LoginMode.MODE_LOGGED_OUT)
        // Kept across the cache clear below and written back afterwards
        val deviceId = dataManager.storedLanguage
        // deviceId was read just above and is written back through setUserName after these clears,
        // so it outlives the session.
        dataManager.onSessionExpired()
        dataManager.clearCache()
        dataManager.setUserName(deviceId)
        // ClearSession is published before the content cache is cleared and before
        // ShowLoginScreen; RestartApp comes last, and only when requested.
        publishAction(ClearSession())
        dataManager.clearContentCache()
        publishAction(ShowLoginScreen())
        com.uxcam.UXCam.stopSessionAndUploadData()
        if (shouldRestartApp) {
            publishAction(RestartApp())
        }
        // deleteInstanceId is a blocking call that must not run on the main thread, so it runs on
        // its own thread and logout2 returns without waiting for it.
        val fcmTokenResetThread = FcmTokenResetThread()
        fcmTokenResetThread.start()
    }

    /**
     * Only IOException is caught and printed; any other exception ends this thread without
     * reaching the caller.
     */
    private class FcmTokenResetThread : Thread() {
        override fun run() {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Emits ShowToast, not ShowMessage, so observers treat it as a toast.
     */
    fun showMessage(message: String?) {
        publishAction(ShowToast(message))
    }

    /**
     * A tutorId of -1 sends no id. Example: fetchTutorDetails(-1) calls getFeeSettings(secret,
     * null), and on success stores -1 through setLastSelectedId.
     */
    override fun fetchTutorDetails(tutorId: Int) {
        publishAction(SetLoading(true))
        val secret = dataManager.storedSecret
        compositeDisposable.add(
            dataManager.getFeeSettings(secret, if (tutorId == -1) null else tutorId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { feeSettings ->
                        onFeeSettingsLoaded(tutorId, feeSettings)
                    }
                ) { throwable ->
                    onFeeSettingsError(tutorId, throwable)
                }
        )
    }

    fun setLoading(isLoading: Boolean) {
        publishAction(SetLoading(isLoading))
    }

    override fun isCallInProgress(): Boolean = callInProgress

    fun isLoggedIn(): Boolean =
        dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type

    /**
     * Returns false when the service is unavailable or there is no active network; only a
     * connected active network gives true.
     */
    override fun isNetworkConnected(): Boolean {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
    val isTutor: Boolean
        get() = dataManager.storedVersionCode == AppHelper.UserRole.TUTOR.value


    val isParent: Boolean
        get() = dataManager.storedVersionCode == AppHelper.UserRole.PARENT.value


    /**
     * Requires an exact, case-sensitive match of "premium"; null or any other value gives false.
     */
    val isPremiumAccount: Boolean
        get() {
            val premiumType = dataManager.storedPhoneNumber
            return premiumType != null && premiumType.contentEquals("premium")
        }
    /**
     * Always restarts the app; call logout2 directly to log out without a restart.
     */
    override fun logoutUser(showLogoutMessage: Boolean) {
        logout2(showLogoutMessage, true)
    }

    /**
     * After dispose, RxJava disposes anything later added to this composite right away, so calls
     * made after clearing never deliver results.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Example: orgCode "abc" unsubscribes abc, the shared topics, and abc_tutors, abc_students and
     * abc_parents. The wl_ topics are skipped only when orgCode equals the literal checked below.
     * A null orgCode turns into the text "null" in the templated names.
     */
    fun unsubscribeFromTopics(orgCode: String?) {
        firebaseMessaging.unsubscribeFromTopic(orgCode)
        firebaseMessaging.unsubscribeFromTopic("classplus_all")
        if (orgCode != "clp") {
            firebaseMessaging.unsubscribeFromTopic("wl_all")
            firebaseMessaging.unsubscribeFromTopic("wl_tutors")
            firebaseMessaging.unsubscribeFromTopic("wl_students")
            firebaseMessaging.unsubscribeFromTopic("wl_parents")
        }
        firebaseMessaging.unsubscribeFromTopic("tutors")
        firebaseMessaging.unsubscribeFromTopic("students")
        firebaseMessaging.unsubscribeFromTopic("parents")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_tutors")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_students")
        firebaseMessaging.unsubscribeFromTopic("${orgCode}_parents")
    }

    /**
     * A null or empty stored string gives null; otherwise the JSON is parsed with Gson, and
     * malformed JSON throws uncaught.
     */
    override fun readStoredOrganization(): OrganizationDetails? {
        val orgString: String? = dataManager.storedPhone
        var orgDetails: OrganizationDetails? = null
        if (orgString != null && orgString != "") {
            val gson = Gson()
            val type = object : TypeToken<OrganizationDetails>() {}.type
            orgDetails = gson.fromJson(orgString, type)
        }
        return orgDetails
    }

    /**
     * A null argument writes nothing. Otherwise it stores each feature flag and the whole object
     * as JSON for later reads.
     */
    fun saveOrganizationDetails(orgDetails: OrganizationDetails?) {
        if (orgDetails != null) {
            dataManager.setLastBatchId(orgDetails.isContentStoreFeature)
            dataManager.setFlagOn(orgDetails.isStoreEnabled)

            dataManager.setLastTimeout(orgDetails.isGroupStudyEnabled)

            dataManager.setLastUserType(Gson().toJson(orgDetails))
            dataManager.helpVideos = orgDetails.helpVideos
            dataManager.setUserId(orgDetails.youtubeKey)

            dataManager.setLastVisited(orgDetails.isWatermarkActive)

            dataManager.setLastIndex(orgDetails.isWebSocketEnabled)
            dataManager.setLastPhone(orgDetails.facebookAppId)
        }
    }

    /**
     * A null argument writes nothing. Access token, refresh token and expiry are stored together,
     * matching what onTokenRefreshed updates.
     */
    fun saveTokens(userLoginDetails: UserLoginDetails?) {
        if (userLoginDetails == null) return
        dataManager.setLastMode(userLoginDetails.token)
        dataManager.setLastUser(userLoginDetails.refreshToken)
        dataManager.sessionKey = userLoginDetails.tokenExpiryTime
    }

    /**
     * Help videos and the key are stored only when organization details came with the guest login;
     * the guest id is always stored.
     */
    fun saveGuestDetails(guestLoginDetails: GuestLoginDetails?) {
        if (guestLoginDetails == null) return
        dataManager.setLastRetry(guestLoginDetails.guestId)

        if (guestLoginDetails.organizationDetails != null) {
            dataManager.helpVideos = guestLoginDetails.organizationDetails.helpVideos
            dataManager.setUserId(guestLoginDetails.organizationDetails.youtubeKey)
        }
    }

    /**
     * Marks the session logged in first. The mobile number is stored with a leading "+", so
     * "12345" becomes "+12345". Organization fields are written only inside the userSettings
     * check.
     */
    fun saveUserDetails(userLoginDetails: UserLoginDetails?) {
        if (userLoginDetails == null) return
        dataManager.setSortMode(AppHelper.LoginMode.MODE_LOGGED_IN)
        dataManager.setLastCoupon(userLoginDetails.getUser().id)
        dataManager.setOrgCode(userLoginDetails.getUser().name)
        dataManager.setLoginToken(userLoginDetails.getUser().email)
        dataManager.setDeviceToken("+" + userLoginDetails.getUser().mobile)
        dataManager.setLastRegion(userLoginDetails.getUser().imageUrl)
        dataManager.setAuthToken(userLoginDetails.getUser().dob)
        dataManager.setSecondaryToken(userLoginDetails.getUser().bio)
        dataManager.setLastReadId(userLoginDetails.getUser().type)
        dataManager.setCredentials(userLoginDetails.getUser().name, userLoginDetails.getUser().mobile,
            userLoginDetails.getUser().email, userLoginDetails.getUser().mobile)
        if (userLoginDetails.userSettings != null) {
            dataManager.setLastPosition(userLoginDetails.userSettings.sms)
            dataManager.setLastPageIndex(userLoginDetails.userSettings.emails)
            dataManager.setLastPaging(userLoginDetails.userSettings.notifications)
            dataManager.setLastBatchId(userLoginDetails.organizationDetails.isContentStoreFeature)
            dataManager.setFlagOn(userLoginDetails.organizationDetails.isStoreEnabled)

            dataManager.setLastTimeout(userLoginDetails.organizationDetails.isGroupStudyEnabled)

            dataManager.setLastUserType(Gson().toJson(userLoginDetails.organizationDetails))
            dataManager.setUserId(userLoginDetails.organizationDetails.youtubeKey)

            dataManager.setLastVisited(userLoginDetails.organizationDetails.isWatermarkActive)

            dataManager.setLastPhone(userLoginDetails.organizationDetails.facebookAppId)
        }
    }

    /**
     * upgradeToProModel is stored as JSON; if it is null, Gson writes the text "null".
     */
    fun saveTutorDetails(tutorLoginDetails: TutorLoginDetails?) {
        if (tutorLoginDetails != null) {
            dataManager.setOrgId(tutorLoginDetails.tutorId)
            dataManager.lastSyncTime = tutorLoginDetails.premiumExpiry
            dataManager.setLastGroup(tutorLoginDetails.premiumStatus)
            dataManager.setDeepLink(tutorLoginDetails.premiumType)
            dataManager.setLastPrefix(Gson().toJson(tutorLoginDetails.upgradeToProModel))

            if (tutorLoginDetails.organizationDetails != null) {
                dataManager.helpVideos = tutorLoginDetails.organizationDetails.helpVideos
                dataManager.setUserId(tutorLoginDetails.organizationDetails.youtubeKey)
            }
        }
    }

    /**
     * Chooses the selected child. A saved id that is not -1 and passes isStudentOfParent is kept;
     * otherwise the first child's id is used; with no children, -1 is stored. Example: saved 7
     * with stored children [3, 7] keeps 7; saved -1 picks 3.
     */
    fun saveParentDetails(parentLoginDetails: ParentLoginDetails?) {
        if (parentLoginDetails == null) return
        dataManager.setLastTimestamp(parentLoginDetails.parentId)
        dataManager.setLastLoginPhone(Gson().toJson(parentLoginDetails.children))
        if (parentLoginDetails.children.size > 0) {
            if (dataManager.savedCount != -1 && isStudentOfParent(dataManager.savedCount)) {
                dataManager.setRetryLimit(dataManager.savedCount)
            } else {
                dataManager.setRetryLimit(
                    parentLoginDetails.children.elementAt(0).studentId)
            }
        } else {
            dataManager.setRetryLimit(-1)
        }
    }

    /**
     * A null argument writes nothing; the parents list is stored as JSON next to the student id.
     */
    fun saveStudentDetails(studentLoginDetails: StudentLoginDetails?) {
        if (studentLoginDetails == null) return
        dataManager.setPageSize(studentLoginDetails.studentId)
        dataManager.setLastKey(Gson().toJson(studentLoginDetails.parents))
    }

}
