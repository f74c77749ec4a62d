package app.ui.common.loginV2

import app.data.model.base.UserBaseModel
import app.data.model.signups.CountryResponse

/**
 * What the sign-up screen needs after an OTP check finds no signed-up user: the number or e-mail and
 * OTP entered, the session, the org's login settings (AppHelper.Tristate values), and the user and
 * countries that came back from the check.
 */
class RegistrationData(
    val enteredMobileNumberOrEmail: String,
    enteredOtp: String,
    sessionID: Long,
    isEmailHash: Int,
    isParentHash: Int,
    currentEditMode: Int,
    isVoiceCall: Int,
    isMobileEditable: Int,
    currentLoginMode: Int
) {
    val otp: String = enteredOtp
    val sessionId: Long = sessionID
    val isEmailRequired: Int = isEmailHash
    val isParentLogin: Int = isParentHash
    val logInType: Int = currentEditMode
    val isRetryViaCall: Int = isVoiceCall
    val isMobileVerificationRequired: Int = isMobileEditable
    val isStartedByGuest: Int = currentLoginMode

    var user: UserBaseModel? = null
    var countryResponse: ArrayList<CountryResponse>? = null
}
