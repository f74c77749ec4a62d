/*
 * Runs a single-field login screen where the user enters either a mobile number or an email
 * address and hands the validated text to the host activity. The factory stores settings in the
 * argument bundle, and onCreateView inflates the binding and calls bindViews, which reads those
 * arguments and then wires the field, the terms link and the proceed button. The shared loginType
 * field selects the mode: setInputMode reshapes the field and prompt for it, the inline switch
 * links toggle it, and submitLogin picks the validator from it. Assigning prefilledCredentials can
 * switch modes, fill the field and submit it without user input.
 */
package app.login.flow

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.chat.enums.AppHelper
import app.chat.enums.UrlHelper
import app.databinding.LoginSignupBinding
import app.ui.base.BaseFragment
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isFlagNo
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isValidEmail
import app.ui.common.util.isValidPhoneNumber
import app.ui.common.util.shakeView
import app.data.model.splash.OrgSettingsResponse
import co.thanos.ykzsw.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LoginSignupFragment : BaseFragment(), LoginCallbacks {

    lateinit var binding: LoginSignupBinding
    private lateinit var viewModel: OtpLoginViewModel

    private var listener: LoginListener? = null

    /**
     * Mode selector: setInputMode treats 0 as mobile and any other value as email, while
     * submitLogin validates as email only for 1.
     */
    private var loginType = 0
    private var showAlternateOptions = AppHelper.Tristate.NO.value
    private var retryViaCallEnabled = AppHelper.Tristate.NO.value
    private var mobileVerificationRequired = AppHelper.Tristate.NO.value
    private var countryCode = "IN"

    // A first value of 100 submits the prefilled credentials right away
    var prefilledCredentials: Pair<Int, String?> by LoginFieldObserver(Pair(100, null))

    /**
     * bindViews reads back the alternate-option, retry-via-call, mobile-verification and
     * login-type entries under these same key strings, so a key changed here must also be changed
     * there.
     */
    companion object Factory {
        fun newInstance(
            orgSettings: OrgSettingsResponse.OrgSettings,
            prefilledCredentials: String? = null
        ): LoginSignupFragment {
            val bundle = Bundle()
            bundle.putInt("param_to_show_alternate_options", orgSettings.getToShowAlternateOption())
            bundle.putInt("param_guest_login_enabled", orgSettings.getGuestLoginEnabled())
            bundle.putInt("param_is_parent_login_available", orgSettings.isParentLoginAvailable())
            bundle.putInt("param_login_type", orgSettings.getLoginType())
            bundle.putInt("param_is_retry_via_call_enabled", orgSettings.isRetryViaCallEnabled())
            bundle.putInt("param_is_mobile_verification_required", orgSettings.isMobileVerificationRequired())
            bundle.putString("param_country_code", orgSettings.getDeviceCountry())
            bundle.putString("param_prefilled_credentials", prefilledCredentials)
            return LoginSignupFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Arguments must be read before setupLoginFields, because setInputMode and the prompt builders
     * read loginType and showAlternateOptions.
     */
    override fun bindViews(view: View) {
        arguments?.let {
            showAlternateOptions = it.getInt("param_to_show_alternate_options")
            retryViaCallEnabled = it.getInt("param_is_retry_via_call_enabled")
            mobileVerificationRequired = it.getInt("param_is_mobile_verification_required")
            loginType = it.getInt("param_login_type")
        }

        setupLoginFields()

        setupTermsLink()
        bindClickListeners()
    }

    /**
     * The clickable part runs from character offset 32 to the end of the string, so the resource
     * text must have at least 32 characters or setSpan throws.
     */
    private fun setupTermsLink() {
        val text = SpannableString(getString(R.string.str_terms_and_conditions_new))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                UrlHelper.openUrl(requireContext(), "https://app.example/termsOfUse.html")
            }

            // Draws the link underlined in the accent color on top of the default link styling.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.colorAccent)
            }
        }
        text.setSpan(
            clickableSpan, 32, getString(R.string.str_terms_and_conditions_new).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.termsText.text = text
        // Without LinkMovementMethod the ClickableSpan never receives taps, and the transparent
        // highlight stops a colored block from flashing on press.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.highlightColor = Color.TRANSPARENT
    }

    private fun setupLoginFields() {

        binding.loginHeadingText.text = getString(R.string.login_or_signup)

        // The button starts disabled and is enabled only by updateProceedButton once the field
        // holds text.
        binding.proceedButton.setButtonEnabled(false)
        binding.proceedButton.setTextAndIcon(false, getString(R.string.proceed_securely), R.drawable.ic_lock_new)
        setInputMode(loginType)

        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Outside email mode a typed or pasted plus sign is removed. setText fires this
            // watcher again, but the second pass finds no plus sign, so it does not loop.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (loginType != 1 && s?.toString()?.contains("+") == true) {
                    binding.etMobile.setText(s.toString().replace("+", ""))
                }
            }

            override fun afterTextChanged(s: Editable?) {
                updateProceedButton()
            }
        })
    }

    /**
     * Mode 0 clears the field and limits it to 10 digits. Any other mode keeps the current text
     * and allows up to 50 characters of email input. Both branches refresh the prompt through
     * updateMessageText.
     */
    private fun setInputMode(type: Int) {
        binding.ccInitialText.visibility = (type == 0).booleanToVisibility()
        binding.divider.visibility = (type == 0).booleanToVisibility()

        if (type == 0) {
            // Mobile
            binding.etMobile.setText("")
            binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(10))
            binding.etMobile.inputType = InputType.TYPE_CLASS_PHONE
            binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
            binding.etMobile.hint = getString(R.string.label_mobile_number_hint)
            updateMessageText(type)
        } else {
            // Email
            updateMessageText(type)
            binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
            binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            binding.etMobile.hint = getString(R.string.email_id_hint)
        }
    }

    private fun bindClickListeners() {
        binding.proceedButton.setOnClickListener {
            submitLogin()
        }
    }

    /**
     * When isAttached() returns false it shows the no-internet message and stops. Otherwise a
     * valid value goes to the listener, and an invalid one shows and shakes the error text. If the
     * host activity does not implement LoginListener, a valid submission does nothing.
     */
    private fun submitLogin() {
        if (!isAttached()) {
            showMessageRes(R.string.no_internet_error_on_login_page)
            return
        }

        val input = binding.etMobile.text.toString()
        if (loginType == 1) {
            if (input.isValidEmail()) listener?.onLoginSubmitted(input)
            else {
                binding.errorInfoText.visibility = View.VISIBLE
                binding.errorInfoText.text = getString(R.string.invalid_error_info)
                binding.errorInfoText.shakeView()
            }
        } else {
            if (input.isValidPhoneNumber()) listener?.onLoginSubmitted(input)
            else {
                binding.errorInfoText.visibility = View.VISIBLE
                binding.errorInfoText.text = getString(R.string.invalid_mobile_info)
                binding.errorInfoText.shakeView()
            }
        }
    }

    /**
     * An empty field disables the button. Any text re-enables it and hides a shown error, so the
     * error stays until the user edits the field.
     */
    private fun updateProceedButton() {
        val input = binding.etMobile.text.toString()
        if (input.length > 0) {
            binding.errorInfoText.visibility = View.GONE
            binding.proceedButton.setButtonEnabled(true)
        } else binding.proceedButton.setButtonEnabled(false)
    }

    /**
     * If isFlagNo reports showAlternateOptions as no, a plain prompt is set directly and message
     * stays null. Otherwise the prompt carries a link to the other mode. The movement method is
     * set in both cases so a link prompt can receive taps.
     */
    internal fun updateMessageText(type: Int) {
        var message: SpannableString? = null

        if (type == 0) { // Mobile
            if (!isFlagNo(showAlternateOptions)) {
                val enterNumberTextSpan = SpannableString(getString(R.string.please_enter_your_mobile_number))
                message = makeEmailSwitchSpan(enterNumberTextSpan)
            } else {
                binding.enterNumberEmailText.text = getString(R.string.enter_your_mobile_number)
            }
        } else { // Email
            if (!isFlagNo(showAlternateOptions)) {
                val enterEmailTextSpan = SpannableString(getString(R.string.please_enter_your_email_address))
                message = makeMobileSwitchSpan(enterEmailTextSpan)
            } else {
                binding.enterNumberEmailText.text = getString(R.string.enter_your_email_address)
            }
        }


        message?.let { binding.enterNumberEmailText.text = it }
        binding.enterNumberEmailText.movementMethod = LinkMovementMethod.getInstance()
        binding.enterNumberEmailText.highlightColor = Color.TRANSPARENT
    }

    /**
     * Attached to the email prompt. On tap it applies phone field settings and then toggles
     * loginType, for example from 1 to 0, after which setInputMode(0) clears the field and swaps
     * the prompt back to the mobile version.
     */
    private fun makeMobileSwitchSpan(enterNumberTextSpan: SpannableString): SpannableString {
        val clichable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                binding.ccInitialText.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.errorInfoText.visibility = View.GONE
                binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(10))
                binding.etMobile.inputType = InputType.TYPE_CLASS_PHONE
                binding.etMobile.keyListener = DigitsKeyListener.getInstance("0123456789")
                binding.etMobile.hint = getString(R.string.label_mobile_number_hint)
                loginType = 1 - loginType
                setInputMode(loginType)

            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
                textPaint.color = resources.getColor(R.color.colorAccent)
            }
        }
        // The link covers offset 35 to the end, so the prompt string must have at least 35
        // characters or setSpan throws.
        enterNumberTextSpan.setSpan(clichable, 35, enterNumberTextSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return enterNumberTextSpan
    }

    /**
     * Attached to the mobile prompt. A tap clears the field and toggles loginType from 0 to 1.
     * setInputMode(1) then overwrites the hint set here with email_id_hint and replaces the prompt
     * with the one carrying the mobile link.
     */
    private fun makeEmailSwitchSpan(enterEmailTextSpan: SpannableString): SpannableString {
        val clichable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                binding.errorInfoText.visibility = View.GONE
                binding.ccInitialText.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.etMobile.setText("")
                binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
                binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.etMobile.hint = getString(R.string.label_email_id_hint)

                // 1 - loginType swaps 0 and 1, so both switch links toggle the mode rather than
                // set a fixed one.
                loginType = 1 - loginType
                setInputMode(loginType)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = true
                textPaint.color = resources.getColor(R.color.colorAccent)
            }
        }
        enterEmailTextSpan.setSpan(clichable, 35, enterEmailTextSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return enterEmailTextSpan
    }

    /**
     * Returns Unit when no listener is attached, so the expression always has a value.
     */
    override fun onFinish() = listener?.onCloseRequested() ?: Unit

    /**
     * The binding must be inflated before bindViews touches any view. Injection runs before the
     * ViewModelProvider call that reads vmFactory.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginSignupBinding.inflate(inflater, container, false)
        val view = binding.root
        createActivityComponent().inject(this)

        viewModel = ViewModelProvider(this, vmFactory).get(OtpLoginViewModel::class.java)

        // The listener is taken from the host activity with a safe cast, so it is null when the
        // activity does not implement LoginListener.
        listener = (activity as? LoginListener)
        bindViews(view)

        return view
    }

    // Inner Listener Interface
    interface LoginListener {
        fun onLoginSubmitted(login: String)
        fun onCloseRequested()
    }

    /**
     * ObservableProperty calls afterChange on every assignment, even when the new value equals the
     * old one, but not for the initial value. An assignment made while the fragment is not added
     * and visible is stored but has no effect on the screen.
     */
    private inner class LoginFieldObserver(initialValue: Pair<Int, String?>) :
        ObservableProperty<Pair<Int, String?>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Pair<Int, String?>, newValue: Pair<Int, String?>) {
            if (isAdded && isVisible) {
                // The checks run in order: phone number, then email, then the literal GUEST, then
                // a fallback. Only the first matching branch runs.
                if (newValue.second.isNotEmpty()) {
                    when {
                        newValue.second!!.isValidPhoneNumber() -> {
                            loginType = 0
                            // setInputMode(0) clears the field, so it must run before setText or
                            // the filled value would be wiped. setText fires the watcher, which
                            // enables the button before the optional auto-submit.
                            setInputMode(loginType)
                            binding.etMobile.setText(newValue.second)
                            if (newValue.first == 100) {
                                // callOnClick invokes the listener set in bindClickListeners, so
                                // the value passes through submitLogin's validation like a manual
                                // tap.
                                binding.proceedButton.callOnClick()
                            }
                        }

                        newValue.second!!.isValidEmail() -> {
                            binding.ccInitialText.visibility = View.GONE
                            binding.divider.visibility = View.GONE
                            binding.etMobile.filters = arrayOf(InputFilter.LengthFilter(50))
                            binding.etMobile.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            binding.etMobile.hint = getString(R.string.email_id_hint)
                            // The text is set before setInputMode(1), whose email branch leaves
                            // the field content unchanged, so the filled address survives.
                            binding.etMobile.setText(newValue.second)
                            loginType = 1
                            setInputMode(loginType)
                            if (newValue.first == 100) {
                                binding.proceedButton.callOnClick()
                            }
                        }

                        newValue.second == "GUEST" -> {
                            binding.loginHeadingText.text = "Sign up to unlock"
                        }

                        // Reached only when neither validator accepts the value and it is not
                        // GUEST. For example, with loginType 0 and the value "1", the comparison
                        // of "0" with "1" differs, so the screen switches to email mode without
                        // filling the field.
                        loginType.toString() != newValue.second -> {
                            loginType = 1
                            setInputMode(loginType)
                        }

                    }
                }
            }
        }
    }

}
