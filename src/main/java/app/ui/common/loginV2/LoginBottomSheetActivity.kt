/*
 * Builds the three sheet pages once org settings are known, taken from the cached copy or fetched
 * by device country and time zone. Default settings stand in when the fetch fails. Listener calls
 * from the quick page move the pager to the form with prefilled credentials. A form submit sends
 * an OTP through OtpLoginViewModel, and its live data then hands the contact, type and session to
 * the OTP page and shows that page. The OTP page reports the typed code to LoginResultHandler,
 * which is set as its listener both when pages are built and when a restored fragment attaches.
 */
package app.ui.common.loginV2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.data.model.login_signup_otp.GenerateOtp
import app.data.model.splash.OrgSettingsResponse
import app.databinding.BottomSheetLoginBinding
import app.login.flow.LoginCallbacks
import app.login.flow.LoginResultHandler
import app.login.flow.LoginSheetFragment
import app.login.flow.LoginSignupFragment
import app.login.flow.OtpLoginViewModel
import app.ui.base.BaseActivity
import app.ui.base.BaseViewModel.Companion.ViewAction
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.util.isValidPhoneNumber
import co.thanos.ykzsw.R
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The login sheet: a quick continue with the saved contact, the mobile / e-mail form that sends
 * the OTP, and the OTP page whose code LoginResultHandler verifies and routes.
 */
