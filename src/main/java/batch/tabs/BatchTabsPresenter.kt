/*
 * Loads and saves a batch's tab order through DataManager with RxJava, running each request on the
 * io scheduler and handling its result on the ui scheduler. Each call shows progress first. Its
 * success or error handler returns at once if the view has detached; otherwise it hides progress
 * and either passes the result to the view or hands the error to handleApiError. Subscriptions go
 * into compositeDisposable, and both requests send dataManager.storedSecret with the batch code.
 */
package batch.tabs

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchTabsPresenter<V : BatchTabsMvpView> @Inject constructor(dataManager: DataManager,
                                                                   schedulerProvider: SchedulerProvider,
                                                                   compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchTabsMvpPresenter<V> {

    override fun fetchBatchSettings(batchCode: String) {
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getBatchTabOrder(dataManager.storedSecret, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe({ batchTabsOrderSettings -> onBatchSettingsLoaded(batchTabsOrderSettings) },
                        { throwable -> onBatchSettingsError(throwable) }))
    }


    private fun onBatchSettingsLoaded(batchTabsOrderSettings: BatchTabsOrderSettings) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()
        mvpView.showTabsOrder(batchTabsOrderSettings)
    }

    private fun onBatchSettingsError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()
        // Errors that are not RetrofitException reach handleApiError as null; both error paths
        // pass the same tag string.
        handleApiError(throwable as? RetrofitException, null, "API_GET_ONLINE_COURSES")

    }


    override fun saveTabsOrder(jsonTabsObject: JsonObject, batchCode: String) {
        mvpView.showProgress()
        compositeDisposable.add(dataManager.updateBatchTabs(dataManager.storedSecret, jsonTabsObject, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe({ baseResponseModel -> onTabsSaved(baseResponseModel) },
                        { throwable -> onTabsSaveError(throwable) }))
    }

    /**
     * The response body is not read: any successful emission counts as saved.
     */
    private fun onTabsSaved(baseResponseModel: BaseResponseModel) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()
        mvpView.onTabsSavedSuccess()
    }

    private fun onTabsSaveError(throwable: Throwable) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()
        handleApiError(throwable as? RetrofitException, null, "API_GET_ONLINE_COURSES")
    }

}
