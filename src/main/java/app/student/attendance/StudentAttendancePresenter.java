/*
 * Loads a student's attendance for one month in pages of 30 and sends feedback on a single record.
 * loadAttendance picks the endpoint by isParent, takes the student from resolveStudentId and the
 * month and year from selectedDate. It tracks pageOffset, hasMore and loading, which the success
 * handlers update after each page. setSelectedDate, and for non-student users setSelectedStudent,
 * should be called before loading. Failed calls store their arguments in a Bundle under an event
 * name so handleError can trigger retryApi, which repeats the request.
 */
package app.student.attendance;

import android.os.Bundle;

import app.data.model.attendance.StudentAttendance;
import app.data.model.attendance.StudentAttendanceModel;
import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.DateUtils;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;

import javax.inject.Inject;

public class StudentAttendancePresenter<V extends StudentAttendanceMvpView> extends BasePresenter<V> implements StudentAttendanceMvpPresenter<V> {

    /**
     * Page size sent as the limit. A page that returns fewer records than this ends paging.
     */
    private static final int PAGE_LIMIT = 30;

    /**
     * Offset of the next page to request. It grows by PAGE_LIMIT per full page and returns to 0 in
     * resetPaging.
     */
    public int pageOffset = 0;
    /**
     * Exposed through canLoadMore and isLoading. loading is set while a request is in flight and
     * cleared by every load handler.
     */
    public boolean hasMore = true, loading = false;

    public StudentBaseModel selectedStudent;
    /**
     * Must be non-null before loadAttendance, which reads its month and year.
     */
    public Calendar selectedDate;

