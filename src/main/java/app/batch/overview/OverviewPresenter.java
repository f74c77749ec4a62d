/*
 * Presenter for the batch overview screen: each network operation shows progress, runs a
 * DataManager call on the io scheduler and hands the result to a private handler on the ui
 * scheduler. Every handler first returns if the view has detached, then hides progress and updates
 * the view. Failures that are RetrofitExceptions go to onApiError with a Bundle and an API code,
 * and retryApi later maps that code back to the original call using the same Bundle keys. setBatch
 * must be called before a study-material delete succeeds, because that success handler writes to
 * the stored batch.
 */
package app.batch.overview;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.batch.list.BatchDetailResponseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.overview.Timing;
import app.data.model.batch.settings.BatchOwner;
import app.data.model.batchV2.ArchiveBatchesResponse;
import app.data.model.days.Day;
import app.data.model.notices.history.NoticeHistory;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

public class OverviewPresenter<V extends OverviewView> extends BasePresenter<V> implements OverviewMvpPresenter<V> {

    /**
     * Batch set through setBatch; in this class it is read only by onDeleteMaterialSuccess, which
     * dereferences it.
     */
    public BatchList batch;

    @Inject
    public OverviewPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void retryApi(Bundle mailRequestBundle, String apiCode) {
        // The codes and Bundle keys here must match what the error handlers below put in the retry
        // Bundle; an unknown code matches no case and nothing is retried.
        switch (apiCode) {
            case "Get_Student_Batch_Details_API":
                fetchStudentBatchDetails(mailRequestBundle.getString("Get_Student_Batch_Details_API"));
                return;
            case "Get_Batch_Details_API":
                fetchBatchDetails(mailRequestBundle.getString("Get_Batch_Details_API"));
                return;
            case "DELETE_AGORA_SESSION":
                // The Agora flag defaults to false, so a Bundle without it is retried through
                // deleteLiveSession rather than cancelLiveSession.
                deleteSession(mailRequestBundle.getInt("PARAM_SESSION_ID"), mailRequestBundle.getBoolean("PARAM_SESSION_IS_AGORA", false));
                return;
            case "DELETE_STUDY_MATERIAL_API":
                deleteStudyMaterial(mailRequestBundle.getString("param_batch_code"));
                return;
        }
    }

    /**
     * Builds "by <tutor> on <date>", reformatting the notice time from the pattern in
     * R.string.date_format_Z_gmt to the one in R.string.date_format_month_full; it needs an
     * attached view because both patterns are read from its activity.
     */
    @Override
    public String getHistoryByline(NoticeHistory historyItem) {
        String posterString = "by " + historyItem.getTutorName();

        posterString += " on ";
        String historyDateString = getView().getActivity().getString(R.string.date_format_Z_gmt);
        String displayDateString = getView().getActivity().getString(R.string.date_format_month_full);
        posterString += DateUtils2.formatDate(historyItem.getTime(), historyDateString, displayDateString);

        return posterString;
    }

    @Override
    public String getAttendanceSummary(int totalPresent, int totalAbsent) {
        return totalPresent + " Present, " + totalAbsent + " Absent";
    }

    /**
     * The count chooses the format: 1 returns the full name untrimmed, 2 and 3 join first words,
     * and any other value lists three first words plus the remainder. For example totalStudents 5
     * with "Asha Rao", "Ben Li", "Cy Park" gives "Asha, Ben, Cy and 2 others". Any count other
     * than 1 or 2 reads three entries, so the list must hold at least three then.
     */
    @Override
    public String getStudentNames(ArrayList<StudentBaseModel> students, int totalStudents) {
        if (totalStudents == 1) {
            return students.get(0).getName();
        } else {
            if (totalStudents == 2) {
                // A first word comes from trimming and then splitting on a single space, so "
                // Asha Rao" yields "Asha".
                return students.get(0).getName().trim().split(" ")[0] + " and " + students.get(1).getName().trim().split(" ")[0];
            } else if (totalStudents == 3) {
                return students.get(0).getName().trim().split(" ")[0] + ", " + students.get(1).getName().trim().split(" ")[0] + " and " + students.get(2).getName().trim().split(" ")[0];
            } else {
                return students.get(0).getName().trim().split(" ")[0] + ", " + students.get(1).getName().trim().split(" ")[0] + ", " + students.get(2).getName().trim().split(" ")[0] + " and " + (totalStudents - 3) + " others";
            }
        }
    }

