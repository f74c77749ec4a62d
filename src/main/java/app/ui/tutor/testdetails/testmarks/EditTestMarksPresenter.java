/*
 * Presents statistics for a batch test. It pages through per-student batch stats twenty at a time,
 * fetches one student's stats by batch code, and looks up a test link. Each request runs on the io
 * scheduler, delivers on the ui scheduler and is added to the shared composite disposable, and
 * each handler first checks that the view is still attached. The fields offset, canLoadMore and
 * loading drive paging: loadStudentStats reads offset, onBatchStatsLoaded advances it, and
 * resetPagination returns to the first page. A failed request passes a Bundle of its arguments and
 * an API tag to handleError, and onRetry uses that tag to repeat the call.
 */
package app.ui.tutor.testdetails.testmarks;

import android.os.Bundle;

import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.tests.stats.BatchStatsModel;
import app.data.model.tests.student.StudentTestStatsModelv2;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import app.ui.common.appSharability.data.AppSharingData;
import co.thanos.ykzsw.R;

import app.data.DataManager;
import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;

import java.net.HttpURLConnection;

import javax.inject.Inject;

public class EditTestMarksPresenter<V extends EditTestMarksMvpView> extends BasePresenter<V> implements EditTestMarksMvpPresenter<V> {
    public TestBaseModel testModel;

    /**
     * Shareability data from the last student stats response whose stats object was non-null.
     */
    public AppSharingData sharingData;

    /**
     * True from the start of a batch stats request until its success or error handler runs.
     */
    public boolean loading;

    /**
     * Becomes false once a page returns fewer than 20 students, and resetPagination sets it back
     * to true.
     */
    public boolean canLoadMore;

    /**
     * Start of the next batch stats page, counted in students; it grows by 20 after each full
     * page.
     */
    public int offset;

    @Inject
    public EditTestMarksPresenter(DataManager paramDataManager, SchedulerProvider paramSchedulerProvider, io.reactivex.disposables.CompositeDisposable paramCompositeDisposable) {
        super(paramDataManager, paramSchedulerProvider, paramCompositeDisposable);
        this.offset = 0;
        this.canLoadMore = true;
        this.loading = false;
    }

    /**
     * The boolean is passed through to showBatchStats, so the view can tell a fresh first page
     * from an appended one. For example, with offset 0 and 20 students returned, offset becomes 20
     * and canLoadMore stays true; a following page of 7 sets canLoadMore to false and leaves
     * offset at 20.
     */
    private void onBatchStatsLoaded(BatchStatsModel paramBatchStatsModel, boolean paramBoolean) throws Exception {
        if (!isViewAttached())
            return;
        setLoading(false);
        // a page shorter than the page size means there is nothing more to load
        if (paramBatchStatsModel.getBatchStats().getStudents().size() < 20) {
            setCanLoadMore(false);
        } else {
            setCanLoadMore(true);
            // Offset advances only on a full page, so after a short page it still points at the
            // start of that page.
            this.offset += 20;
        }
        ((EditTestMarksMvpView) getView()).hideProgress();
        ((EditTestMarksMvpView) getView()).showBatchStats(paramBatchStatsModel.getBatchStats(), paramBoolean);
    }

    private void onBatchStatsError(int paramInt, boolean paramBoolean, Throwable paramThrowable) throws Exception {
        // Loading is cleared before the attachment check, so the loading state ends even when no
        // view is attached.
        setLoading(false);
        if (!isViewAttached())
            return;
        // The bundle keys match those that onRetry reads for GET_TEST_STATS_API, so a retry
        // repeats the same batch test id and clear flag.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_TEST_ID", paramInt);
        bundle.putBoolean("PARAM_STUDENT_CLEAR", paramBoolean);
        handleError((RetrofitException) paramThrowable, bundle, "GET_TEST_STATS_API");
        ((EditTestMarksMvpView) getView()).hideProgress();
        ((EditTestMarksMvpView) getView()).showStatsError();
    }

    private void onTestLinkLoaded(TestBaseModel paramTestBaseModel, TestLinkModel paramTestLinkModel) throws Exception {
        if (!isViewAttached())
            return;
        ((EditTestMarksMvpView) getView()).hideProgress();
        ((EditTestMarksMvpView) getView()).openTestLink(paramTestLinkModel.getTestLink(), paramTestBaseModel);
    }

    private void onTestLinkError(TestBaseModel paramTestBaseModel, Throwable paramThrowable) throws Exception {
        if (!isViewAttached())
            return;
        ((EditTestMarksMvpView) getView()).hideProgress();
        // The model is stored as a Parcelable under param_batch_test, and onRetry reads it back to
        // call fetchTestLink again.
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_batch_test", paramTestBaseModel);
        handleError((RetrofitException) paramThrowable, bundle, "TEST_LINK_API");
    }


    /**
     * A null stats object in the response shows the empty state. Otherwise the view shows the
     * stats and the presenter keeps their shareability data.
     */
    private void onStudentTestStatsLoaded(StudentTestStatsModelv2 paramStudentTestStatsModelv2) throws Exception {
        if (isViewAttached()) {
            ((EditTestMarksMvpView) getView()).hideProgress();
            if (paramStudentTestStatsModelv2.getStudentTestStats() != null) {
                ((EditTestMarksMvpView) getView()).showTestStats(paramStudentTestStatsModelv2.getStudentTestStats());
                if (paramStudentTestStatsModelv2.getStudentTestStats() != null)
                    this.sharingData = paramStudentTestStatsModelv2.getStudentTestStats().getShareabilityData();
            } else {
                ((EditTestMarksMvpView) getView()).showEmptyState();
            }
        }
    }

