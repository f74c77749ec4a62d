/*
 * Splash screen hooks: show organisation settings, supply the device token and app version, and
 * open login.
 */
package app.splash.mvp

import app.ui.base.MvpView
import app.data.model.splash.OrgSettingsResponse

interface SplashView : MvpView {

    fun showOrgSettings(orgSettings: OrgSettingsResponse.OrgSettings?)

    fun getDeviceToken(): String?

    fun openLoginActivity(modeVar: Int = 0)

    fun getAppVersion(): String?
}
