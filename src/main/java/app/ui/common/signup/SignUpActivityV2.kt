/*
 * Completes sign-up for a contact just verified by OTP. onCreate reads the OTP, session id and
 * identifier from the launching intent, prefills and locks the field that matches the login type,
 * and shows the parent switch only when it is allowed. submit validates the fields and calls
 * registerUser with the OTP and session. The login LiveData then drives the progress bar, and on
 * an access-token success openHome picks the home screen for the user's role.
 */
package app.ui.common.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.chat.enums.AppHelper
import app.data.model.base.UserBaseModel
import app.databinding.ActivitySignUpBinding
import app.login.flow.LoginResult
import app.login.flow.OtpLoginViewModel
import app.ui.base.BaseActivity
import app.ui.base.BaseViewModel.Companion.ViewAction
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.splash.KSplashActivity
import app.ui.common.util.isValidEmail
import app.ui.common.util.isValidPhoneNumber
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Sign-up after a verified OTP for a contact that has no account yet: name, e-mail, mobile and
 * (where the organisation allows it) signing up as a parent; the account is registered with the
 * same OTP and session, and the new user's home opens.
 */
class SignUpActivityV2 : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: ActivitySignUpBinding
    private lateinit var viewModel: OtpLoginViewModel

    /**
     * Both keep these defaults when the intent lacks the extras, and are passed to registerUser
     * unchanged.
     */
    private var otp = ""
    private var sessionId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_sign_up, null, false)
        setContentView(binding.root)
        createActivityComponent().injectSignUpActivityV2(this)
        viewModel = ViewModelProvider(this, vmFactory)[OtpLoginViewModel::class.java]

        otp = intent.getStringExtra(PARAM_OTP_TOKEN) ?: ""
        sessionId = intent.getLongExtra(PARAM_SESSION_ID, 0L)
        val identifier = intent.getStringExtra(PARAM_IDENTIFIER) ?: ""
        // Login type 0 means the identifier is a mobile number; the field in use is locked so the
        // contact that passed the OTP check cannot be edited here.
        if (intent.getIntExtra(PARAM_LOGIN_TYPE, 0) == 0) {
            binding.etMobileNo.setText(identifier)
            binding.etMobileNo.isEnabled = false
        } else {
            binding.etEmail.setText(identifier)
            binding.etEmail.isEnabled = false
        }
        (intent.getSerializableExtra(PARAM_DETAILS) as? UserBaseModel)?.name?.let { binding.etName.setText(it) }
        // A missing extra reads as 0 before the comparison with Tristate YES.
        binding.parentGroup.visibility = if (intent.getIntExtra(PARAM_PARENT_LOGIN_AVAILABLE, 0)
            == AppHelper.Tristate.YES.value) View.VISIBLE else View.GONE

        binding.ivBack.setOnClickListener { finish() }
        binding.btnNext.setOnClickListener { submit() }
        viewModel.base.actionLiveData.observe(this) { showAction(it) }
        viewModel.getLoginLiveData().observe(this) { onSignUpResult(it) }
    }

    /**
     * The visibility of the error views doubles as the validation result that submit checks after
     * setting all three.
     */
    private fun showError(error: androidx.appcompat.widget.AppCompatTextView, message: Int?) {
        error.visibility = if (message == null) View.GONE else View.VISIBLE
        if (message != null) error.setText(message)
    }

    private fun submit() {
        val name = binding.etName.text.toString().trim()
        val email = binding.etEmail.text.toString().trim()
        val mobile = binding.etMobileNo.text.toString().trim()
        val emailRequired = intent.getIntExtra(PARAM_IS_EMAIL_REQUIRED, 0) == AppHelper.Tristate.YES.value
        showError(binding.tvErrorName, if (name.isEmpty()) R.string.sign_up_enter_name else null)
        // E-mail is checked when it is typed or when the intent marks it required: empty and
        // optional passes, empty and required fails.
        showError(binding.tvErrorEmail, if ((email.isNotEmpty() || emailRequired) && !email.isValidEmail())
            R.string.invalid_error_info else null)
        // Mobile is optional; only a typed value must pass isValidPhoneNumber.
        showError(binding.tvErrorPhone, if (mobile.isNotEmpty() && !mobile.isValidPhoneNumber())
            R.string.invalid_mobile_info else null)
        // All three errors are set before this check, so every bad field is shown at once.
        if (binding.tvErrorName.visibility == View.VISIBLE || binding.tvErrorEmail.visibility == View.VISIBLE
            || binding.tvErrorPhone.visibility == View.VISIBLE) return
        // Registers as a student unless the parent switch is on.
        val type = if (binding.scSignUpAsParent.isChecked) AppHelper.UserRole.PARENT.value
        else AppHelper.UserRole.STUDENT.value
        viewModel.registerUser(type, name, COUNTRY_EXTENSION, mobile, email, otp, sessionId)
    }

    private fun onSignUpResult(resource: Resource<LoginResult>) {
        binding.pbBuffer.visibility = if (resource.status == ResourceStatus.LOADING) View.VISIBLE else View.GONE
        // Disabled while loading, so repeated taps cannot send registerUser twice.
        binding.btnNext.isEnabled = resource.status != ResourceStatus.LOADING
        // Any other status, or a success carrying another LoginResult type, leaves this screen
        // open.
        if (resource.status == ResourceStatus.SUCCESS && resource.data is LoginResult.AccessTokenResult) openHome()
    }

    /**
     * Student is checked before parent, and a user with neither flag goes to the tutor home; the
     * cleared task means Back cannot return to sign-up.
     */
    private fun openHome() {
        val home = when {
            viewModel.base.isStudent -> KSplashActivity.STUDENT_HOME_ACTIVITY
            viewModel.base.isParent -> KSplashActivity.PARENT_HOME_ACTIVITY
            else -> KSplashActivity.TUTOR_HOME_ACTIVITY
        }
        val intent = Intent().setClassName(this, home)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    private fun showAction(action: ViewAction) {
        when (action) {
            is ViewAction.ShowError -> showErrorMessage(action.errorMessage)
            is ViewAction.ShowMessage -> showToast(action.message)
            is ViewAction.ShowToast -> showToast(action.toastMessage)
            else -> Unit
        }
    }

    companion object {
        const val PARAM_IDENTIFIER = "param_mobile_number_or_email"
        const val PARAM_LOGIN_TYPE = "param_login_type"
        const val PARAM_DETAILS = "param_details"
        const val PARAM_SESSION_ID = "param_session_id"
        const val PARAM_OTP_TOKEN = "param_otp_token"
        const val PARAM_IS_EMAIL_REQUIRED = "param_is_email_required"
        const val PARAM_PARENT_LOGIN_AVAILABLE = "param_parent_login_available"

        private const val COUNTRY_EXTENSION = "91"
    }
}
