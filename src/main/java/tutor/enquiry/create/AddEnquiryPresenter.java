/*
 * Drives enquiry creation, bulk caretaker reassignment and tutor listing for the create screens.
 * Each request shows progress, runs on the io scheduler, delivers on the ui scheduler and is added
 * to the shared CompositeDisposable. Each callback first returns early if the view has been
 * detached. On a RetrofitException the error handler packs the request's arguments into a Bundle
 * under a call id, and retryFailedApi reads the same keys back to reissue the call, so keys and
 * ids on both sides must stay in step.
 */
package tutor.enquiry.create;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.enquiry.Enquiry;
import app.data.model.enquiry.GetTutorResponse;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class AddEnquiryPresenter<V extends AddEnquiryMvpView> extends BasePresenter<V>
        implements AddEnquiryMvpPresenter<V> {

    @Inject
    public AddEnquiryPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void addEnquiry(final Enquiry enquiry, final int tutorId) {
        // Progress is shown before any attachment check, so the view must be attached when
        // addEnquiry is called.
        getMvpView().showProgress();
        // A tutorId of -1 is sent as null and any other value as itself, e.g. 42 goes out as 42;
        // the enquiry is turned into a request body by toEnquiryParams before the call starts.
        Disposable disposable =
                getDataManager().createEnquiry(getDataManager().getStoredSecret(), toEnquiryParams(enquiry), tutorId == -1 ? null : tutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onAddEnquirySuccess(responseBody), throwable -> handleAddEnquiryError(enquiry, tutorId, throwable));
        // Holding the subscription in the composite lets disposal of the composite cancel the
        // request and drop its callback.
        getCompositeDisposable().add(disposable);
    }

    private void onAddEnquirySuccess(BaseResponseModel responseBody) throws Exception {
        // The result arrives on the ui thread, possibly after the screen went away; the view is
        // then left alone.
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        getMvpView().showToast("Enquiry Added successfully !!");
        // onDataChanged runs before closeScreen, so the new enquiry is reported before the screen
        // is dismissed.
        getMvpView().onDataChanged();
        getMvpView().closeScreen();
    }

    private void handleAddEnquiryError(Enquiry enquiry, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        // These keys must match those read in the Add_Enquiry_API branch of retryFailedApi.
        bundle.putParcelable("param_enquiry", enquiry);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        // Failures of any other type only hide the progress indicator and are not retried.
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "Add_Enquiry_API");
        }
    }

    @Override
    public void assignEnquiries(JsonObject queryVariables) {
        // The body is sent exactly as the caller built it.
        getMvpView().showProgress();
        Disposable disposable =
                getDataManager().changeEnquiryCaretakers(getDataManager().getStoredSecret(), queryVariables)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onAssignEnquiriesSuccess(responseBody), throwable -> handleAssignEnquiriesError(queryVariables, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onAssignEnquiriesSuccess(BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // Unlike the add path, no onDataChanged is raised before closing.
        getMvpView().showToast("Enquiries Assigned Successfully !!");
        getMvpView().closeScreen();
    }

    private void handleAssignEnquiriesError(JsonObject queryVariables, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        // The JSON is kept as text; the retry branch parses it back into a JsonObject.
        bundle.putString("param_enquiry", queryVariables.toString());
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "Assign_Multi_Enquiry_API");
        }
    }

    @Override
    public void retryFailedApi(Bundle bundle, String callId) {
        // Dispatches on the call id given to handleError; an id with no case does nothing.
        switch (callId) {
            case "Get_Tutors_API":
                getTutors();
                break;
            case "Add_Enquiry_API":
                // Replays with the enquiry and tutor id saved by handleAddEnquiryError, including
                // a saved -1.
                addEnquiry((Enquiry) bundle.getParcelable("param_enquiry"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
            case "Assign_Multi_Enquiry_API":
                assignEnquiries((JsonObject) new JsonParser().parse(bundle.getString("param_enquiry", "")));
                break;
        }
    }

    @Override
    public int getTutorId() {
        // Returns the stored version code only when the stored role equals the TUTOR value, else
        // -1, which the request methods turn into a null tutor argument.
        if (getDataManager().getStoredVersionCode() == AppHelper.UserRole.TUTOR.getValue()) {
            return getDataManager().getVersionCode();
        }
        return -1;
    }

    @Override
    public void getTutors() {
        getMvpView().showProgress();
        Disposable disposable =
                getDataManager().getTutors(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(getTutorResponse -> onGetTutorsSuccess(getTutorResponse), throwable -> handleGetTutorsError(throwable));
        getCompositeDisposable().add(disposable);
    }


    private void onGetTutorsSuccess(GetTutorResponse getTutorResponse) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // A null list leaves the view untouched apart from hiding progress.
        if (getTutorResponse.getData().getList() != null)
            getMvpView().showTutors(getTutorResponse.getData().getList());
    }

    private void handleGetTutorsError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // Left empty because getTutors has no arguments to replay.
        Bundle bundle = new Bundle();
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "Get_Tutors_API");
        }
    }

    /**
     * Builds the create-request body; the recent follow-up getters fill the followUpType and
     * followUpAt keys, and the other keys match their getter names.
     */
    public final JsonObject toEnquiryParams(Enquiry enquiry) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("name", enquiry.getName());
        queryVariables.addProperty("mobile", enquiry.getMobile());
        queryVariables.addProperty("subject", enquiry.getSubject());
        queryVariables.addProperty("source", enquiry.getSource());
        queryVariables.addProperty("status", enquiry.getStatus());
        queryVariables.addProperty("assignedLead", enquiry.getAssignedLead());
        queryVariables.addProperty("notes", enquiry.getNotes());
        queryVariables.addProperty("followUpType", enquiry.getRecentFollowUpType());
        queryVariables.addProperty("followUpAt", enquiry.getRecentFollowUpTime());
        queryVariables.addProperty("createdAt", enquiry.getCreatedAt());
        queryVariables.addProperty("sendSMS", enquiry.getSendSms());
        return queryVariables;
    }


}
