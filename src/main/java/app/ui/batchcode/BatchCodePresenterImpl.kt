/*
 * Sends a batch code to the data layer's deleteBatch call along with the stored secret. The
 * request runs on the io scheduler, and its result is handled on the ui scheduler. Both outcomes
 * hide progress and report through showError: success passes null, and failure passes a message.
 */
package app.ui.batchcode

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.base.BaseResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchCodePresenterImpl<V: BatchCodeView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), BatchCodePresenter<V> {
    override fun submitBatchCode(batchCode: String) {
        mvpView.showProgress()
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(dataManager.deleteBatch(dataManager.getStoredSecret(), batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                    res ->
                        onBatchSuccess(res)
            }, {
                error ->
                    onBatchError(error)
            })
        )
    }

    private fun onBatchSuccess(baseResponse: BaseResponseModel) {
        // The response can arrive after the view has detached, so each callback returns early
        // instead of touching mvpView.
        if(!isViewAttached) return
        mvpView.hideProgress()
        mvpView.showError(null);
    }

    private fun onBatchError(throwable: Throwable) {
        if(!isViewAttached) return
        mvpView.hideProgress()
        // Only a RetrofitException supplies a message; any other throwable falls back to the
        // generic text.
        val error: RetrofitException? = if(throwable is RetrofitException) throwable else null
        mvpView.showError(error?.getErrorMessage() ?: "Some error occurred")
    }

}
