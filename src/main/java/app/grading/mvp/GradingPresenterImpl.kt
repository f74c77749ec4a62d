/*
 * Loads and saves grade statistics through the data manager on the io scheduler and delivers
 * results to the view on the ui scheduler. Each call shows progress first and hides it on either
 * outcome, but only while the view is still attached. Each subscription is added to the shared
 * composite disposable. Failures other than HTTP 406 go to handleApiError with a bundle and a
 * method tag. onRetry uses that tag to replay the same call, rebuilding the JSON body for a save
 * from the bundled string.
 */
package app.grading.mvp

import android.os.Bundle
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class GradingPresenterImpl<V : GradingView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GradingPresenter<V> {

    override fun fetchGrades() {
        mvpView.showProgress()
        compositeDisposable.add(
                dataManager.getGradeStats(dataManager.getStoredSecret())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ data ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            // A response whose grades field is null only hides progress, and the
                            // view is told nothing else.
                            val setting = data.grades
                            if (setting != null) {
                                mvpView.showGradingSetting(setting)
                            }
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            // 406 responses are not passed to the error handler
                            if (!(throwable is RetrofitException && throwable.statusCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE)) {
                                // The failure is passed as a RetrofitException only when it is
                                // one; any other throwable arrives as null. The bundle stays empty
                                // because a grade fetch needs no arguments to retry.
                                handleApiError(throwable as? RetrofitException, Bundle(), API_GET_GRADES)
                            }
                        })
        )
    }

    override fun onRetry(bundle: Bundle?, fromMethod: String?) {
        when (fromMethod) {
            API_UPDATE_GRADES -> {
                // The saved body string is parsed back into JSON and resent only when it is
                // non-empty. The cast expects the text that updateGrades stored under
                // PARAM_JSON_OBJ.
                val queryObject = JsonParser().parse(bundle?.getString(PARAM_JSON_OBJ, ""))
                if (DateUtils2.isTextNotEmpty(bundle?.getString(PARAM_JSON_OBJ, "")))
                    updateGrades(queryObject as JsonObject)
            }
            API_GET_GRADES -> {
                fetchGrades()
            }
        }
    }

    override fun updateGrades(variables: JsonObject?) {
        mvpView.showProgress()
        compositeDisposable.add(
                dataManager.updateGradeStats(dataManager.getStoredSecret(), variables)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            mvpView.onGradesSaved()
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            if (!(throwable is RetrofitException && throwable.statusCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE)) {
                                handleApiError(
                                        throwable as? RetrofitException,
                                        Bundle().apply {
                                            // variables.toString() serialises the request JSON so
                                            // that onRetry can parse the same body back and resend
                                            // it.
                                            putString(PARAM_JSON_OBJ,variables.toString())
                                        },
                                        API_UPDATE_GRADES
                                )
                            }
                        })
        )
    }

    companion object {

        /**
         * These tags are passed to handleApiError and matched in onRetry to choose which call to
         * replay. PARAM_JSON_OBJ is the bundle key for the saved request body.
         */
        const val API_UPDATE_GRADES = "API_UPDATE_GRADES"
        const val API_GET_GRADES = "API_GET_GRADES"
        const val PARAM_JSON_OBJ = "PARAM_JSON_OBJ"
    }
}
