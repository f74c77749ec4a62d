/*
 * Loads the topics of a chapter for a batch from DataManager and passes them to a SelectTopicView,
 * with retry support. loadTopics runs the request on the io scheduler, observes the result on the
 * ui scheduler and adds the subscription to the shared CompositeDisposable. Results go to
 * handleTopics and errors to handleTopicsError. For a RetrofitException the error path stores both
 * ids in a tagged Bundle, and onRetry reads those same keys back to repeat loadTopics.
 */
package app.tutor.createtest.selecttopic;

import android.os.Bundle;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import app.data.model.tests.TopicsModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import javax.inject.Inject;

public class SelectTopicPresenter<V extends SelectTopicView> extends BasePresenter<V> implements SelectTopicMvpPresenter<V> {
    @Inject
    public SelectTopicPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onRetry(Bundle options, String tag) {
        // Only the topics tag triggers a reload, and a null tag throws. The keys must stay in step
        // with handleTopicsError; a missing key reads as 0.
        if (tag.equals("Get_Topics_API")) {
            loadTopics(options.getInt("param_chapter_id"), options.getInt("param_batch_id"));
        }
    }

    @Override
    public void loadTopics(final int chapterId, final int batchId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getTestChapterTopics(getDataManager().getStoredSecret(), chapterId, batchId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(topicsModel -> handleTopics(topicsModel), throwable -> handleTopicsError(chapterId, batchId, throwable)));
    }

    private void handleTopics(TopicsModel topicsModel) throws Exception {
        // Responses that arrive after the view detaches are ignored, and the progress indicator is
        // left as it was.
        if (isViewAttached()) {
            getMvpView().hideProgress();
            // The view gets two lists in a fixed order: the tutor topics first, then the other
            // topics.
            getMvpView().showTopics(topicsModel.getTopics().getTutorTopics(), topicsModel.getTopics().getOtherTopics());
        }
    }

    private void handleTopicsError(int chapterId, int batchId, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            Bundle args = new Bundle();
            args.putInt("param_chapter_id", chapterId);
            args.putInt("param_batch_id", batchId);
            // A throwable that is not a RetrofitException gets no API error handling; only the
            // progress indicator is hidden.
            if (throwable instanceof RetrofitException) {
                handleApiError((RetrofitException) throwable, args, "Get_Topics_API");
            }
            getMvpView().hideProgress();
        }
    }
}