    private void onStudentTestStatsError(int paramInt, String paramString, Throwable paramThrowable) throws Exception {
        if (!isViewAttached())
            return;
        ((EditTestMarksMvpView) getView()).hideProgress();
        // HTTP 406 (Not Acceptable) is treated as "no stats" and shows the empty state rather than
        // an error. Any other code goes to handleError with the test id and batch code, so a retry
        // can repeat the request.
        if (((RetrofitException) paramThrowable).getCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            ((EditTestMarksMvpView) getView()).showEmptyState();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("PARAM_BATCH_TEST_ID", paramInt);
            bundle.putString("PARAM_BATCH_CODE", paramString);
            handleError((RetrofitException) paramThrowable, bundle, "Get_Student_Test_Stats_API");
        }
    }

    public void setCanLoadMore(boolean paramBoolean) {
        this.canLoadMore = paramBoolean;
    }

    @Override
    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    @Override
    public String convertGmtToLocal(String paramString) {
        // Both conversions use the date_format_Z_gmt string resource and the pattern "MMM dd,
        // hh:mm aa", as in "Mar 05, 02:30 PM". They need an attached view, because the resource is
        // read through its activity.
        return DateUtils2.toLocalTime(paramString, ((EditTestMarksMvpView) getView()).getActivityContext4().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    @Override
    public String convertLocalToGmt(String paramString) {
        return DateUtils2.toGmtTime(paramString, ((EditTestMarksMvpView) getView()).getActivityContext4().getString(R.string.date_format_Z_gmt), "MMM dd, hh:mm aa");
    }

    @Override
    public void fetchStudentTestStats(int paramInt, String paramString) {
        ((EditTestMarksMvpView) getView()).showProgress();
        // A saved count of -1 is sent as null, and any other saved count is sent as it is.
        getCompositeDisposable().add(getDataManager()
                .getStudentBatchTestStats(getDataManager().getStoredSecret(), paramString, paramInt, (getDataManager().getSavedCount() == -1) ? null : Integer.valueOf(getDataManager().getSavedCount()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramStudentTestStatsModelv2 -> onStudentTestStatsLoaded(paramStudentTestStatsModelv2), paramThrowable -> onStudentTestStatsError(paramInt, paramString, paramThrowable)));
    }

    @Override
    public void fetchTestLink(TestBaseModel paramTestBaseModel) {
        ((EditTestMarksMvpView) getView()).showProgress();
        // Only the model's batch test id goes into the request. The whole model is kept in the
        // callbacks for the view and for a retry.
        getCompositeDisposable().add(getDataManager()
                .getTestLink(getDataManager().getStoredSecret(), paramTestBaseModel
                        .getBatchTestId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramTestLinkModel -> onTestLinkLoaded(paramTestBaseModel, paramTestLinkModel), paramThrowable -> onTestLinkError(paramTestBaseModel, paramThrowable)));
    }

    @Override
    public TestBaseModel getTestModel() {
        return this.testModel;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void loadStudentStats(boolean paramBoolean, int paramInt) {
        // A true flag restarts paging from offset 0, and false continues from the current offset.
        // The page size is fixed at 20, which matches the threshold in onBatchStatsLoaded.
        if (paramBoolean)
            resetPagination();
        // The loading flag lets the view skip further load-more calls until this page settles. It
        // is cleared on success and on error.
        setLoading(true);
        ((EditTestMarksMvpView) getView()).showProgress();
        // The clear flag is forwarded to both handlers, so the view and any retry know whether
        // this was a fresh load.
        getCompositeDisposable().add(getDataManager()
                .getBatchTestStats(getDataManager().getStoredSecret(), paramInt, 20, this.offset)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(paramBatchStatsModel -> onBatchStatsLoaded(paramBatchStatsModel, paramBoolean), paramThrowable -> onBatchStatsError(paramInt, paramBoolean, paramThrowable)));
    }

    /**
     * Returns paging to the first page, and loadStudentStats calls it when asked to clear.
     */
    public void resetPagination() {
        this.offset = 0;
        setCanLoadMore(true);
    }

    @Override
    public void onRetry(Bundle paramBundle, String paramString) {
        // The two stats calls and TEST_LINK_API can be retried.
        if (!paramString.equals("GET_TEST_STATS_API")) {
            // Each tag reads the keys written by its own error handler, and a tag that matches
            // none of the three does nothing.
            if (paramString.equals("Get_Student_Test_Stats_API"))
                fetchStudentTestStats(paramBundle.getInt("PARAM_BATCH_TEST_ID"), paramBundle.getString("PARAM_BATCH_CODE"));
            else if (paramString.equals("TEST_LINK_API"))
                fetchTestLink((TestBaseModel) paramBundle.getParcelable("param_batch_test"));
        } else {
            loadStudentStats(paramBundle.getBoolean("PARAM_STUDENT_CLEAR"), paramBundle.getInt("PARAM_BATCH_TEST_ID"));
        }
    }

    public void setLoading(boolean paramBoolean) {
        this.loading = paramBoolean;
    }

    @Override
    public void setTestModel(TestBaseModel paramTestBaseModel) {
        this.testModel = paramTestBaseModel;
    }
}
