/*
 * Start screen. onCreate attaches the presenter and asks it to load the organisation's settings.
 * The presenter answers through showOrgSettings, which ignores the settings object and opens the
 * home for a logged-in user, or the login screen otherwise; either way this activity finishes.
 */
package app.ui.common.splash

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.CoachingApplication
import app.chat.enums.AppHelper
import app.data.model.splash.OrgSettingsResponse
import app.splash.mvp.SplashPresenter
import app.splash.mvp.SplashView
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R

/**
 * The launcher: loads the organisation's settings, then opens login for a new user or the home
 * screen of a signed-in user's role.
 */
class KSplashActivity : BaseActivity(), SplashView {

    lateinit var splashPresenter: SplashPresenter<SplashView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.tv_splash_title).text = getString(R.string.app_name)
        createActivityComponent().injectSplashActivity(this)
        splashPresenter.onAttach(this)
        // org_id must be a numeric string resource, since toInt throws NumberFormatException
        // otherwise, right in onCreate.
        splashPresenter.loadOrgSettings(getString(R.string.org_id).toInt(), getString(R.string.org_code))
    }

    override fun onDestroy() {
        splashPresenter.onDetach()
        super.onDestroy()
    }

    override fun showOrgSettings(orgSettings: OrgSettingsResponse.OrgSettings?) {
        if (splashPresenter.isLoggedIn()) openHome() else openLoginActivity()
    }

    override fun getDeviceToken(): String? {
        return CoachingApplication.deviceToken ?: dataManager.getStoredLanguage()
    }

    override fun getAppVersion(): String? {
        return packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun openLoginActivity(modeVar: Int) {
        val intent = Intent().setClassName(this, LOGIN_ACTIVITY)
        intent.putExtra(EXTRA_MODE, modeVar)
        startActivity(intent)
        // finish keeps the splash off the back stack below login.
        finish()
    }

    private fun openHome() {
        val home = when (dataManager.getStoredVersionCode()) {
            AppHelper.UserRole.STUDENT.value -> STUDENT_HOME_ACTIVITY
            AppHelper.UserRole.PARENT.value -> PARENT_HOME_ACTIVITY
            else -> TUTOR_HOME_ACTIVITY
        }
        val intent = Intent().setClassName(this, home)
        // Extras the splash was launched with are passed on to the home screen.
        getIntent().extras?.let { intent.putExtras(it) }
        // Clearing the task removes the splash and anything under it from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Targets are started by class-name string through setClassName, so a renamed or moved
     * activity shows up only as ActivityNotFoundException at startActivity.
     */
    companion object {
        const val EXTRA_MODE = "mode"

        const val LOGIN_ACTIVITY = "app.ui.common.loginV2.LoginBottomSheetActivity"
        const val STUDENT_HOME_ACTIVITY = "app.ui.student.home.StudentHomeActivity"
        const val PARENT_HOME_ACTIVITY = "app.ui.parent.home.ParentHomeActivity"
        const val TUTOR_HOME_ACTIVITY = "app.ui.tutor.home.HomeActivity"
    }
}
