/*
 * Presents the store's tab screen through the VideoStorePresenter contract. resetStore fetches the
 * tab list. On failure it shows a 406 error's message directly or hands the error to
 * handleApiError tagged API_FETCH_TABS, and onApiRetry answers that tag by calling resetStore
 * again. loadTabs asks for a survey hash for the organization's code, then either opens a survey
 * or routes a deeplink, at most once per pending check on the global CoachingApplication flag.
 */
package app.videostore

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.chat.enums.DeeplinkRouter
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.CoachingApplication
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class StoreTabsPresenter<V: StoreTabsView>
@Inject
constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider,
            compositeDisposable: CompositeDisposable): BasePresenter<V>(
        dataManager, schedulerProvider, compositeDisposable), VideoStorePresenter<V> {

    override fun resetStore() {
        mvpView.showProgress()

        compositeDisposable.add(dataManager.getCoursesTabList(dataManager.storedSecret)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if(!isViewAttached) return@subscribe

                    mvpView.hideProgress()
                    mvpView.showTabs(it.tabsData.tabs)
                },
                {
                    if(!isViewAttached) return@subscribe
                    mvpView.hideProgress()

                    // A RetrofitException with a 406 status shows its own message. Other Retrofit
                    // errors and non-Retrofit errors (passed as null) both go to handleApiError
                    // without a bundle, since a tab retry needs no arguments.
                    val error: RetrofitException? = (it as? RetrofitException)

                    error?.let {
                        if(it.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) mvpView.showError(it.errorMessage)
                        else handleApiError(it, null, API_FETCH_TABS)
                    } ?: handleApiError(null, null, API_FETCH_TABS)

                }))
    }

    /**
     * Shows no progress and ignores failures. The success path is wrapped in try/catch, so an
     * exception while routing is only printed.
     */
    override fun loadTabs(context: Context?) {
        compositeDisposable.add(dataManager.
                getSurveyMonkeyHash(dataManager.storedSecret,
                        organizationDetails?.orgCode,
                        "COURSE",
                        "")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    try {
                        if (it.data == null)
                            return@subscribe


                        // Type 0 opens the survey whether or not context is null. A negative type,
                        // or any positive type without a context, stops here without touching the
                        // deeplink flag. For example, type 2 with a context goes on to the pending
                        // check.
                        if (context == null || it.data.type <= 0) {
                            if (it.data.type == 0) {
                                mvpView.openSurvey(it.data.surveyHash)
                            }
                            return@subscribe
                        }

                        // the flag is cleared here, so the deeplink below is handled at most once
                        if (!CoachingApplication.isDeeplinkCheckPending)
                            return@subscribe

                        CoachingApplication.isDeeplinkCheckPending = false

                        // skip a deeplink whose hash is already the stored one
                        if (it.data.type == 1 && dataManager.getStringByIndex(3) == it.data.deeplinkHash) {
                            return@subscribe
                        }


                        // The pending flag is already cleared at this point, so an absent deeplink
                        // or empty screen still uses up the single check.
                        if (it.data.deeplink == null || TextUtils.isEmpty(it.data.deeplink.screen)) {
                            return@subscribe
                        }

                        // The hash is written under index 3, the same index the type 1 check above
                        // reads, before routing with the stored version code.
                        dataManager.setSelectedEnvironment(it.data.deeplinkHash, 3)
                        DeeplinkRouter.handleDeeplink(context, it.data.deeplink, dataManager.storedVersionCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    if (!isViewAttached) return@subscribe
                })
        )
    }

    /**
     * Delegates to DataManager.isTokenValid with the survey hash.
     */
    override fun shouldShowSurvey(hash: String): Boolean = dataManager.isTokenValid(hash)

    override fun onApiRetry(bundle: Bundle?, apiTag: String?) {
        if(apiTag == API_FETCH_TABS) resetStore()
    }

    companion object {
        const val API_FETCH_TABS = "API_FETCH_TABS"
    }
}
