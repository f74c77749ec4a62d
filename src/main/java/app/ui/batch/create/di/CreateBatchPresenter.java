/*
 * Creates a batch from a form. addBatch turns the batch and its selected students into a JSON
 * request, sends it with the stored secret and the batch code, and reports the outcome to the
 * attached view. A failed request packs the same batch and students into a Bundle, so that
 * retryApiCall can replay addBatch under the Add_Batch_API tag. The sendInvite flag set beforehand
 * is handed back to the view when creation succeeds.
 */
package app.ui.batch.create.di;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.StudentBaseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.data.DataManager;
import app.chat.enums.DateUtils;
import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

public class CreateBatchPresenter<V extends CreateBatchMvpView> extends BasePresenter<V> implements CreateBatchPresenterContract<V> {
    public String inviteText;
    /**
     * Read when the create call succeeds, not when addBatch is called, so the view receives the
     * value current at that moment.
     */
    public boolean sendInvite;

    @Inject
    public CreateBatchPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Needs an attached view, since it shows progress and buildBatchRequest reads a string
     * resource through the view before the request is sent. The subscription is added to the
     * presenter's composite disposable.
     */
    @Override
    public void addBatch(final BatchBaseModel batch, final ArrayList<StudentBaseModel> students) {
        ((CreateBatchMvpView) getView()).showProgress();
        // The call runs on the io scheduler and its results are delivered on the ui scheduler.
        getCompositeDisposable().add(getDataManager().createBatch(getDataManager().getStoredSecret(), buildBatchRequest(batch, students),
                batch.getBatchCode()).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAddBatchSuccess(batch, response), throwable -> onAddBatchError(batch, students, throwable)));
    }

    @Override
    public void setSendInvite(boolean sendInvite) {
        this.sendInvite = sendInvite;
    }

    @Override
    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    /**
     * Replays a failed call from the Bundle built in onAddBatchError. Any tag other than
     * Add_Batch_API is ignored, and the keys read here must match the keys written there.
     */
    @Override
    public void retryApiCall(android.os.Bundle bundle, String from) {
        if (from.equals("Add_Batch_API")) {
            addBatch(bundle.getParcelable("PARAM_BATCH"), bundle.getParcelableArrayList("PARAM_STUDENTS"));
        }
    }

    /**
     * Example: a batch named Evening with code EV1, course id 4 and subject id 0, plus students
     * with ids 3 and 7, gives batchName, batchCode, batchStartDate, courseId 4, an empty
     * subjectIds array and studentIds [3, 7].
     */
    public final JsonObject buildBatchRequest(BatchBaseModel batch, ArrayList<StudentBaseModel> students) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("batchName", batch.getName());
        queryVariables.addProperty("batchCode", batch.getBatchCode());
        // Passes the created date, a pattern taken from the view's string resources and yyyy-MM-dd
        // to DateUtils.formatDate, so building the request needs an attached view.
        queryVariables.addProperty("batchStartDate", DateUtils.formatDate(batch.getCreatedDate(), ((CreateBatchMvpView) getView()).getActivityContext().getString(R.string.date_format_Z_gmt), "yyyy-MM-dd"));
        // A course id of zero or less leaves out both courseId and subjectIds. With a course,
        // subjectIds is always sent, possibly empty.
        if (batch.getCourseId() > 0) {
            queryVariables.addProperty("courseId", batch.getCourseId());
            JsonArray subjectIds = new JsonArray();
            if (batch.getSubjectId() > 0) {
                subjectIds.add(batch.getSubjectId());
            }
            queryVariables.add("subjectIds", subjectIds);
        }
        // A null or empty student list omits studentIds entirely rather than sending an empty
        // array.
        if (!(students == null || students.size() <= 0)) {
            JsonArray list = new JsonArray();
            Iterator it = students.iterator();
            while (it.hasNext()) {
                list.add(((StudentBaseModel) it.next()).getStudentId());
            }
            queryVariables.add("studentIds", list);
        }
        return queryVariables;
    }

    /**
     * Does nothing if the view is gone. Otherwise it hides progress, then tells the view about the
     * new batch and about the changed data.
     */
    private void onAddBatchSuccess(BatchBaseModel batch, BaseResponseModel response) throws Exception {
        if (isViewAttached()) {
            ((CreateBatchMvpView) getView()).hideProgress();
            ((CreateBatchMvpView) getView()).onBatchCreated(batch.getBatchCode(), this.sendInvite);
            ((CreateBatchMvpView) getView()).onDataChanged();
        }
    }

    /**
     * Only a RetrofitException reaches handleError with a retry Bundle, and any other throwable
     * just hides progress. A detached view makes this a no-op.
     */
    private void onAddBatchError(BatchBaseModel batch, ArrayList<StudentBaseModel> students, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putParcelable("PARAM_BATCH", batch);
            bundle.putParcelableArrayList("PARAM_STUDENTS", students);
            if (throwable instanceof RetrofitException) {
                handleError((RetrofitException) throwable, bundle, "Add_Batch_API");
            }
            ((CreateBatchMvpView) getView()).hideProgress();
        }
    }
}
