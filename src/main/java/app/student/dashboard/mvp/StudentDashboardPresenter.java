/*
 * Loads the student dashboard and one batch's test list from the DataManager on the io scheduler,
 * then hands the results to the attached view on the ui scheduler. Each load shows progress first,
 * and its success or error handler hides it, but only while the view is still attached.
 * RetrofitException errors go to handleError with a tag, and retryApi maps that tag back to the
 * load that failed, using a Bundle to carry the batch code. Both formatters read the input pattern
 * from the activity's string resources and produce "MMM dd, hh:mm aa".
 */
package app.student.dashboard.mvp;

import android.os.Bundle;

import app.data.model.student.dashboard.StudentBatchTestModel;
import app.data.model.student.dashboard.StudentDashboardModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import javax.inject.Inject;

public class StudentDashboardPresenter<V extends StudentDashboardView> extends BasePresenter<V> implements StudentDashboardMvpPresenter<V> {
  @Inject
  public StudentDashboardPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void loadDashboard() {
    getBaseView().showProgress();
    // The subscription joins the shared CompositeDisposable, so it is disposed along with the
    // presenter's other work. A saved count of -1 is sent as null, not as a number.
    getCompositeDisposable()
        .add(getDataManager().getStudentDashboard(getDataManager().getStoredSecret(), getDataManager().getSavedCount() == -1 ? null : getDataManager().getSavedCount())
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(response -> onDashboardLoaded(response), throwable -> onDashboardError(throwable)));
  }

  @Override
  public void loadBatchTests(String batchCode) {
    getBaseView().showProgress();
    getCompositeDisposable()
        .add(getDataManager().getStudentBatchDashboard(getDataManager().getStoredSecret(), batchCode, getDataManager().getSavedCount() == -1 ? null : getDataManager().getSavedCount())
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(response -> onBatchTestsLoaded(response), throwable -> onBatchTestsError(batchCode, throwable)));
  }

  @Override
  public String formatDateTimeLocal(String time) {
    // Reads a string resource through getBaseView().getBaseActivity(), so a view must be attached
    // when this is called, or the call throws a NullPointerException.
    return DateUtils2.formatLocal(time,
            getBaseView().getBaseActivity().getString(R.string.date_format_Z_gmt),
            "MMM dd, hh:mm aa");
  }

  @Override
  public String formatDateTimeUtc(String time) {
    // Takes the same input pattern and output pattern as formatDateTimeLocal, but converts through
    // DateUtils2.toGmtTime instead of formatLocal.
    return DateUtils2.toGmtTime(time,
            getBaseView().getBaseActivity().getString(R.string.date_format_Z_gmt),
            "MMM dd, hh:mm aa");
  }

  @Override
  public void retryApi(Bundle bundle, String tag) {
    // The tags must match the strings that the error handlers below pass to handleError, and any
    // other tag does nothing. For the batch case, the code comes from the Bundle built in
    // onBatchTestsError.
    if(tag.equals("API_DASHBOARD_DETAILS"))
      loadDashboard();
    else if(tag.equals("API_BATCH_TESTS"))
      loadBatchTests(bundle.getString("PARAM_BATCH_CODE"));
  }

  private void onDashboardLoaded(StudentDashboardModel model) throws Exception {
    if (!isViewAttached()) return;
    ((StudentDashboardView) getBaseView()).hideProgress();
    ((StudentDashboardView) getBaseView()).showDashboard(model.getStudentDashboard());
  }

  private void onDashboardError(Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    ((StudentDashboardView) getBaseView()).hideProgress();
    // Other kinds of throwable get no handling beyond hiding the progress indicator.
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, null, "API_DASHBOARD_DETAILS");
    }
  }

  private void onBatchTestsLoaded(StudentBatchTestModel model) throws Exception {
    if (!isViewAttached()) return;
    ((StudentDashboardView) getBaseView()).hideProgress();
    ((StudentDashboardView) getBaseView()).showBatchTests(model.getTestsList());
  }

  private void onBatchTestsError(String batchCode, Throwable throwable) throws Exception {
    if (!isViewAttached()) return;
    ((StudentDashboardView) getBaseView()).hideProgress();
    // Stores the batch code under PARAM_BATCH_CODE, the key retryApi reads, so a retry asks for
    // the same batch.
    Bundle bundle = new Bundle();
    bundle.putString("PARAM_BATCH_CODE", batchCode);
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, bundle, "API_BATCH_TESTS");
    }
  }
}