    /**
     * Student-side load: success ends in showBatchDetails, whereas fetchBatchDetails ends in
     * showBatch.
     */
    @Override
    public void fetchStudentBatchDetails(String batchCode) {
        getView().showProgress();

        // A saved count of -1 is sent as null instead of a number; any other saved count is passed
        // as is.
        getCompositeDisposable().add(getDataManager()
                .getBatchOverview(getDataManager().getStoredSecret(), batchCode, getDataManager().getSavedCount() == -1 ? null : getDataManager().getSavedCount())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        batchDetailResponseModel -> onStudentBatchSuccess(batchDetailResponseModel),
                        error -> onStudentBatchError(batchCode, error)
                )
        );
    }

    /**
     * Agora sessions go through cancelLiveSession and others through deleteLiveSession; both share
     * the same handlers, and the flag is carried into the retry Bundle so a retry hits the same
     * endpoint.
     */
    @Override
    public void deleteSession(Integer liveSessionId, boolean isAgoraSession) {
        getView().showProgress();
        Observable<BaseResponseModel> o = isAgoraSession
                ?
                getDataManager().cancelLiveSession(getDataManager().getStoredSecret(), liveSessionId)
                :
                getDataManager().deleteLiveSession(getDataManager().getStoredSecret(), liveSessionId);
        getCompositeDisposable().add(
                o.subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onSessionDeleted,
                                throwable -> onSessionDeleteError(liveSessionId, isAgoraSession, throwable)
                        )
        );
    }


    @Override
    public void setBatch(BatchList batch) {
        this.batch = batch;
    }

    /**
     * Same rules as getStudentNames applied to owners; totalTutors 4 with "Ravi K", "Mia", "Tom
     * Lee" gives "Ravi, Mia, Tom and 1 others".
     */
    @Override
    public String getOwnerNames(ArrayList<BatchOwner> owners, int totalTutors) {
        if (totalTutors == 1) {
            return owners.get(0).getName();
        } else {
            if (totalTutors == 2) {
                return owners.get(0).getName().trim().split(" ")[0] + " and " + owners.get(1).getName().trim().split(" ")[0];
            } else if (totalTutors == 3) {
                return owners.get(0).getName().trim().split(" ")[0] + ", " + owners.get(1).getName().trim().split(" ")[0] + " and " + owners.get(2).getName().trim().split(" ")[0];
            } else {
                return owners.get(0).getName().trim().split(" ")[0] + ", " + owners.get(1).getName().trim().split(" ")[0] + ", " + owners.get(2).getName().trim().split(" ")[0] + " and " + (totalTutors - 3) + " others";
            }
        }
    }

    @Override
    public void fetchBatchDetails(String batchCode) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .getBatchOverviewByCode(getDataManager().getStoredSecret(), batchCode)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        batchDetailResponseModel -> onBatchDetailsSuccess(batchDetailResponseModel),
                        error -> onBatchDetailsError(batchCode, error)
                )
        );
    }

    /**
     * The request body comes from buildArchiveParams; isArchive is also passed to the success
     * handler, where only 1 counts as archived.
     */
    @Override
    public void archiveBatch(String batchCode, int isArchive, int isForcefully) {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .archiveBatches(getDataManager().getStoredSecret(), buildArchiveParams(batchCode, isArchive, isForcefully))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        response -> onArchiveSuccess(isArchive, response),
                        throwable -> onArchiveError(throwable)
                )
        );
    }

    /**
     * True when ownerId equals the integer DataManager.getVersionCode returns.
     */
    @Override
    public boolean isSameOwner(int ownerId) {
        return ownerId == getDataManager().getVersionCode();
    }

    /**
     * Shared success path for both session kinds: the response body is not read; the screen simply
     * finishes with a result.
     */
    private void onSessionDeleted(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().finishWithResult();
    }

    private void onStudentBatchSuccess(BatchDetailResponseModel batchDetailResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // The response data is cast to BatchList, so a payload of another type would throw
        // ClassCastException here.
        getView().showBatchDetails((BatchList) batchDetailResponseModel.getData());
    }

    private void onBatchDetailsSuccess(BatchDetailResponseModel batchDetailResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        getView().showBatch((BatchList) batchDetailResponseModel.getData());
    }

    private void onBatchDetailsError(String batchCode, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        Bundle mailRequestBundle = new Bundle();
        mailRequestBundle.putString("Get_Batch_Details_API", batchCode);

        // Errors that are not RetrofitExceptions skip onApiError and so get no retry; progress is
        // hidden in every attached case.
        if (error instanceof RetrofitException) {
            onApiError((RetrofitException) error, mailRequestBundle, "Get_Batch_Details_API");
        }

        getView().hideProgress();
    }

    private void onSessionDeleteError(Integer sessionId, boolean isAgoraSession, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_SESSION_ID", sessionId);
        bundle.putBoolean("PARAM_SESSION_IS_AGORA", isAgoraSession);
        if (error instanceof RetrofitException) {
            // One code serves Agora and non-Agora sessions alike; the boolean in the Bundle tells
            // retryApi which endpoint to call.
            onApiError((RetrofitException) error, bundle, "DELETE_AGORA_SESSION");
        }
    }

    private void onStudentBatchError(String batchCode, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        Bundle mailRequestBundle = new Bundle();
        mailRequestBundle.putString("Get_Student_Batch_Details_API", batchCode);
        if (error instanceof RetrofitException) {
            onApiError((RetrofitException) error, mailRequestBundle, "Get_Student_Batch_Details_API");
        }

        getView().hideProgress();
    }

    private void onArchiveSuccess(int isArchive, ArchiveBatchesResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();

        // The view learns the new archive state before the toast and before the screen finishes.
        getView().onArchiveChanged(isArchive);

        // Only the value 1 shows the archived message; 0 or any other value shows the unarchived
        // one.
        if (isArchive == 1) {
            getView().showToast("Batch Archived !\nYou can access this batch from side drawer!");
        } else {
            getView().showToast("Batch unarchived successfully!");
        }

        getView().finishWithResult();
    }

    /**
     * No retry Bundle is built for archive failures, so nothing reaches onApiError and the handler
     * only clears progress.
     */
    private void onArchiveError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
    }


    /**
     * Produces a body such as {"batchCode":"B12","isArchive":1,"isForcefully":0}.
     */
    public final JsonObject buildArchiveParams(String batchCode, int isArchive, int isForcefully) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("batchCode", batchCode);
        queryVariables.addProperty("isArchive", isArchive);
        queryVariables.addProperty("isForcefully", isForcefully);
        return queryVariables;
    }

    /**
     * Body used by deleteStudyMaterial, holding the single field batchStudyMaterialUrl set to an
     * empty string.
     */
    public final JsonObject buildStudyMaterialParams() {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("batchStudyMaterialUrl", "");
        return queryVariables;
    }

    /**
     * Starts from a fresh list from Day.getDaysList(false) and, for each timing, marks every day
     * with the same day number as selected, with that timing's start and end. Days without a
     * timing stay as built, a later timing for the same day overwrites an earlier one, and a
     * timing whose number matches no day is ignored. An empty timings list returns the list
     * untouched.
     */
    @Override
    public ArrayList<Day> getDaysFromTimings(ArrayList<Timing> timings) {
        ArrayList<Day> dayList = Day.getDaysList(false);

        for (Timing timing : timings) {
            for (Day day : dayList) {
                if (timing.getDay() == day.getDayNumber()) {
                    day.setDayStartTime(timing.getStart());
                    day.setDayEndTime(timing.getEnd());
                    day.setSelected(true);
                }
            }
        }
        return dayList;
    }

    /**
     * The removal is sent through addStudyMaterial with the body from buildStudyMaterialParams; on
     * failure the batch code is stored under param_batch_code for retryApi.
     */
    public void deleteStudyMaterial(String batchCode) {
        getView().showProgress();
        getCompositeDisposable().add(
                getDataManager().addStudyMaterial(getDataManager().getStoredSecret(), batchCode, buildStudyMaterialParams())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                this::onDeleteMaterialSuccess, throwable -> onDeleteMaterialError(batchCode, throwable)
                        )
        );
    }

    private void onDeleteMaterialSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showToast("Delete Success");
        // Keeps the local batch in step with the server; throws NullPointerException if setBatch
        // was never called.
        batch.setBatchStudyMaterialUrl("");
        getView().finishWithResult();
    }


    private void onDeleteMaterialError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        Bundle mailRequestBundle = new Bundle();
        mailRequestBundle.putString("param_batch_code", batchCode);
        if (throwable instanceof RetrofitException) {
            onApiError((RetrofitException) throwable, mailRequestBundle, "DELETE_STUDY_MATERIAL_API");
        }
    }
}
