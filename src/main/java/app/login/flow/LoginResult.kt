package app.login.flow

import app.ui.common.loginV2.RegistrationData

/**
 * What a sign-in leads to: the user's access token, or the registration data for a user who
 * still has to sign up.
 */
sealed class LoginResult {

    data class AccessTokenResult(val accessToken: String) : LoginResult()

    data class RegistrationResult(val registrationData: RegistrationData) : LoginResult()
}
