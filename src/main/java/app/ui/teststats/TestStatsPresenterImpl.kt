/*
 * Loads a student's test statistics for the view, with retry support. fetchTestStats shows
 * progress and requests getCourseTestStats on the io scheduler, and the result or error is handled
 * on the ui scheduler. On failure the three ids are stored in a bundle tagged API_TEST_STATS,
 * which onRetry reads back to call fetchTestStats again.
 */
package app.ui.teststats

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.tests.student.StudentTestStatsModelv2
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TestStatsPresenterImpl<V:TestStatsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TestStatsPresenter<V>{
    /**
     * The PARAM_* keys must match between onTestStatsError, which writes the bundle, and onRetry,
     * which reads it.
     */
    companion object {
        const val API_TEST_STATS = "API_TEST_STATS"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_CONTENT_ID = "PARAM_CONTENT_ID"
        const val PARAM_BATCH_TEST_ID = "PARAM_BATCH_TEST_ID"
    }

    private fun onTestStatsLoaded(studentTestStatsModelv2: StudentTestStatsModelv2) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()

        mvpView.showTestStats(studentTestStatsModelv2.getStudentTestStats()!!)
    }

    /**
     * showProgress is called without the isViewAttached check the callbacks use, so a view must be
     * attached here.
     */
    override fun fetchTestStats(courseId: Int, batchTestId: String, contentId: Int) {
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getCourseTestStats(dataManager.storedSecret,courseId,batchTestId,contentId,null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { studentTestStatsModelv2 ->
                    onTestStatsLoaded(studentTestStatsModelv2)
                },
                { onTestStatsError(courseId,contentId,batchTestId,it) })
        )
    }

    private fun onTestStatsError(courseId: Int,contentId: Int,batchTestId: String,throwable: Throwable){
        if (!isViewAttached){
            return
        }
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putInt(PARAM_COURSE_ID,courseId)
        bundle.putInt(PARAM_CONTENT_ID,contentId)
        bundle.putString(PARAM_BATCH_TEST_ID,batchTestId)
        // The safe cast turns any non-Retrofit throwable into null, so handleError still gets the
        // bundle and tag but no exception.
        handleError(throwable as? RetrofitException,bundle,API_TEST_STATS)
    }

    /**
     * Other tags are ignored. A missing course or content id reads as 0 from the bundle, while a
     * missing batch id or bundle makes !! throw.
     */
    override fun onRetry(bundle: Bundle?, tag: String?) {
        if(tag == API_TEST_STATS){
            val courseId = bundle!!.getInt(PARAM_COURSE_ID)
            val batchTestId = bundle.getString(PARAM_BATCH_TEST_ID)
            fetchTestStats(courseId,batchTestId!!,bundle.getInt(PARAM_CONTENT_ID))
        }
    }
}
