/*
 * Fetches the tutor's batch list through DataManager on the io scheduler and hands the list to the
 * view on the ui scheduler. Progress is shown before the request and hidden after either outcome,
 * but only if the view is still attached. A RetrofitException failure goes to onError tagged
 * Batches_API, and onRetry with that tag simply calls loadBatches again.
 */
package app.ui.tutor.testtype.batches;

import android.os.Bundle;

import app.data.model.batch.list.BatchBaseListModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class TestTypeBatchPresenterImpl<V extends TestTypeBatchView> extends BasePresenter<V> implements TestTypeBatchPresenter<V> {

    @Inject
    public TestTypeBatchPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void onBatchesLoaded(BatchBaseListModel batchBaseListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showBatches(batchBaseListModel.getData());
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        // Any other throwable only hides the progress.
        if (throwable instanceof RetrofitException) {
            // No bundle is needed because loadBatches takes no arguments.
            onError((RetrofitException) throwable, null, "Batches_API");
        }
    }

    @Override
    public void onRetry(Bundle bundle, String tag) {
        if (tag.equals("Batches_API")) {
            loadBatches();
        }
    }

    public void loadBatches() {
        getMvpView().showProgress();
        // Both filter arguments are null and no paging state is kept, so every call sends the same
        // request.
        getCompositeDisposable().add(getDataManager().getTutorBatchList(getDataManager().getStoredSecret(), null, null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchBaseListModel -> onBatchesLoaded(batchBaseListModel), throwable -> onBatchesError(throwable)));

    }

}
