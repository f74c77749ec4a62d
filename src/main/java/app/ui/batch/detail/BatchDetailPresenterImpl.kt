/*
 * Loads a batch's tab order and its overview for the detail view. Each fetch shows progress, runs
 * on the io scheduler and is handled on the ui scheduler. Success handlers hide progress and pass
 * non-null data to the view. Error handlers put the batch code in a Bundle tagged with the API
 * name and pass it to handleApiError. onRetry later reads that tag and code to re-run the matching
 * fetch. Every handler returns early when the view is detached, so it touches neither the view nor
 * progress.
 */
package app.ui.batch.detail

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.common.util.isYes
import app.data.model.batch.list.BatchDetailResponseModel
import app.data.model.batch.list.BatchList
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchDetailPresenterImpl<V : BatchDetailView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchDetailPresenter<V> {

    /**
     * The two API tags differ, so at most one branch runs; a null bundle or missing code skips the
     * retry.
     */
    override fun onRetry(retryBundle: Bundle?, apiTag: String?) {
        if (apiTag == API_TAB_SETTINGS) {
            val batchCode = retryBundle?.getString(PARAM_BATCH_CODE)
            batchCode?.let { fetchBatchTabSettings(it) }
        }
        if (apiTag == API_BATCH_DETAIL && retryBundle?.containsKey(PARAM_BATCH_CODE) == true) {
            val batchCode = retryBundle.getString(PARAM_BATCH_CODE)
            batchCode?.let { fetchBatchDetail(it) }
        }
    }

    /**
     * False when organization details are absent, otherwise decided by isYes on the resources
     * flag.
     */
    override fun isResourcesEnabled(): Boolean {
        val orgDetails = organizationDetails
        return orgDetails != null && isYes(orgDetails.isResourcesFeature)
    }

    override fun fetchBatchTabSettings(batchCode: String) {
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.getBatchTabOrder(dataManager.storedSecret, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ this.handleTabSettingsResponse(it) }, { this.handleTabSettingsError(batchCode, it) })
        )
    }

    override fun fetchBatchDetail(batchCode: String) {
        mvpView.showProgress()
        val mode = dataManager.storedSecret
        // A savedCount of -1 is sent as null; for example, 5 is passed through as 5.
        var count: Int? = null
        if (dataManager.savedCount != -1) {
            count = dataManager.savedCount
        }
        compositeDisposable.add(
            dataManager.getBatchOverview(mode, batchCode, count)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ this.handleBatchDetailResponse(it) }, { this.handleBatchDetailError(batchCode, it) })
        )
    }

    private fun handleTabSettingsResponse(batchTabsOrderSettings: BatchTabsOrderSettings?) {
        // Returning before hideProgress means a detached view never gets a call.
        if (!isViewAttached) return
        mvpView.hideProgress()
        batchTabsOrderSettings?.let { mvpView.showBatchTabSettings(it) }
    }

    private fun handleTabSettingsError(batchCode: String, error: Throwable) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString(PARAM_BATCH_CODE, batchCode)
        // A non-Retrofit error reaches handleApiError as null through the safe cast.
        handleApiError(error as? RetrofitException, bundle, API_TAB_SETTINGS)
    }

    private fun handleBatchDetailResponse(batchDetailResponseModel: BatchDetailResponseModel<BatchList>) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        // When data is null, progress is still hidden but nothing is shown.
        if (batchDetailResponseModel.data != null) {
            val data: BatchList? = batchDetailResponseModel.data
            data?.let { mvpView.showBatchDetail(it) }
        }
    }

    private fun handleBatchDetailError(batchCode: String, error: Throwable) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString(PARAM_BATCH_CODE, batchCode)
        handleApiError(error as? RetrofitException, bundle, API_BATCH_DETAIL)
    }

    /**
     * These keys are shared by the error handlers and onRetry, so changing one side alone breaks
     * retries.
     */
    companion object {
        private const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        private const val API_TAB_SETTINGS = "API_TAB_SETTINGS"
        private const val API_BATCH_DETAIL = "API_BATCH_DETAIL"
    }
}
