/*
 * Presenter for one student's homework submission: loadDetail, updateStatus and remindStudent each
 * show progress, run a DataManager call on the io scheduler and deliver to a private handler on
 * the ui scheduler. Each handler returns early if the view has detached, then hides progress and
 * notifies the view. RetrofitException failures reach onApiError with a Bundle holding the
 * homework and student ids and an API code that retryApi maps back to the call. The status body is
 * not put in that Bundle; it is kept in statusParams, so a status retry resends the body of the
 * latest updateStatus call.
 */
package app.homework.studenthw;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.homework.AssignmentStudentDetailModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class StudentHwPresenter<V extends StudentHwView> extends BasePresenter<V> implements StudentHwMvpPresenter<V> {

    /**
     * Holds the string given to setFileUrl, returned unchanged by getLanguage; nothing else in
     * this class reads it.
     */
    public String fileUrl;
    /**
     * Last body passed to updateStatus; reused by retryApi for API_STU_STATUS and replaced on
     * every new update.
     */
    public JsonObject statusParams;

    @Inject
    public StudentHwPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String translate(String inputUrl) {
        // Inserts the blur transformation right after the "upload/" segment of the URL
        int indexToCheck = inputUrl.indexOf("upload/") + 7;
        // With "img/upload/a.jpg" the index is 11, just before "a"; if "upload/" is absent,
        // indexOf gives -1 and the index passed on is 6.
        return DateUtils2.insertTransformation(inputUrl, "w_300,h_300,e_blur:500/", indexToCheck);
    }

    @Override
    public void loadDetail(int hId, int studentId) {
        getView().showProgress();

        getCompositeDisposable().add(
                getDataManager().getStudentHomeworkSubmission(getDataManager().getStoredSecret(), hId, studentId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(assignmentStudentDetailModel -> onDetailSuccess(assignmentStudentDetailModel)
                                , throwable -> onDetailError(hId, studentId, throwable)));
    }

    /**
     * Returns the text after the last slash: "docs/hw/a.pdf" gives "a.pdf", and a string with no
     * slash comes back whole because lastIndexOf gives -1 and substring starts at 0.
     */
    @Override
    public String getLocalizedString(String fileUrl) {
        int index = fileUrl.lastIndexOf("/");
        return fileUrl.substring(index + 1);
    }

    private void onDetailSuccess(AssignmentStudentDetailModel assignmentStudentDetailModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // A response without data only clears progress; the view gets neither a detail nor an
        // error.
        if (assignmentStudentDetailModel.getData() != null) {
            getView().hideProgress();
            getView().showStudentDetail(assignmentStudentDetailModel.getData());
        } else {
            getView().hideProgress();
        }
    }

    @Override
    public String getLanguage() {
        return fileUrl;
    }

    /**
     * Unlike the other error handlers, for any error while attached this one shows an "Error
     * loading" toast and ends by calling onRemindFinished.
     */
    private void onDetailError(int homeowrkId, int stId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Error loading");
        Bundle args = new Bundle();
        args.putInt("PARAM_HW_ID", homeowrkId);
        args.putInt("PARAM_ST_ID", stId);
        if (throwable instanceof RetrofitException) {
            onApiError((RetrofitException) throwable, args, "API_STU_DETAIL");
        }
        getView().onRemindFinished();
    }

    /**
     * Codes and keys mirror the Bundles built by the error handlers, and unknown codes do nothing;
     * a missing int key reads as 0.
     */
    @Override
    public void retryApi(Bundle retryParams, String functionality) {
        switch (functionality) {
            case "API_STU_DETAIL":
                loadDetail(retryParams.getInt("PARAM_HW_ID"), retryParams.getInt("PARAM_ST_ID"));
                return;
            case "API_STU_STATUS":
                updateStatus(retryParams.getInt("PARAM_HW_ID"), retryParams.getInt("PARAM_ST_ID"), statusParams);
                return;
            case "API_STU_REMIND":
                remindStudent(retryParams.getInt("PARAM_HW_ID"), retryParams.getInt("PARAM_ST_ID"));
                return;
        }
    }

    /**
     * Returns DataManager.getStoredIndex unchanged; no request is made.
     */
    @Override
    public int getStatusCount() {
        return getDataManager().getStoredIndex();
    }

    @Override
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public String formatText(String start) {
        // Keeps the dot, for example "notes.pdf" gives ".pdf"; with no dot, lastIndexOf gives -1
        // and an empty string is returned.
        int index = start.lastIndexOf(".");
        return (index < 0 ? "" : start.substring(index));
    }

    @Override
    public void updateStatus(int hId, int stId, JsonObject params) {
        getView().showProgress();

        // Stored before the request so that a failed call can be retried by retryApi with the same
        // body.
        this.statusParams = params;


        getCompositeDisposable().add(getDataManager().updateHomeworkStatus(getDataManager().getStoredSecret(), hId, stId, params)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> {
                            onStatusSuccess(baseResponseModel);
                        },
                        throwable -> onStatusError(hId, stId, throwable)));
    }

    @Override
    public void remindStudent(int hId, final int stId) {
        getView().showProgress();

        getCompositeDisposable().add(
                getDataManager().notifyHomeworkGenerate(getDataManager().getStoredSecret(), hId, stId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onRemindSuccess(baseResponseModel),
                                throwable -> onRemindError(hId, stId, throwable)));
    }

    private void onStatusSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().onStatusUpdated();
    }

    private void onStatusError(int hId, int stId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        Bundle args = new Bundle();
        args.putInt("PARAM_HW_ID", hId);
        args.putInt("PARAM_ST_ID", stId);
        // Other error types only clear progress and cannot be retried.
        if (throwable instanceof RetrofitException) {
            onApiError((RetrofitException) throwable, args, "API_STU_STATUS");
        }
    }

    private void onRemindSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        // The server message takes priority; the fixed text is shown only when the message is
        // null.
        if (baseResponseModel.getMessage() != null) {
            getView().showToast(baseResponseModel.getMessage());
        } else {
            getView().showToast("Success! Reminder sent successfully as notification!");
        }
    }

    private void onRemindError(int hId, int stId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        Bundle args = new Bundle();
        args.putInt("PARAM_HW_ID", hId);
        args.putInt("PARAM_ST_ID", stId);
        // Reported under API_STU_REMIND so a retry calls remindStudent again with the same ids.
        if (throwable instanceof RetrofitException) {
            onApiError((RetrofitException) throwable, args, "API_STU_REMIND");
        }
    }

}
