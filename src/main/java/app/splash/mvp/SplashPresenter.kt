/*
 * Contract for the splash screen: fetch organisation settings and report login state.
 */
package app.splash.mvp

import app.ui.base.MvpPresenter

interface SplashPresenter<V : SplashView> : MvpPresenter<V> {

    fun loadOrgSettings(orgId: Int, orgCode: String)

    fun isLoggedIn(): Boolean
}
