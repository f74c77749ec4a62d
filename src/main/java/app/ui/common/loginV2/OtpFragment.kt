/*
 * Handles the OTP entry page, with its view model taken from the activity's scope so it shares
 * OtpLoginViewModel with the host sheet. The host calls showOtpSent with the contact, login type
 * and session id. Verify passes those values, with the typed code and the return-result flag, to
 * the listener; resend sends the stored contact and type through the view model. Verify is enabled
 * only while the code field holds text.
 */
package app.ui.common.loginV2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.OtpBinding
import app.login.flow.LoginCallbacks
import app.login.flow.OtpLoginViewModel
import app.ui.base.BaseFragment
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isYes
import co.thanos.ykzsw.R

/**
 * The OTP page of the login sheet: shows where the code went, hands the entered code to the
 * listener, and asks for the code again by SMS / e-mail or by a call.
 */
class OtpFragment : BaseFragment(), LoginCallbacks {

    lateinit var binding: OtpBinding
    private lateinit var viewModel: OtpLoginViewModel

    /**
     * Not stored in the arguments, so a recreated fragment has no listener until the host sets
     * one; with none, Verify does nothing.
     */
    var listener: OtpListener? = null

    /**
     * These fields keep their defaults, an empty contact, type 0 and session 0, until showOtpSent
     * runs.
     */
    private var contact = ""
    private var loginType = 0
    private var sessionId = 0L

    companion object {
        /**
         * retryViaCallEnabled is stored as an Int and read back through isYes; returnResult is
         * read again on each Verify click.
         */
        fun newInstance(retryViaCallEnabled: Int, returnResult: Boolean): OtpFragment {
            val bundle = Bundle()
            bundle.putInt("param_is_retry_via_call_enabled", retryViaCallEnabled)
            bundle.putBoolean("param_return_result", returnResult)
            return OtpFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OtpBinding.inflate(inflater, container, false)
        createActivityComponent().injectOtpFragment(this)
        // requireActivity() scopes the view model to the host activity, so this page sees the
        // instance the host sent the OTP through.
        viewModel = ViewModelProvider(requireActivity(), vmFactory).get(OtpLoginViewModel::class.java)
        return binding.root
    }

    override fun bindViews(view: View) {
        // A missing key reads as 0, and missing arguments pass null to isYes.
        val retryViaCall = isYes(arguments?.getInt("param_is_retry_via_call_enabled"))
        binding.ivOrSign.visibility = booleanToVisibility(retryViaCall)
        binding.retryViaCallText.visibility = booleanToVisibility(retryViaCall)
        binding.loginHeadingText.text = getString(R.string.verify_otp)
        binding.verifyButton.setTextAndIcon(false, getString(R.string.verify), R.drawable.ic_lock_new)
        // Verify starts disabled and is enabled by the text watcher once a code is typed.
        binding.verifyButton.setButtonEnabled(false)

        binding.etOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit hides the earlier error, and Verify is enabled only for non-empty text.
                binding.errorInfoText.visibility = View.GONE
                binding.verifyButton.setButtonEnabled(!s.isNullOrEmpty())
            }
        })
        binding.verifyButton.setOnClickListener {
            listener?.onOtpSubmitted(contact, binding.etOtp.text.toString(), loginType, sessionId,
                arguments?.getBoolean("param_return_result") == true)
        }
        binding.resendCtaText.setOnClickListener { resendOtp(false) }
        binding.retryViaCallText.setOnClickListener { resendOtp(true) }
    }

    /**
     * The code went out to contact in the given session: the page shows where it went and waits
     * for the code.
     */
    fun showOtpSent(contact: String, loginType: Int, sessionId: Long) {
        this.contact = contact
        this.loginType = loginType
        this.sessionId = sessionId
        // If the view isn't created yet, only the fields are stored and the texts below are left
        // unchanged.
        if (view == null) return
        // Clears any code typed for an earlier session.
        binding.etOtp.setText("")
        binding.enterNumberEmailText.text = getString(R.string.otp_sent_to, contact)
    }

    private fun resendOtp(viaCall: Boolean) {
        // viaCall true asks for the code by a call, false by the same route as before; "91"
        // matches the host's country extension.
        viewModel.resendOtp(contact, "91", viewModel.base.orgId, loginType, viaCall)
    }

    override fun onFinish() {
        getBaseActivity()?.onBackPressed()
    }

    interface OtpListener {
        fun onOtpSubmitted(contactNo: String, otpToken: String?, logInType: Int, sessionId: Long, returnResult: Boolean)
    }
}
