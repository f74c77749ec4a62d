/*
 * Loads the chapter list for a subject and batch from DataManager and passes it to a
 * SelectChapterView, with retry support. loadChapters runs the request on the io scheduler,
 * delivers the result on the ui scheduler and adds the subscription to the shared
 * CompositeDisposable. Success goes to handleChapters and failure to handleChaptersError. On a
 * RetrofitException the error path packs both ids into a Bundle and tags it, and onRetry later
 * reads the same keys and tag to call loadChapters again.
 */
package app.tutor.createtest.selectchapter;

import android.os.Bundle;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import app.data.model.base.NameIdModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import javax.inject.Inject;

public class SelectChapterPresenter<V extends SelectChapterView> extends BasePresenter<V> implements SelectChapterMvpPresenter<V> {
    @Inject
    public SelectChapterPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onRetry(Bundle options, String tag) {
        // Only the chapters tag triggers a reload, and a null tag throws here. The Bundle keys
        // must match those written in handleChaptersError; a missing key reads as 0.
        if (tag.equals("Get_Chapters_API")) {
            loadChapters(options.getInt("param_subject_id"), options.getInt("param_batch_id"));
        }
    }

    @Override
    public void loadChapters(final int subjectId, final int batchId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getChapters(getDataManager().getStoredSecret(), subjectId, batchId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(nameIdModel -> handleChapters(nameIdModel), throwable -> handleChaptersError(subjectId, batchId, throwable)));
    }

    private void handleChapters(NameIdModel nameIdModel) throws Exception {
        // A result that arrives after the view has detached is dropped entirely, including the
        // hiding of the progress indicator.
        if (isViewAttached()) {
            getMvpView().hideProgress();
            getMvpView().showChapters(nameIdModel.getData().getList());
        }
    }

    private void handleChaptersError(int subjectId, int batchId, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            Bundle args = new Bundle();
            args.putInt("param_subject_id", subjectId);
            args.putInt("param_batch_id", batchId);
            // Any other throwable skips API error handling, so the only thing that happens is that
            // the progress indicator is hidden.
            if (throwable instanceof RetrofitException) {
                handleApiError((RetrofitException) throwable, args, "Get_Chapters_API");
            }
            getMvpView().hideProgress();
        }
    }
}
