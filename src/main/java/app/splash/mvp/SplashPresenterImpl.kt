/*
 * Fetches organisation settings for the splash screen, holding the result until a fixed delay has
 * also elapsed so the splash stays visible at least that long. The request sends the device's
 * country and time-zone id along with the organisation id and code. On success the view shows the
 * settings, and the whole response is stored as JSON through the data manager. On any error the
 * view opens the login screen.
 */
package app.splash.mvp

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.splash.OrgSettingsResponse
import app.ui.base.BasePresenter
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashPresenterImpl<V : SplashView> @Inject constructor(dataManager: DataManager,
                                                              schedulerProvider: SchedulerProvider,
                                                              compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SplashPresenter<V> {

    override fun loadOrgSettings(orgId: Int, orgCode: String) {
        if (mvpView == null) return

        // zip waits for both sources. With the 1500 ms timer and a 400 ms response, the result
        // arrives at 1500 ms; with a 2000 ms response, it arrives at 2000 ms. The timer tick
        // itself is discarded.
        compositeDisposable.add(
                Observable.zip(
                        Observable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS),
                        dataManager.getOrgSettings(
                                Locale.getDefault().country,
                                TimeZone.getDefault().id,
                                orgId,
                                orgCode
                        ),
                        BiFunction<Long, OrgSettingsResponse, OrgSettingsResponse> { tick: Long, apiResponse: OrgSettingsResponse
                            ->
                            apiResponse
                        }
                )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ data ->
                            if (mvpView == null) return@subscribe

                            mvpView.showOrgSettings(data.data)

                            dataManager.setFcmToken(Gson().toJson(data))
                        }, {
                            if (mvpView == null) return@subscribe

                            mvpView.openLoginActivity()
                        })
        )
    }

    override fun isLoggedIn(): Boolean {
        return dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }

    companion object {
        private const val SPLASH_DELAY = 1500L
    }
}