    @Inject
    public StudentAttendancePresenter(DataManager dataManager,
                                      SchedulerProvider schedulerProvider,
                                      CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void setSelectedStudent(StudentBaseModel selectedStudent) {
        this.selectedStudent = selectedStudent;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean canLoadMore() {
        return hasMore;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void resetPaging() {
        // Clears the offset and re-enables paging so the next request starts from the first
        // record.
        pageOffset = 0;
        setHasMore(true);
    }

    @Override
    public void retryApi(Bundle bundle, String event) {
        if (event.equals("API_ATTENDANCE_FOR_MONTH")) {
            int batchId = bundle.getInt("PARAM_BATCH_ID");
            // A retried month load always restarts from offset 0 because loadFresh is passed as
            // true.
            loadAttendance(batchId, true);
        } else if (event.equals("API_STUDENT_FEEDBACK")) {
            int batchId = bundle.getInt("PARAM_BATCH_ID");
            StudentAttendance attendance = bundle.getParcelable("PARAM_STUDENT_ATTENDANCE");
            submitFeedback(batchId, attendance);
        }
    }

    @Override
    public String convertDate(String origDate) {
        // Reformats a date using two format strings from the host activity's resources, so the
        // view must be attached when this is called.
        return DateUtils.changeDateFormat(
                origDate,
                (getView()).getBaseActivity().getString(R.string.date_format_Z_gmt),
                (getView()).getBaseActivity().getString(R.string.date_format_day_month_year)
        );
    }

    @Override
    public void submitFeedback(int batchId, StudentAttendance attendance) {
        (getView()).showProgress();
        getCompositeDisposable().add(getDataManager()
                .sendAttendanceFeedback(getDataManager().getStoredSecret(), buildFeedbackParams(batchId, attendance))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onFeedbackSubmitted(attendance, baseResponseModel),
                        throwable -> onSubmitFeedbackError(batchId, attendance, throwable)));
    }

    /**
     * Example: batch 7 with a record rated 4 gives a body with that record's feedback, rating 4,
     * its attendanceId and batchId 7.
     */
    public final JsonObject buildFeedbackParams(int batchId, StudentAttendance attendance) {
        final JsonObject params = new JsonObject();
        params.addProperty("feedback", attendance.getFeedback());
        params.addProperty("rating", attendance.getRating());
        params.addProperty("attendanceId", attendance.getAttendanceId());
        params.addProperty("batchId", batchId);
        return params;
    }

    private void onFeedbackSubmitted(StudentAttendance attendance, BaseResponseModel response) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        (getView()).showFeedbackSaved(attendance);
        (getView()).onDataChanged();
    }

    private void onSubmitFeedbackError(int batchId, StudentAttendance attendance, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        final Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_ID", batchId);
        // The record is stored as a Parcelable so retryApi can resend the same feedback.
        bundle.putParcelable("PARAM_STUDENT_ATTENDANCE", attendance);
        final RetrofitException error = (RetrofitException) throwable;
        handleError(error, bundle, "API_STUDENT_FEEDBACK");
    }

    @Override
    public void loadAttendance(int batchId, boolean loadFresh) {
        // Both branches send the same arguments and differ only in endpoint and handlers.
        if (isParent()) {
            (getView()).showProgress();
            setLoading(true);
            // Resetting before the request is built makes a fresh load send offset 0.
            if (loadFresh) resetPaging();
            // Calendar.MONTH counts from 0, so March (2) is sent as 3.
            getCompositeDisposable().add(getDataManager()
                    .getStudentAttendance(getDataManager().getStoredSecret(), batchId, resolveStudentId(),
                            selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.YEAR),
                            PAGE_LIMIT, pageOffset)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(attendanceModel -> onAttendanceLoaded(loadFresh, attendanceModel),
                            throwable -> onAttendanceLoadError(batchId, throwable)));
        } else {
            (getView()).showProgress();
            setLoading(true);
            if (loadFresh) resetPaging();
            getCompositeDisposable().add(getDataManager()
                    .getStudentTabAttendance(getDataManager().getStoredSecret(), batchId, resolveStudentId(),
                            selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.YEAR),
                            PAGE_LIMIT, pageOffset)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(attendanceModel -> onMonthAttendanceLoaded(loadFresh, attendanceModel),
                            throwable -> onMonthAttendanceError(batchId, throwable)));
        }
    }

    /**
     * Student users get getSavedCount. Other users get the selected student's id, falling back to
     * getSavedCount when none is selected.
     */
    public final int resolveStudentId() {
        if (isStudent()) return getDataManager().getSavedCount();
        return selectedStudent == null ? getDataManager().getSavedCount() : selectedStudent.getStudentId();
    }

    /**
     * Handles the student endpoint's response. The paging rules are identical to those in
     * onAttendanceLoaded.
     */
    private void onMonthAttendanceLoaded(boolean flush, StudentAttendanceModel attendanceModel) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        setLoading(false);
        if (attendanceModel.getAttendanceData() != null && attendanceModel.getAttendanceData().getStudentAttendances() != null) {
            // Example: at offset 0 a page of 30 keeps hasMore true and moves the offset to 30. A
            // following page of 12 sets hasMore false and leaves the offset at 30. With null data
            // or a null list, the flags stay as they were, yet showAttendance still runs.
            if (attendanceModel.getAttendanceData().getStudentAttendances().size() < PAGE_LIMIT) setHasMore(false);
            else {
                setHasMore(true);
                pageOffset += PAGE_LIMIT;
            }
        }
        (getView()).showAttendance(attendanceModel.getAttendanceData(), flush);
    }

    private void onMonthAttendanceError(int batchId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        // Clearing loading makes isLoading report false again after a failure.
        setLoading(false);
        final Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_ID", batchId);
        // Uses the same event as the parent path, so retryApi reloads from the first page.
        handleError((RetrofitException) throwable, bundle, "API_ATTENDANCE_FOR_MONTH");
    }

    /**
     * Handles the parent endpoint's response with the same paging updates as the student path.
     */
    private void onAttendanceLoaded(boolean flush, StudentAttendanceModel attendanceModel) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        setLoading(false);
        if (attendanceModel.getAttendanceData() != null && attendanceModel.getAttendanceData().getStudentAttendances() != null) {
            if (attendanceModel.getAttendanceData().getStudentAttendances().size() < PAGE_LIMIT) setHasMore(false);
            else {
                setHasMore(true);
                pageOffset += PAGE_LIMIT;
            }
        }
        (getView()).showAttendance(attendanceModel.getAttendanceData(), flush);
    }

    private void onAttendanceLoadError(int batchId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        setLoading(false);
        final Bundle bundle = new Bundle();
        bundle.putInt("PARAM_BATCH_ID", batchId);
        handleError((RetrofitException) throwable, bundle, "API_ATTENDANCE_FOR_MONTH");
    }
}