class LoginBottomSheetActivity : BaseActivity(), LoginSheetFragment.LoginSheetListener,
    LoginSignupFragment.LoginListener {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: BottomSheetLoginBinding
    private lateinit var viewModel: OtpLoginViewModel
    private lateinit var resultHandler: LoginResultHandler

    private lateinit var quickPage: LoginSheetFragment
    private lateinit var formPage: LoginSignupFragment
    private lateinit var otpPage: OtpFragment

    /**
     * The last submitted contact and its type, 0 for a phone number and 1 otherwise, are held here
     * until the OTP response arrives, because onOtpResource receives only the response.
     */
    private var submittedLogin = ""
    private var submittedType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomSheetLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createActivityComponent().injectLoginBottomSheetActivity(this)
        viewModel = ViewModelProvider(this, vmFactory)[OtpLoginViewModel::class.java]
        // OtpFragment takes the view model from this activity's scope, so the handler, the OTP
        // page and this activity all work on one OtpLoginViewModel instance.
        resultHandler = LoginResultHandler(this, viewModel)

        viewModel.base.actionLiveData.observe(this) { showAction(it) }
        viewModel.getOtpLiveData().observe(this) { onOtpResource(it) }
        binding.ivBack.setOnClickListener { onBackPressed() }
        // A tap outside the sheet asks the current page to dismiss itself; a page that doesn't
        // implement LoginCallbacks ignores the tap.
        binding.emptyView.setOnClickListener { (currentPage() as? LoginCallbacks)?.onDismiss() }

        val cached = viewModel.getCachedOrgSettings()?.data
        if (cached != null) {
            showPages(cached)
        } else {
            // Pages are built only on SUCCESS or ERROR; while loading, the pager has no adapter.
            val settings = viewModel.fetchOrgSettings(Locale.getDefault().country, TimeZone.getDefault().id)
            settings.observe(this) { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> showPages(resource.data?.data ?: OrgSettingsResponse.OrgSettings())
                    ResourceStatus.ERROR -> {
                        showErrorRes(R.string.some_error)
                        showPages(OrgSettingsResponse.OrgSettings())
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showPages(settings: OrgSettingsResponse.OrgSettings) {
        // Returns at once once pages exist, so a further settings emission can't rebuild the
        // pager.
        if (::quickPage.isInitialized) return
        // After recreation, FragmentPagerAdapter re-attaches the fragments it finds by tag instead
        // of calling getItem. The fields must therefore point at those restored instances, or
        // calls on them would reach fragments that are never shown.
        val restored = supportFragmentManager.fragments
        // Compares the exact class rather than using a type check, so a subclass instance isn't
        // taken as the quick page.
        quickPage = ((restored.firstOrNull { it.javaClass == LoginSheetFragment::class.java } as? LoginSheetFragment)
            ?: LoginSheetFragment()).apply { isPageActivated = true }
        formPage = restored.filterIsInstance<LoginSignupFragment>().firstOrNull()
            ?: LoginSignupFragment.newInstance(settings)
        otpPage = restored.filterIsInstance<OtpFragment>().firstOrNull()
            ?: OtpFragment.newInstance(settings.isRetryViaCallEnabled(), callingActivity != null)
        otpPage.listener = resultHandler
        val pages = listOf<Fragment>(quickPage, formPage, otpPage)
        // A limit of 2 keeps all three pages created, while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // resumes only the page in view.
        binding.loginViewPager.offscreenPageLimit = pages.size - 1
        binding.loginViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int) = pages[position]
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The initialisation check skips fragments re-attached during super.onCreate, before the
        // handler exists; showPages sets the listener on those fragments later.
        if (fragment is OtpFragment && ::resultHandler.isInitialized) fragment.listener = resultHandler
    }

    private fun currentPage(): Fragment? = when (binding.loginViewPager.currentItem) {
        PAGE_QUICK -> if (::quickPage.isInitialized) quickPage else null
        PAGE_FORM -> formPage
        else -> otpPage
    }

    /**
     * The pair's first value is 0 for a login-type request and 100 for a continue with an e-mail.
     * Posting delays the page change and the prefill until the listener callback has returned.
     */
    private fun showForm(credentials: Pair<Int, String?>) {
        binding.loginViewPager.post {
            binding.loginViewPager.currentItem = PAGE_FORM
            formPage.prefilledCredentials = credentials
        }
    }

    override fun onLoginRequested(loginType: String) {
        showForm(Pair(0, loginType))
    }

    override fun onContinue(email: String) {
        showForm(Pair(100, email))
    }

    override fun onLoginSubmitted(login: String) {
        hideKeyboard()
        submittedLogin = login
        // Type 0 when isValidPhoneNumber accepts the text and 1 otherwise; OtpFragment reuses this
        // type when it resends.
        submittedType = if (login.isValidPhoneNumber()) 0 else 1
        viewModel.sendOtp(login, COUNTRY_EXTENSION, viewModel.base.orgId, submittedType, false)
    }

    private fun onOtpResource(resource: Resource<GenerateOtp.GenerateOtpResponse>) {
        // The view check avoids touching the binding of a form page whose view isn't created; the
        // button shows loading only while the status is LOADING.
        if (formPage.view != null) formPage.binding.proceedButton.setLoading(resource.status == ResourceStatus.LOADING)
        if (resource.status == ResourceStatus.SUCCESS) {
            // A response without a session id reaches the OTP page as 0.
            otpPage.showOtpSent(submittedLogin, submittedType, resource.data?.sessionId ?: 0L)
            binding.loginViewPager.currentItem = PAGE_OTP
        }
    }

    private fun showAction(action: ViewAction) {
        when (action) {
            is ViewAction.ShowError -> showErrorMessage(action.errorMessage)
            is ViewAction.ShowMessage -> showToast(action.message)
            is ViewAction.ShowToast -> showToast(action.toastMessage)
            is ViewAction.SetLoading -> if (action.isLoading) showProgress() else hideProgress()
            else -> Unit
        }
    }

    override fun onCloseRequested() {
        finish()
    }

    override fun onBackPressed() {
        // On the OTP page Back returns to the form instead of leaving. Elsewhere the current
        // page's onFinish decides what happens, and the activity closes if the page doesn't
        // implement LoginCallbacks.
        if (binding.loginViewPager.currentItem == PAGE_OTP) {
            binding.loginViewPager.currentItem = PAGE_FORM
            return
        }
        val page = currentPage() as? LoginCallbacks
        if (page != null) page.onFinish() else finish()
    }

    companion object {
        /**
         * These indices match the order of the list built in showPages.
         */
        const val PAGE_QUICK = 0
        const val PAGE_FORM = 1
        const val PAGE_OTP = 2

        private const val COUNTRY_EXTENSION = "91"
    }
}
