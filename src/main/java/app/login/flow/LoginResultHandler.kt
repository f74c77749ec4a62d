/*
 * Turns a submitted OTP into a login outcome for the hosting activity. onOtpSubmitted starts
 * verification through the view model and observes the returned LiveData. handleVerification
 * reacts to each status, and once the result is final it either hands the OTP token and session id
 * back to the caller or passes the data to routeResult. routeResult opens the role-specific home
 * screen for an access token or the sign-up screen for registration data. Progress, errors and the
 * keyboard are all handled through the BaseActivity passed in.
 */
package app.login.flow

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import app.ui.base.GenericError
import app.ui.base.NetworkError
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.base.WrappedException
import app.chat.enums.DeeplinkRouter
import app.ui.base.BaseActivity
import app.ui.common.loginV2.LoginBottomSheetActivity
import app.ui.common.loginV2.OtpFragment
import app.ui.common.splash.KSplashActivity

class LoginResultHandler(private val activity: BaseActivity, private val viewModel: OtpLoginViewModel) : OtpFragment.OtpListener {

    /**
     * Verification only starts when a session exists (non-zero id) and an OTP token is present;
     * otherwise only a toast is shown. The activity is the lifecycle owner, so updates stop once
     * it is destroyed.
     */
    override fun onOtpSubmitted(contactNo: String, otpToken: String?, logInType: Int, sessionId: Long, returnResult: Boolean) {
        activity.hideKeyboard()
        if (sessionId != 0L && otpToken != null) {
            val verifyOtpObservable = viewModel.loginWithOtp(contactNo, otpToken, logInType, sessionId, viewModel.base.orgId)
            verifyOtpObservable.observe(activity) { resource ->
                handleVerification(returnResult, verifyOtpObservable, otpToken, sessionId, resource)
            }
        } else {
            activity.showToast("Error Occurred. Please try again after some time.")
        }
    }

    /**
     * LOADING only shows progress. SUCCESS and ERROR both hide it, end the flow and then remove
     * the observers, so the same LiveData cannot trigger navigation twice.
     */
    private fun <T> handleVerification(returnResult: Boolean, verifiedUserObservable: LiveData<Resource<T>>,
                                       otpToken: String?, sessionId: Long, resource: Resource<T>) {
        when (resource.status) {
            ResourceStatus.LOADING -> activity.showProgress()
            ResourceStatus.SUCCESS -> {
                activity.hideProgress()
                // With returnResult the caller gets the OTP token and session id as extras and
                // does its own follow-up. The result is only set when the activity is a
                // LoginBottomSheetActivity, but the activity finishes either way.
                if (returnResult) {
                    val intent = Intent()
                    intent.putExtra("param_otp_token", otpToken)
                    intent.putExtra("param_session_id", sessionId)
                    (activity as? LoginBottomSheetActivity)?.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    routeResult(resource.data as LoginResult?)
                }
                verifiedUserObservable.removeObservers(activity)
            }
            ResourceStatus.ERROR -> {
                activity.hideProgress()
                showError(resource.error)
                if (returnResult) {
                    (activity as? LoginBottomSheetActivity)?.setResult(Activity.RESULT_CANCELED, Intent())
                    activity.finish()
                } else {
                    // An error still routes any data it carries; when that data is null,
                    // routeResult does nothing and the user stays on this screen.
                    routeResult(resource.data as LoginResult?)
                }
                verifiedUserObservable.removeObservers(activity)
            }
        }
    }

    /**
     * GenericError shows nothing. The other two types show their message only when one is present,
     * and any other error type is ignored.
     */
    private fun showError(error: Error?) {
        when (error) {
            is GenericError -> return
            is WrappedException -> error.exception?.message?.let {
                activity.showErrorMessage(it)
            }
            is NetworkError -> error.retrofitException?.errorMessage?.let {
                activity.showErrorMessage(it)
            }
        }
    }

    private fun openHome(result: LoginResult.AccessTokenResult) {
        // Navigation is skipped entirely unless the stored login mode reads as logged in.
        if (!viewModel.isLoggedIn()) return

        // A failure here is only logged, so the service start and navigation still happen.
        try {
            DeeplinkRouter.setHash(result.accessToken)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        startSubscriberService(this)

        // Role checks run in order, so a user flagged as both student and parent gets the student
        // home. Anyone who is neither gets the tutor home.
        val homeScreenIntent = when {
            viewModel.base.isStudent -> Intent().setClassName(activity, KSplashActivity.STUDENT_HOME_ACTIVITY)
            viewModel.base.isParent -> Intent().setClassName(activity, KSplashActivity.PARENT_HOME_ACTIVITY)
            else -> Intent().setClassName(activity, KSplashActivity.TUTOR_HOME_ACTIVITY)
        }
        // Clearing the task removes the login screens from the back stack, so pressing Back from
        // home does not return here.
        homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(homeScreenIntent)
        activity.finish()
    }

    private fun openSignUp(result: LoginResult.RegistrationResult) {
        val registrationIntent = Intent().setClassName(activity, "app.ui.common.signup.SignUpActivityV2")
        val registrationData = result.registrationData
        registrationIntent.putExtra("param_mobile_number_or_email", registrationData.enteredMobileNumberOrEmail)
        registrationIntent.putExtra("param_login_type", registrationData.logInType)
        registrationIntent.putExtra("param_details", registrationData.user)
        registrationIntent.putParcelableArrayListExtra("param_country", registrationData.countryResponse)
        // The country code is always IN, whatever country list the registration data carries.
        registrationIntent.putExtra("param_country_code", "IN")
        registrationIntent.putExtra("param_is_retry_via_call_enabled", registrationData.isRetryViaCall)
        registrationIntent.putExtra("param_is_mobile_verification_required", registrationData.isMobileVerificationRequired)
        registrationIntent.putExtra("param_session_id", registrationData.sessionId)
        registrationIntent.putExtra("param_otp_token", registrationData.otp)
        registrationIntent.putExtra("param_startedby_guest", registrationData.isStartedByGuest)
        registrationIntent.putExtra("param_is_email_required", registrationData.isEmailRequired)
        registrationIntent.putExtra("param_parent_login_available", registrationData.isParentLogin)
        // The outcome comes back to the activity's onActivityResult under request code 1378.
        activity.startActivityForResult(registrationIntent, 1378)
    }

    private fun routeResult(result: LoginResult?) {
        when (result) {
            is LoginResult.AccessTokenResult -> openHome(result)
            is LoginResult.RegistrationResult -> openSignUp(result)
            null -> Unit
        }
    }

    companion object {
        /**
         * Takes the handler as a parameter so that code in the companion can reach the handler's
         * private activity.
         */
        private fun startSubscriberService(handler: LoginResultHandler) {
            val serviceIntent = Intent().setClassName(handler.activity, "app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService")
            serviceIntent.putExtra("PARAM_TYPE", 4)
            handler.activity.startService(serviceIntent)
        }
    }
}
