package app.login.flow

import app.ui.common.loginV2.RegistrationData

/**
 * A verified login either yields an access token or the data needed to finish registration.
 */
sealed class LoginResult {
    class AccessTokenResult(val accessToken: String) : LoginResult()
    class RegistrationResult(val registrationData: RegistrationData) : LoginResult()
}
