/*
 * Loads one batch's class timings for a given day and deletes a class, moving a ClassTimingView
 * through progress, result and error states. Both requests run on the io scheduler, deliver on the
 * ui scheduler and are held in compositeDisposable. Each callback first returns if the view has
 * detached. A successful fetch replaces the list that getTimings returns. On failure the request
 * arguments go into a Bundle under an api tag, and retryFailedRequest reads that Bundle back to
 * repeat the call, so keys and tags must match in both places.
 */
package app.batch.timings

import android.os.Bundle
import app.chat.enums.AppHelper
import app.data.DataManager
import app.ui.common.util.isInvalid
import app.data.model.base.BaseResponseModel
import app.data.model.batch.batchtiming.BatchTimingModel
import app.data.model.batch.overview.Timing
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ClassTimingPresenter<V : ClassTimingView> @Inject constructor(dataManager: DataManager,
                                                                    schedulerProvider: SchedulerProvider,
                                                                    compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TimingsPresenter<V> {

    /**
     * Replaced whole by each non-empty fetch; an empty or failed fetch leaves the earlier list in
     * place.
     */
    private var timings = ArrayList<Timing>()

    override fun removeTiming(classId: Int) {

        // Both delete callbacks close this progress with hideLoading.
        mvpView.showDeleteProgress()
        compositeDisposable.add(dataManager.deleteBatchClass(dataManager.getStoredSecret(), classId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onClassDeleted(it)
                }, {
                    onClassDeleteError(classId, it)
                }))
    }

    override fun getTimings() = timings

    override fun hasPermission(accessType: Int): Boolean {

        // True only when accessType equals dataManager.versionCode.
        return accessType == dataManager.versionCode

    }

    override fun retryFailedRequest(params: Bundle?, apiTag: String?) {

        when (apiTag) {

            "FETCH_CLASS_TIMING" -> {

                // getInt gives -1 for an absent key, so the Tristate.INVALID fallback applies only
                // when params itself is null.
                fetchTimings(params?.getInt("PARAM_DAY", -1)
                        ?: AppHelper.Tristate.INVALID.value,
                        params?.getInt("PARAM_BATCH_ID", -1)
                                ?: AppHelper.Tristate.INVALID.value)
            }

            "DELETE_CLASS_API" -> {

                // Repeats the delete with the class id that onClassDeleteError stored.
                removeTiming(params?.getInt("PARAM_CLASS_ID", -1)
                        ?: AppHelper.Tristate.INVALID.value)
            }


        }
    }

    override fun fetchTimings(day: Int, batchId: Int) {

        // A rejected day or batch id returns before showProgress, so the view shows no change.
        if (day.isInvalid() || batchId.isInvalid())
            return
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getBatchClassTiming(dataManager.getStoredSecret(), batchId, day)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onTimingsFetched(it)
                }, {
                    onTimingsFetchError(day, batchId, it)
                }))
    }

    private fun onClassDeleted(response: BaseResponseModel) {

        // Results arrive asynchronously on the ui scheduler, so the view may have gone by then;
        // the response body is not read.
        if (!isViewAttached)
            return

        mvpView.hideLoading()
        mvpView.showDeleteSuccess()
        // Lets the screen refresh after the deletion, as after a fetch.
        mvpView.onDataChanged()
    }

    private fun onClassDeleteError(classId: Int, throwable: Throwable) {

        if (!isViewAttached)
            return

        val params = Bundle()
        params.putInt("PARAM_CLASS_ID", classId)
        // A failure that is not a RetrofitException reaches handleError as null.
        handleError(throwable as? RetrofitException, params, "DELETE_CLASS_API")
        mvpView.hideLoading()
    }


    private fun onTimingsFetched(response: BatchTimingModel) {

        if (!isViewAttached)
            return

        // This local list shadows the field until it is assigned below.
        val timings = response.data?.timings

        // A missing list and an empty list both show the empty state and keep the stored list.
        if (timings == null || timings.isEmpty())
            mvpView.showEmptyState()
        else {

            this.timings = timings
            mvpView.showTimings()
        }

        mvpView.hideProgress()
        // Called on both the empty and the filled branch.
        mvpView.onDataChanged()
    }

    private fun onTimingsFetchError(day: Int, batchId: Int, throwable: Throwable) {

        if (!isViewAttached)
            return
        // The empty state is shown before handleError, and progress is hidden only after it.
        mvpView.showEmptyState()

        val params = Bundle()
        params.putInt("PARAM_DAY", day)
        params.putInt("PARAM_BATCH_ID", batchId)
        handleError(throwable as? RetrofitException, params, "FETCH_CLASS_TIMING")
        mvpView.hideProgress()
    }
}
