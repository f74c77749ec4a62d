/*
 * Loads the fee structure list for a tutor and updates a structure's ezEMI status, while holding
 * the choices a screen makes: structure, name, type, date, students and selected students.
 * Requests run on the io scheduler with handlers on the ui scheduler, and each handler first
 * checks that the view is attached. A loaded list replaces feeStructures before showFeeStructures
 * is called, and a successful ezEMI update starts a fresh list load. Errors go to handleThrowable
 * with a tag and a bundle of the request's arguments, and onRetry re-runs the list load from that
 * bundle.
 */
package app.feemanagement.feestructure;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.payments.structure.FeeStructure;
import app.data.model.payments.structure.FeeStructureModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

public class FeeStructurePresenter<V extends FeeStructureMvpView> extends BasePresenter<V> implements FeeStructureMvpPresenter<V> {

    /**
     * List the view reads after showFeeStructures; each successful load replaces it whole.
     */
    public ArrayList<FeeStructure> feeStructures;
    /**
     * Screen selections, set and read only through the accessors, with no checks or defaults
     * beyond Java's null and 0.
     */
    public FeeStructure selectedStructure;
    public ArrayList<StudentBaseModel> selectedStudents;
    public ArrayList<StudentBaseModel> students;
    public Calendar selectedDate;
    public String structureName;
    public int selectedType;

    @Inject
    public FeeStructurePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void setFeeStructures(ArrayList<FeeStructure> structures) {
        feeStructures = structures;
    }

    @Override
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void setSelectedDate(Calendar date) {
        selectedDate = date;
    }

    @Override
    public void setSelectedStudents(ArrayList<StudentBaseModel> students) {
        this.selectedStudents = students;
    }

    @Override
    public FeeStructure getSelectedStructure() {
        return selectedStructure;
    }

    @Override
    public ArrayList<StudentBaseModel> getSelectedStudents() {
        return selectedStudents;
    }

    @Override
    public void setStructureName(String name) {
        structureName = name;
    }

    @Override
    public void setSelectedStructure(FeeStructure feeStructure) {
        selectedStructure = feeStructure;
    }

    @Override
    public void fetchStructureList(int userTutorId) {
        getMvpView().showProgress();
        // Both middle arguments are sent as null, and a tutor id of -1 is sent as null too.
        getCompositeDisposable().add(getDataManager()
                .getFeeStructures(getDataManager().getStoredSecret(), null, null, (userTutorId == -1 ? null : userTutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(feeStructureModel -> onStructureListLoaded(feeStructureModel),
                        throwable -> onStructureListError(userTutorId, throwable)));
    }

    @Override
    public ArrayList<StudentBaseModel> getStudents() {
        return students;
    }

    @Override
    public int getSelectedType() {
        return selectedType;
    }

    @Override
    public String getStructureName() {
        return structureName;
    }

    @Override
    public ArrayList<FeeStructure> getFeeStructures() {
        return feeStructures;
    }

    @Override
    public void setStudents(ArrayList<StudentBaseModel> students) {
        this.students = students;
    }

    /**
     * Body for the ezEMI update: the given id under "id" and the status under "ezEMIAvailable".
     */
    public final JsonObject buildEzEmiParams(int ezCredId, int status) {
        JsonObject params = new JsonObject();
        params.addProperty("id", ezCredId);
        params.addProperty("ezEMIAvailable", status);
        return params;
    }

    @Override
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }


    //-----------------------------------------listeners---------------------------------------------------------

    private void onStructureListLoaded(FeeStructureModel feeStructureModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        // The view is told to show only after the list has been replaced, so it reads the new
        // structures through getFeeStructures.
        feeStructures = feeStructureModel.getStructures();
        getMvpView().showFeeStructures();
    }

    private void onStructureListError(int userTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle params = new Bundle();
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        // The tag matches the case in onRetry, which reads the tutor id back from this bundle.
        handleThrowable((RetrofitException) throwable, params, "Get_Structure_List_API");
    }

    private void onEzEmiStatusUpdated(int userTutorId, BaseResponseModel baseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        // The reload shows progress again before this handler's hideProgress runs; the updated
        // list appears when that reload succeeds.
        fetchStructureList(userTutorId);
        getMvpView().hideProgress();
    }

    private void onEzEmiStatusUpdateError(int id, int status, int userTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        Bundle params = new Bundle();
        // The id and status are saved under their own keys alongside the tutor id, so the whole
        // update can be rebuilt from the bundle.
        params.putInt("PARAM_SETTINGS_ID", id);
        params.putInt("PARAM_STATUS", status);
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        handleThrowable((RetrofitException) throwable, params, "API_UPDATE_EZCRED_STATUS");
    }

    @Override
    public void onRetry(Bundle params, String s) {
        switch (s) {
            case "Get_Structure_List_API": {
                // The tutor id comes from the bundle saved by onStructureListError.
                fetchStructureList(params.getInt("CARETAKER_TUTOR_ID"));
            }
            break;
        }
    }

    @Override
    public void updateEzEmiStatus(int id, int status, int userTutorId) {
        getMvpView().showProgress();
        // The body is built from the id and status at call time, and a tutor id of -1 is sent as
        // null.
        getCompositeDisposable().add(getDataManager()
                .updateFeeSettings(getDataManager().getStoredSecret(), buildEzEmiParams(id, status), userTutorId == -1 ? null : userTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseModel -> onEzEmiStatusUpdated(userTutorId, baseModel),
                        throwable -> onEzEmiStatusUpdateError(id, status, userTutorId, throwable)));
    }
}
