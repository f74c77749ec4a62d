/*
 * Performs an org-based guest login and publishes its progress as LiveData. It also exposes role
 * and login-state checks that mostly delegate to the shared BaseViewModel. loginWithOrgId posts
 * loading, calls the data manager off the main thread, and stores the parsed details through
 * BaseViewModel before it posts success, so observers find the details already saved. Failures of
 * any kind become the same generic error.
 */
package app.login.flow

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.model.login_signup_otp.GuestLoginDetails
import app.data.model.login_signup_otp.UserLoginDetails
import app.data.network.retrofit.RetrofitException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    val base: BaseViewModel
) : ViewModel(), BaseView {

    /**
     * Only this class writes the mutable LiveData; observers get the read-only view.
     */
    private val _loginResult = MutableLiveData<Resource<UserLoginDetails>>()
    val loginResult: LiveData<Resource<UserLoginDetails>> get() = _loginResult

    fun loginWithOrgId(orgId: Int) {
        // Set synchronously, so observers see loading before the request begins. Because it
        // assigns value directly, this must be called on the main thread.
        _loginResult.value = Resource.loading()

        val params = JsonObject()
        params.addProperty("orgId", orgId)

        // The subscription is kept in the composite disposable. Results are handled on the UI
        // scheduler so they can assign LiveData values directly, and the thrown error itself is
        // discarded.
        compositeDisposable.add(
            dataManager.guestLogin(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    val userLoginDetails = UserLoginDetails.parseUserDetailsV2(response)
                    // An unparseable response becomes an error, and nothing is saved.
                    if (userLoginDetails == null) {
                        _loginResult.value = Resource.error(Error("Error Occurred"))
                        return@subscribe
                    }
                    saveLoginDetails(userLoginDetails)
                    saveUserDetails(userLoginDetails)
                    // Guest users also get their guest details saved.
                    if (userLoginDetails.user.type == AppHelper.UserRole.GUEST.value)
                        saveGuestDetails(userLoginDetails as GuestLoginDetails)
                    _loginResult.value = Resource.success(userLoginDetails)
                }, { error ->
                    _loginResult.value = Resource.error(Error("Error Occurred"))
                })
        )
    }

    fun isStudent(): Boolean {
        return base.isStudent
    }

    override fun handleError(e: RetrofitException?, bundle: Bundle? , s: String ?) {
        base.handleError(e, bundle, s)
    }

    fun isTutor(): Boolean {
        return base.isTutor
    }

    fun isParent(): Boolean {
        return base.isParent
    }

    override fun isGuestAllowed(): Boolean {
        return base.isGuestAllowed()
    }

    /**
     * saveUserDetails stores tokens through base.saveTokens, while saveLoginDetails goes to
     * base.saveUserDetails.
     */
    fun saveUserDetails(userLoginDetails: UserLoginDetails) {
        base.saveTokens(userLoginDetails)
    }

    fun saveGuestDetails(guestLoginDetails: GuestLoginDetails) {
        base.saveGuestDetails(guestLoginDetails)
    }

    fun saveLoginDetails(userLoginDetails: UserLoginDetails) {
        base.saveUserDetails(userLoginDetails)
    }

    /**
     * Compares the stored code with the logged-in mode; LoginResultHandler.openHome will not
     * navigate unless this is true.
     */
    fun isLoggedIn(): Boolean {
        return dataManager.getStoredCode() == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }

    fun unregisterFromTopics(orgCode: String) {
        FirebaseMessaging.getInstance().subscribeToTopic("unregistered_user")
        FirebaseMessaging.getInstance().subscribeToTopic(orgCode + "_unregistered_user")
    }
}
