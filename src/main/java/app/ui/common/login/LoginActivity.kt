/*
 * Shows three onboarding slides with page dots, sends both entry buttons to the login sheet
 * activity, and starts a guest login through LoginViewModel. The view model's login result,
 * observed from onCreate, drives the progress indicator and the error message. On success, the
 * result replaces the task with the home screen picked by the user's role.
 */
package app.ui.common.login

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.model.login_signup_otp.UserLoginDetails
import app.databinding.LoginActivityBinding
import app.login.flow.LoginViewModel
import app.login.flow.SplashSlideFragment
import app.ui.base.BaseActivity
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.splash.KSplashActivity
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

/**
 * The login screen: the onboarding slides, the way to the mobile / e-mail login sheet, and the
 * guest login for the app's organisation.
 */
class LoginActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: LoginActivityBinding
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to run before the view model is built, because vmFactory is only set by
        // inject and reading the lateinit earlier would throw.
        createActivityComponent().inject(this)
        viewModel = ViewModelProvider(this, vmFactory)[LoginViewModel::class.java]

        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = SLIDES

            override fun createFragment(position: Int): Fragment = SplashSlideFragment.newInstance(position)
        }
        // The mediator ties the dots to the pager's position; the empty configure lambda gives the
        // tabs no text or icon.
        TabLayoutMediator(binding.dotsLayout, binding.viewPager2) { _, _ -> }.attach()

        binding.llEnterNo.setOnClickListener { openLoginSheet() }
        binding.btnContinue.setOnClickListener { openLoginSheet() }
        binding.tvGuestLogin.setOnClickListener { viewModel.loginWithOrgId(orgId) }
        viewModel.loginResult.observe(this) { onLoginResult(it) }
    }

    private fun openLoginSheet() {
        startActivity(Intent().setClassName(this, KSplashActivity.LOGIN_ACTIVITY))
    }

    private fun onLoginResult(resource: Resource<UserLoginDetails>) {
        when (resource.status) {
            ResourceStatus.LOADING -> showProgress()
            ResourceStatus.SUCCESS -> {
                hideProgress()
                openHome()
            }
            ResourceStatus.ERROR -> {
                hideProgress()
                showErrorRes(R.string.some_error)
            }
            else -> Unit
        }
    }

    private fun openHome() {
        // The role checks run in order, so a user for whom both isTutor and isParent hold goes to
        // the tutor home, and a user for whom neither holds goes to the student home.
        val home = when {
            viewModel.isTutor() -> KSplashActivity.TUTOR_HOME_ACTIVITY
            viewModel.isParent() -> KSplashActivity.PARENT_HOME_ACTIVITY
            else -> KSplashActivity.STUDENT_HOME_ACTIVITY
        }
        val intent = Intent().setClassName(this, home)
        // NEW_TASK with CLEAR_TASK starts home as a fresh task with nothing under it, so Back from
        // home doesn't return to this screen; finish() then ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * The pager's item count, so SplashSlideFragment.newInstance receives positions 0, 1 and
         * 2.
         */
        private const val SLIDES = 3
    }
}
