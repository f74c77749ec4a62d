/*
 * Runs the student screen's network work: paged loading of a batch's or a course's students,
 * status changes, deletion and answering join requests. Each request is sent with the stored
 * secret on the io scheduler and handled on the ui scheduler. The two list loads share paging
 * state: offset grows by OFFSET after each full page, hasMore turns false after a short page, and
 * loading stays true while a list request is in flight. Handlers return early when no view is
 * attached. Otherwise they hide progress and, for a RetrofitException, hand onError a bundle and
 * tag that retryApi uses to repeat the call.
 */
package students;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.studentlist.StudentListModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import javax.inject.Inject;

public class StudentsPresenter<V extends StudentsMvpView> extends BasePresenter<V>
        implements StudentsMvpPresenter<V> {

    /**
     * Page size passed with each list request; a response with fewer students than this ends
     * paging.
     */
    public static final int OFFSET = 20;
    /**
     * Starts true, and only setHasMore changes it after each list response.
     */
    public boolean hasMore;
    /**
     * Set true when a list request is sent and cleared by that request's success or error handler.
     * If the view has detached, those handlers return before clearing it. Status, delete and join
     * requests never touch it.
     */
    public boolean loading;
    /**
     * Index of the next student to request. It is advanced by OFFSET on each full page and goes
     * back to 0 only through resetOffset.
     */
    public int offset = 0;
    /**
     * Sent with both list requests, and stays null until setBatchCode is called.
     */
    public String batchCode;

    @Inject
    public StudentsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
        this.hasMore = true;
        this.loading = false;
    }

    /**
     * Answers one student's request, or all of them when isAcceptAll is set. The success handler
     * takes the two flags in the opposite order to this method.
     */
    @Override
    public void respondToJoinRequest(String batchId, int studentId, boolean isAccepted, boolean isAcceptAll) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().updateBatchRequests(getDataManager().getStoredSecret(),
                batchId, buildJoinRequestBody(studentId, isAccepted, isAcceptAll)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onJoinRequestSuccess(isAcceptAll, isAccepted, model)
                        , error -> onJoinRequestError(batchId, studentId, isAccepted, isAcceptAll, error)));
    }

    /**
     * Removes the student from the batch; on success refreshList is the only view update.
     */
    @Override
    public void deleteStudent(int studentId, String batchId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().removeStudentFromBatch(getDataManager().getStoredSecret(),
                studentId, batchId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onDeleteStudentSuccess(model)
                        , error -> onDeleteStudentError(studentId, batchId, error)));
    }

    @Override
    public void resetOffset() {
        offset = 0;
    }

    /**
     * Marks loading before sending. The request carries both the batchId string and the view's own
     * getBatchId(), plus type, OFFSET, the current offset and batchCode.
     */
    @Override
    public void fetchStudentList(String batchId, String type) {
        getMvpView().showProgress();
        setLoading(true);
        getCompositeDisposable().add(getDataManager().getBatchStudents(getDataManager().getStoredSecret(),
                batchId, getMvpView().getBatchId(), type, OFFSET, offset, batchCode).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onStudentListSuccess(model)
                        , error -> onStudentListError(batchId, type, error)));
    }

    /**
     * Loads a course's students using the same shared paging fields. studentsType is not sent; it
     * is kept only so a retry can restore it.
     */
    @Override
    public void fetchStudents(int courseId, String studentsType) {
        getMvpView().showProgress();
        setLoading(true);
        getCompositeDisposable().add(getDataManager().getCourseStudents(getDataManager().getStoredSecret(),
                courseId, OFFSET, offset, batchCode).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onFetchStudentsSuccess(model)
                        , error -> onFetchStudentsError(courseId, studentsType, error)));
    }

    @Override
    public boolean isCurrentUser(int id) {
        return id == getDataManager().getVersionCode();
    }

    /**
     * The batchCode parameter hides the field of the same name, so the body carries the argument,
     * not the stored batch code.
     */
    @Override
    public void updateStudentStatus(int studentId, String batchCode, int isActive) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().changeBatchStudentStatus(getDataManager().getStoredSecret(),
                buildStatusBody(studentId, batchCode, isActive)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onStatusUpdateSuccess(model)
                        , error -> onStatusUpdateError(studentId, batchCode, isActive, error)));
    }

    @Override
    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * For example, student 5, batch "B1" and isActive 0 give
     * {"batchCode":"B1","studentId":5,"isActive":0}.
     */
    public final JsonObject buildStatusBody(int studentId, String batchId, int isActive) {
        JsonObject body = new JsonObject();
        body.addProperty("batchCode", batchId);
        body.addProperty("studentId", studentId);
        body.addProperty("isActive", isActive);
        return body;
    }

    /**
     * Exactly one of studentId or joinAllStudents set to 1 is added, so answering all requests
     * drops studentId. The type still follows isAccepted in that case, so answering all with
     * isAccepted false sends the reject action.
     */
    public final JsonObject buildJoinRequestBody(int studentId, boolean isAccepted, boolean isAcceptedAll) {
        JsonObject bodyJoinReqRes = new JsonObject();
        if (!isAcceptedAll) {
            bodyJoinReqRes.addProperty("studentId", studentId);
        } else {
            bodyJoinReqRes.addProperty("joinAllStudents", 1);
        }

        AppHelper.ApprovalAction action2 = isAccepted ? AppHelper.ApprovalAction.ACCEPT_TUTOR : AppHelper.ApprovalAction.REJECT_TUTOR;
        bodyJoinReqRes.addProperty("type", action2.getValue());
        return bodyJoinReqRes;
    }

    /**
     * Stores the batch id under "param_batch_code", the key the "Student_List_API" retry reads it
     * back from. Loading is cleared so isLoading reports false again.
     */
    private void onStudentListError(String batchId, String type, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        setLoading(false);

        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchId);
        bundle.putString("PARAM_STUDENTS_TYPE", type);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "Student_List_API");
        }
    }

    /**
     * Starting from offset 0, a 20-student page sets hasMore and moves offset to 20. A following
     * 7-student page then sets hasMore false and leaves offset at 20. Only the current page is
     * handed to showStudents.
     */
    private void onStudentListSuccess(StudentListModel studentListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        // a full page means more students may follow
        if (studentListModel.getStudentsList().getStudents().size() < OFFSET) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += OFFSET;
        }

        setLoading(false);
        getMvpView().showStudents(studentListModel.getStudentsList());
    }

    /**
     * Leaves loading untouched, since status changes never set it.
     */
    private void onStatusUpdateError(int studentId, String batchCode, int isActive, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_student_id", studentId);
        bundle.putString("param_batch_code", batchCode);
        bundle.putInt("PARAM_IS_ACTIVE", isActive);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_STUDENT_ACTIVE_INACTIVE");
        }
    }

    private void onStatusUpdateSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().refreshList();
    }

    private void onFetchStudentsError(int courseId, String studentsType, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        setLoading(false);

        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_COURSE_ID", courseId);
        bundle.putString("PARAM_STUDENTS_TYPE", studentsType);

        // Uses its own tag, so a retry calls fetchStudents with the saved course id.
        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "Course_Students_API");
        }
    }

    /**
     * Applies the same paging rule as onStudentListSuccess, so batch and course pages advance one
     * shared offset.
     */
    private void onFetchStudentsSuccess(StudentListModel studentListModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        // a full page means more students may follow
        if (studentListModel.getStudentsList().getStudents().size() < OFFSET) {
            setHasMore(false);
        } else {
            setHasMore(true);
            offset += OFFSET;
        }

        setLoading(false);
        getMvpView().showStudents(studentListModel.getStudentsList());
    }

    /**
     * Unlike the other handlers, this one hides progress only after onError has run.
     */
    private void onJoinRequestError(String batchId, int studentId, boolean isAccepted, boolean isAcceptedAll, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchId);
        bundle.putInt("param_student_id", studentId);
        bundle.putBoolean("param_is_accepted", isAccepted);
        bundle.putBoolean("param_is_all_accepted", isAcceptedAll);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "ACCEPT_REJECT_STUDENT_API");
        }

        getMvpView().hideProgress();
    }

    /**
     * The list is refreshed first. The toast shows the all-accepted message whenever isAcceptAll
     * is set, even if isAccepted is false, and updateJoinStatus then receives both flags.
     */
    private void onJoinRequestSuccess(boolean isAcceptAll, boolean isAccepted, BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        getMvpView().refreshList();
        if (isAcceptAll) {
            getMvpView().showToast("All join requests accepted");
        } else {
            if (isAccepted) {
                getMvpView().showToast("Accepted student join request");
            } else {
                getMvpView().showToast("Rejected student join request");
            }
        }
        getMvpView().updateJoinStatus(isAccepted, isAcceptAll);
    }

    private void onDeleteStudentError(int studentId, String batchDd, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_student_id", studentId);
        bundle.putString("param_batch_code", batchDd);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_DELETE_STUDENT");
        }
    }

    private void onDeleteStudentSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().refreshList();
    }

    /**
     * Maps each tag set by an error handler back to its call, reading the same keys. The two list
     * tags resend with the offset as it stands now, since errors never move it. Tags not listed
     * here are ignored.
     */
    @Override
    public void retryApi(Bundle bundle, String tag) {
        switch (tag) {
            case "ACCEPT_REJECT_STUDENT_API":
                respondToJoinRequest(bundle.getString("param_batch_code")
                        , bundle.getInt("param_student_id"),
                        bundle.getBoolean("param_is_accepted"),
                        bundle.getBoolean("param_is_all_accepted"));
                break;
            case "API_DELETE_STUDENT":
                deleteStudent(bundle.getInt("param_student_id")
                        , bundle.getString("param_batch_code"));
                break;
            case "Student_List_API":
                fetchStudentList(bundle.getString("param_batch_code"),
                        bundle.getString("PARAM_STUDENTS_TYPE"));
                break;
            case "Course_Students_API":
                fetchStudents(bundle.getInt("PARAM_COURSE_ID"),
                        bundle.getString("PARAM_STUDENTS_TYPE"));
                break;
            case "API_STUDENT_ACTIVE_INACTIVE":
                updateStudentStatus(
                        bundle.getInt("param_student_id"),
                        bundle.getString("param_batch_code"),
                        bundle.getInt("PARAM_IS_ACTIVE"));
                break;
        }
    }


}
