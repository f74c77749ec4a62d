/*
 * Runs the course-overview screen's network calls: editing a course, loading its overview and
 * loading categories. Each call shows progress, runs on the io scheduler, delivers on the ui
 * scheduler and is added to the shared CompositeDisposable. Results reach the view only while it
 * is attached. A successful overview load starts a category load with -1, so new categories arrive
 * after the overview. Retryable failures pack their arguments into a Bundle under the companion
 * keys and an API tag, which retryRequest reads back to repeat the same call.
 */
package app.videostore.categories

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

class CourseOverviewPresenter<V : CourseOverviewView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) : BasePresenter<V>(
        dataManager,
        schedulerProvider,
        compositeDisposable), CoursePresenter<V> {
    /**
     * A 401 failure only hides progress. Any other failure shows the error message, which is null
     * when the throwable is not a RetrofitException. Only a retryable failure also stores the
     * model as a JSON string for retryRequest.
     */
    override fun updateCourse(updateModel: JsonObject) {
        mvpView.showProgress()
        compositeDisposable.add(
                dataManager.editCourse(dataManager.storedSecret, updateModel)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            // Skips all view calls once the view is detached, because mvpView
                            // cannot be used then.
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            mvpView.onCourseUpdated()
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            when {
                                (throwable as? RetrofitException)?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    // unauthorized: no error is shown
                                }
                                else -> {
                                    mvpView.showError((throwable as? RetrofitException)?.errorMessage)
                                    if ((throwable as? RetrofitException)?.canRetry() == true) {
                                        val data = Bundle().apply {
                                            putString(PARAM_UPDATE_MODEL, updateModel.toString())
                                        }
                                        handleApiError(throwable as? RetrofitException?, data, API_UPDATE_COURSE)
                                    }
                                }
                            }
                        })
        )
    }

    override fun fetchOverview(courseId: Int, all: Boolean) {
        mvpView.showProgress()
        compositeDisposable.add(
                dataManager.fetchOverview(dataManager.storedSecret, courseId, all)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            // fetchCategories shows progress again at once, so the spinner stays
                            // up until categories arrive.
                            fetchCategories(-1)
                            mvpView.showOverview(it.overviewModel)
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            // A 406 failure shows its message, and a retryable one is handed on
                            // for retry. Any other failure only hides progress.
                            when {
                                (throwable as? RetrofitException)?.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                                    mvpView.showError((throwable as? RetrofitException)?.errorMessage)
                                }
                                (throwable as? RetrofitException)?.canRetry() == true -> {
                                    val data = Bundle().apply {
                                        putInt(PARAM_COURSE_ID, courseId)
                                        putBoolean(PARAM_ALL, all)
                                    }
                                    handleApiError(throwable as? RetrofitException?, data, API_GET_OVERVIEW)
                                }
                            }
                        })
        )
    }

    override fun retryRequest(bundle: Bundle?, apiTag: String?) {
        when (apiTag) {
            API_GET_OVERVIEW -> {
                bundle?.apply {
                    // If the bundle lacks a course id, the overview is fetched again with -1; a
                    // null bundle skips the retry. The retry passes the failed call's all.
                    val courseId = getInt(PARAM_COURSE_ID, -1)
                    fetchOverview(courseId, getBoolean(PARAM_ALL))
                }
            }
            API_UPDATE_COURSE -> {
                // The update model is parsed back from the string saved by updateCourse, and the
                // cast below runs only when DateUtils2.isTextNotEmpty accepts that string.
                val queryVariables = JsonParser().parse(bundle?.getString(PARAM_UPDATE_MODEL, ""))
                val isDataNotEmpty = DateUtils2.isTextNotEmpty(bundle?.getString(PARAM_UPDATE_MODEL, ""))
                if (isDataNotEmpty)
                    updateCourse(queryVariables as JsonObject)
            }
        }
    }

    /**
     * Bundle keys and API tags shared by the error handlers, which write them, and retryRequest,
     * which reads them.
     */
    companion object{
        const val PARAM_UPDATE_MODEL = "PARAM_UPDATE_MODEL"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_ALL = "PARAM_ALL"
        const val API_UPDATE_COURSE = "API_UPDATE_COURSE"
        const val API_GET_OVERVIEW = "API_GET_OVERVIEW"
    }

    // -1 means no selected category, sent as an empty value
    fun categoryIdsParam(selectedCategory: Int): String {
        // Wraps one id as a list: 12 gives "[12]", and -1 gives "".
        return if (selectedCategory != -1) "[${selectedCategory}]" else ""
    }

    /**
     * -1 asks for categories with no selection and sends the result to showNewCategories; any
     * other id goes to showCategories. A 406 failure shows its message, and other failures only
     * hide progress.
     */
    fun fetchCategories(selectedCategory: Int) {
        mvpView.showProgress()
        compositeDisposable.add(
                dataManager.getCategoryList(dataManager.storedSecret, categoryIdsParam(selectedCategory))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            if (selectedCategory == -1)
                                mvpView.showNewCategories(it.data?.categories)
                            else
                                mvpView.showCategories(it.data?.categories)
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe
                            mvpView.hideProgress()
                            when {
                                (throwable as? RetrofitException)?.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                                    mvpView.showError((throwable as? RetrofitException)?.errorMessage)
                                }
                                else -> {
                                    val data = Bundle()
                                }
                            }
                        })
        )
    }

}
