/*
 * Shows a sign-in sheet that offers to continue with a stored contact value or as a guest. Binding
 * runs only once isPageActivated is set; the observer re-runs it when the fragment is added and
 * visible. If no usable stored value exists, the sheet immediately requests a guest login instead.
 * Button clicks go to the activity's LoginSheetListener, while the guest fallback and close
 * requests go to the listener captured in onAttach.
 */
package app.login.flow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.databinding.LoginSheetBinding
import app.ui.base.BaseFragment
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isValidPhoneNumber
import kotlin.properties.Delegates

class LoginSheetFragment : BaseFragment(), LoginCallbacks {

    /**
     * Every assignment, even of the same value, re-runs bindViews once the fragment is added and
     * visible.
     */
    var isPageActivated: Boolean by Delegates.observable(false) { _, _, _ ->
        if (isAdded && isVisible) bindViews(null)
    }

    private var attachedListener: LoginSheetListener? = null
    private var activityListener: LoginSheetListener? = null
    private lateinit var binding: LoginSheetBinding
    private lateinit var viewModel: OtpLoginViewModel

    override fun bindViews(view: View?) {
        if (!isPageActivated) return

        val value = resolveContact()

        // The !! below relies on this check having rejected an empty or null value.
        if (!isContactValid() || !isNotEmpty(value)) {
            attachedListener?.onLoginRequested("GUEST")
            return
        }

        binding.continueButton.text = "Continue with $value"
        bindClickListeners(value!!)
    }

    private fun bindClickListeners(credentials: String) {
        binding.guestButton.setOnClickListener {
            activityListener?.onLoginRequested("GUEST")
        }
        binding.continueButton.setOnClickListener {
            activityListener?.onContinue(credentials)
        }
    }

    private fun hasValidContact(): Boolean {
        // True only for a stored theme value of at least ten characters whose first ten pass
        // isValidPhoneNumber; a 12-character value is judged on its first ten.
        val contact = viewModel.getDataManager().getStoredTheme() ?: return false
        return contact.length >= 10 && contact.take(10).isValidPhoneNumber()
    }

    private fun isContactValid(): Boolean {
        val email = viewModel.getDataManager().getStoredTheme()
        val orgCode = viewModel.getDataManager().getStoredAccessKey()

        return isNotEmpty(email) || isNotEmpty(orgCode)
    }

    /**
     * The first ten characters of the stored theme are used only when they are valid and equal the
     * stored timezone value. Otherwise the stored access key is used, which may be null.
     */
    private fun resolveContact(): String? = when {
        hasValidContact() && viewModel.getDataManager().getStoredTheme()?.take(10) == viewModel.getDataManager().getStoredTimezone() -> viewModel.getDataManager().getStoredTheme()?.take(10)
        else -> viewModel.getDataManager().getStoredAccessKey()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedListener = context as? LoginSheetListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginSheetBinding.inflate(inflater, container, false)

        // Injection must come before ViewModelProvider, which needs vmFactory, and the view model
        // must exist before bindViews reads stored data.
        createActivityComponent().inject(this)
        viewModel = ViewModelProvider(this, vmFactory)[OtpLoginViewModel::class.java]
        activityListener = activity as? LoginSheetListener
        bindViews(binding.root)

        return binding.root
    }

    override fun onFinish() {
        attachedListener?.onCloseRequested()
    }

    interface LoginSheetListener {
        fun onLoginRequested(loginType: String)
        fun onContinue(email: String)
        fun onCloseRequested()
    }
}
