/*
 * Turns screen actions on cowners and caretakers into network calls and routes each result back to
 * the view. Each of the eight request methods shows progress, builds a JSON body from the
 * arguments and the view's country code where one is needed, and sends it with the stored secret
 * on the io scheduler, observing on the ui scheduler. Every subscription is added to the
 * presenter's composite disposable. Success and error handlers first check that a view is still
 * attached and then hide progress. On a RetrofitException, onError receives a bundle of the call's
 * arguments and a tag, and retryApi uses that same tag and those keys to repeat the call.
 */
package coowner;

import android.os.Bundle;

import app.data.model.base.AddCoownerResponseV2;
import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameId;
import app.data.model.caretaker.GetCaretakersModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;

import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Declares no fields of its own, so nothing carries over between requests. Every request needs an
 * attached view, because both showProgress and the body builders call getMvpView() before the
 * request is sent.
 */
public class CownerDetailsPresenter<V extends CownerDetailsMvpView> extends BasePresenter<V>
        implements CownerDetailsMvpPresenter<V> {
    @Inject
    public CownerDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Sends name and mobile through registerTutor using a nested contact body. Both strings are
     * captured for the error handler, so a retry repeats the same request.
     */
    @Override
    public void addAssign(String name, String mobile) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().registerTutor(getDataManager().getStoredSecret(),
                buildAddAssignBody(name, mobile)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onAssignSuccess(model)
                        , error -> onAssignError(name, mobile, error)));
    }

    /**
     * Removes a caretaker from the enquiry list by id. Unlike deleteCaretaker, it reports success
     * through showEnquiryCaretakerDeleted.
     */
    @Override
    public void deleteEnquiryCaretaker(int cownerId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().removeEnquiryCaretaker(getDataManager().getStoredSecret(),
                cownerId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onDeleteEnquiryCaretakerSuccess(model)
                        , error -> onDeleteEnquiryCaretakerError(cownerId, error)));
    }

    /**
     * Nests mobile and countryCode under "contact", with "name" at the top level. For example,
     * name "A" and mobile "123" give {"contact":{"mobile":"123","countryCode":code},"name":"A"},
     * where code is read from the view at call time.
     */
    public final JsonObject buildAddAssignBody(String name, String mobile) {
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getMvpView().getCountryCode());

        JsonObject body = new JsonObject();
        body.add("contact", contact);
        body.addProperty("name", name);
        return body;
    }

    /**
     * Same flow as addCaretaker, but it posts to the enquiry-caretaker endpoint and confirms with
     * showEnquiryCaretakerAdded instead of asking for a refresh.
     */
    @Override
    public void addEnquiryCaretaker(String name, String mobile) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().addEnquiryCaretaker(getDataManager().getStoredSecret(),
                buildAddEnquiryCaretakerBody(name, mobile)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onAddEnquiryCaretakerSuccess(model)
                        , error -> onAddEnquiryCaretakerError(name, mobile, error)));
    }

    /**
     * Produces the same keys and nesting as buildAddAssignBody and buildAddCaretakerBody; only the
     * order in which the properties are added differs.
     */
    public final JsonObject buildAddEnquiryCaretakerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getMvpView().getCountryCode());
        body.add("contact", contact);
        return body;
    }

    /**
     * The id is sent under the key "coownerId". The batch is not part of the body;
     * deleteBatchCoowner receives it as a separate argument.
     */
    public final JsonObject buildDeleteCownerBody(int cownerId) {
        JsonObject body = new JsonObject();
        body.addProperty("coownerId", cownerId);
        return body;
    }

    /**
     * Unlike the caretaker bodies, mobile and countryCode sit flat beside name with no contact
     * object. For example, "A" and "123" give {"name":"A","mobile":"123","countryCode":code}.
     */
    public final JsonObject buildAddCownerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("mobile", mobile);
        body.addProperty("countryCode", getMvpView().getCountryCode());
        return body;
    }

    public final JsonObject buildAddCaretakerBody(String name, String mobile) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);

        JsonObject contact = new JsonObject();
        contact.addProperty("mobile", mobile);
        contact.addProperty("countryCode", getMvpView().getCountryCode());

        body.add("contact", contact);
        return body;
    }

    /**
     * Removes a fee caretaker. On success the view is only told through showCaretakerDeleted; the
     * presenter does not reload the caretaker list itself.
     */
    @Override
    public void deleteCaretaker(int cownerId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().removeFeeCaretaker(getDataManager().getStoredSecret(),
                cownerId).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onDeleteCaretakerSuccess(model)
                        , error -> onDeleteCaretakerError(cownerId, error)));
    }

    /**
     * The batch code travels as its own argument to addBatchCoowner, while name, mobile and
     * country code form the body. All three strings are kept for a retry.
     */
    @Override
    public void addCowner(String batchCode, String name, String mobile) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().addBatchCoowner(getDataManager().getStoredSecret(),
                batchCode, buildAddCownerBody(name, mobile)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAddCownerSuccess(response)
                        , error -> onAddCownerError(batchCode, name, mobile, error)));
    }

    /**
     * Needs both ids: batchId selects the batch in the call and cownerId goes into the body. On
     * success the view both confirms the deletion and is asked to refresh batch details.
     */
    @Override
    public void deleteCowner(int batchId, int cownerId) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().deleteBatchCoowner(getDataManager().getStoredSecret(),
                batchId, buildDeleteCownerBody(cownerId)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onDeleteCownerSuccess(model)
                        , error -> onDeleteCownerError(batchId, cownerId, error)));
    }

    /**
     * Adds a fee caretaker. On success only refreshCaretakers is called; the new entry is not
     * handed to the view.
     */
    @Override
    public void addCaretaker(String name, String mobile) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().addFeeCaretaker(getDataManager().getStoredSecret(),
                buildAddCaretakerBody(name, mobile)).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onAddCaretakerSuccess(model)
                        , error -> onAddCaretakerError(name, mobile, error)));
    }

    /**
     * The flag picks the endpoint: true for enquiry caretakers, false for fee caretakers. Both
     * results go through the same GetCaretakersModel callbacks.
     */
    @Override
    public void loadCaretakers(boolean enquiry) {
        getMvpView().showProgress();
        String token = getDataManager().getStoredSecret();
        // The token is read once and shared by both branches. The flag is also passed to the error
        // handler, so a retry reloads the same list.
        getCompositeDisposable().add((enquiry ? getDataManager().getEnquiryCaretakers(token) : getDataManager().getFeeCaretakers(token))
                .subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onCaretakersLoaded(model)
                        , error -> onCaretakersError(enquiry, error)));
    }

    /**
     * Passes the caretaker list from the response data to the view without any filtering here.
     */
    private void onCaretakersLoaded(GetCaretakersModel model) throws Exception {
        // The response can arrive after the screen has detached. Returning early skips every view
        // call, so in that case progress is not hidden either.
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showCaretakers(model.getData().getCaretakers());
    }

    private void onCaretakersError(boolean enquiry, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_enquiry", enquiry);
        // Any other error type goes no further: progress is hidden, and nothing is shown or
        // retried.
        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_GET_CARETAKERS");
        }
    }

    private void onAddCaretakerSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().refreshCaretakers();
    }

    private void onAddCaretakerError(String name, String mobile, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_ADD_CARETAKER");
        }
    }

    private void onDeleteCaretakerSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showCaretakerDeleted();
    }

    private void onDeleteCaretakerError(int cownerId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_cowner_id", cownerId);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_DELETE_CARETAKER");
        }
    }

    /**
     * The response may not include the newly added cowner. When it is null only showAddedCowner is
     * skipped; the dialog still closes.
     */
    private void onAddCownerSuccess(AddCoownerResponseV2 response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        NameId cowner = response.getData().getCoownersDataAddedNow();

        if (cowner != null) {
            getMvpView().showAddedCowner(cowner);
        }

        getMvpView().closeAddCownerDialog();
    }

    /**
     * Saves batch code, name and mobile under the keys that the "Add_Cowner_API" case reads back.
     * The tag strings must match retryApi exactly, including their mixed casing.
     */
    private void onAddCownerError(String batchCode, String name, String mobile, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("param_batch_code", batchCode);
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "Add_Cowner_API");
        }
    }

    /**
     * Confirms the deletion first, then asks the view to reload batch details.
     */
    private void onDeleteCownerSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showCownerDeleted();
        getMvpView().refreshBatchDetails();
    }

    private void onDeleteCownerError(int batchId, int cownerId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_batch_id", batchId);
        bundle.putInt("param_cowner_id", cownerId);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "Delete_Cowner_API");
        }
    }

    private void onAddEnquiryCaretakerSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showEnquiryCaretakerAdded();
    }

    private void onAddEnquiryCaretakerError(String name, String mobile, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_ADD_ENQUIRY_CARETAKER");
        }
    }

    private void onDeleteEnquiryCaretakerSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showEnquiryCaretakerDeleted();
    }

    private void onDeleteEnquiryCaretakerError(int cownerId, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putInt("param_cowner_id", cownerId);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "API_DELETE_ENQUIRY_CARETAKER");
        }
    }

    private void onAssignSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showAssignSuccess();
    }

    private void onAssignError(String name, String mobile, Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        Bundle bundle = new Bundle();
        bundle.putString("param_name", name);
        bundle.putString("param_mobile", mobile);

        if (error instanceof RetrofitException) {
            onError(((RetrofitException) error), bundle, "Add_Assign_API");
        }
    }

    /**
     * Dispatches on the tag an error handler attached and repeats the original call with arguments
     * read from the bundle. An unknown tag does nothing. A missing int key reads back as 0, a
     * missing string as null and a missing boolean as false, so these keys must stay in step with
     * the handlers.
     */
    @Override
    public void retryApi(Bundle bundle, String tag) {
        switch (tag) {
            case "Add_Assign_API":
                addAssign(bundle.getString("param_name"),
                        bundle.getString("param_mobile"));
                break;

            case "API_ADD_ENQUIRY_CARETAKER":
                addEnquiryCaretaker(bundle.getString("param_name"),
                        bundle.getString("param_mobile"));
                break;

            case "API_DELETE_ENQUIRY_CARETAKER":
                deleteEnquiryCaretaker(bundle.getInt("param_cowner_id"));
                break;

            case "Add_Cowner_API":
                addCowner(bundle.getString("param_batch_code"),
                        bundle.getString("param_name"),
                        bundle.getString("param_mobile"));
                break;

            case "Delete_Cowner_API":
                deleteCowner(bundle.getInt("param_batch_id"),
                        bundle.getInt("param_cowner_id"));
                break;

            case "API_ADD_CARETAKER":
                addCaretaker(bundle.getString("param_name"),
                        bundle.getString("param_mobile"));
                break;

            case "API_DELETE_CARETAKER":
                deleteCaretaker(bundle.getInt("param_cowner_id"));
                break;

            case "API_GET_CARETAKERS":
                // The saved flag restores which list failed, so retrying a failed enquiry load
                // does not switch to fee caretakers.
                loadCaretakers(bundle.getBoolean("param_enquiry"));
                break;
        }
    }
}
