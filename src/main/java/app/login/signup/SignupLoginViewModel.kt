package app.login.signup

import androidx.lifecycle.ViewModel

/**
 * The sign-up login view model that ViewModelModule binds; nothing else in the app uses it yet.
 */
class SignupLoginViewModel : ViewModel()
