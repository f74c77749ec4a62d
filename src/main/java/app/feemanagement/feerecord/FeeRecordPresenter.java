/*
 * Holds one fee record for a screen and runs its create, fetch, update and delete calls through
 * the data manager. Callers set the record first, and for multi-student records also the flag and
 * the instalment list. The request methods then read the record, build JSON bodies from it and
 * send them on the io scheduler, with results handled on the ui scheduler. Each success or error
 * handler first checks that the view is still attached and hides progress. It then either updates
 * the screen or passes the error to handleThrowable with a tag and a bundle holding the tutor id,
 * which onRetry maps back to the same request. The amount getters derive totals from the record
 * and the instalment list without any network call.
 */
package app.feemanagement.feerecord;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.payments.feerecord.FeeRecord;
import app.data.model.payments.feerecord.FeeRecordInstalment;
import app.data.model.payments.feerecord.FeeRecordModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.prompt.model.PromptResponse;
import app.chat.enums.AppHelper;
import app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

public class FeeRecordPresenter<V extends FeeRecordMvpView> extends BasePresenter<V> implements PaymentsInstallmentsMvpPresenter<V> {

    /**
     * When true, getStudentNames reads the record's locally selected students instead of its
     * single student.
     */
    public boolean multiStudent;
    /**
     * Instalment list set by the screen; getPendingAmount sums over it, while both request bodies
     * read the record's own instalments instead.
     */
    public ArrayList<FeeRecordInstalment> instalments;
    /**
     * Record that every request and amount getter reads, so it must be set before any of them is
     * called; a successful fetch replaces it.
     */
    public FeeRecord feeRecord;

    /**
     * Dependencies go straight to the base presenter, which exposes them through getDataManager,
     * getSchedulerProvider and getCompositeDisposable.
     */
    @Inject
    public FeeRecordPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public ArrayList<FeeRecordInstalment> getInstalments() {
        return instalments;
    }

    @Override
    public String getStudentNames() {
        // With multiple students, a single selection gives that name alone, and more give the
        // first name plus a count, e.g. three selected students give "<first name> and 2 more".
        if (multiStudent) {
            if (feeRecord != null && feeRecord.getLocalSelectedStudents().size() == 1) {
                return feeRecord.getLocalSelectedStudents().get(0).getName();
            } else {
                return feeRecord.getLocalSelectedStudents().get(0).getName() + " and " + (feeRecord.getLocalSelectedStudents().size() - 1) + " more";
            }
        } else {
            // Single-student records take the name from the record's own student.
            return feeRecord.getStudent().getName();
        }
    }

    @Override
    public double getPendingAmount() {
        double amount = 0;
        // Only instalments whose paid flag equals the NO tristate value count, using their
        // discounted amount; e.g. unpaid 500 and 200 plus a paid 300 give 700, and an empty list
        // gives 0.
        for (FeeRecordInstalment feeRecordInstalment : instalments) {
            if (feeRecordInstalment.getIsPaid() == AppHelper.Tristate.NO.getValue()) {
                amount += feeRecordInstalment.getDiscountedAmount();
            }
        }
        return amount;
    }

    @Override
    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) {
        this.instalments = instalments;
    }

    @Override
    public void setMultiStudent(boolean multiStudent) {
        this.multiStudent = multiStudent;
    }

    @Override
    public void deleteFeeRecord(int userTutorId) {
        // Progress is shown before the call, and both the success and error handlers hide it.
        getMvpView().showProgress();
        // A tutor id of -1 is sent as null, so the request carries no tutor. The network call runs
        // on the io scheduler and the handlers on the ui scheduler, where they touch the view. The
        // subscription is kept in the composite disposable.
        getCompositeDisposable().add(getDataManager()
                .deleteFeeRecord(getDataManager().getStoredSecret(), feeRecord.getId(), (userTutorId == -1 ? null : userTutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onFeeRecordDeleted(baseResponseModel),
                        throwable -> onFeeRecordDeleteError(userTutorId, throwable)));
    }

    @Override
    public boolean isMultiStudent() {
        return multiStudent;
    }

    @Override
    public void onRetry(Bundle params, String s) {
        // Each tag matches one an error handler passed to handleThrowable, and the bundle carries
        // the tutor id saved there, so the same request is sent again with the same id.
        switch (s){
            case "Get_Fee_Record_API":
                fetchFeeRecord(params.getInt("CARETAKER_TUTOR_ID"));
                break;

            case "Create_Fee_Record_API":
                createFeeRecord(params.getInt("CARETAKER_TUTOR_ID"));
                break;

            case "Update_Fee_Record_API":
                updateFeeRecord(params.getInt("CARETAKER_TUTOR_ID"));
                break;

            case "Delete_Fee_Record_API":
                deleteFeeRecord(params.getInt("CARETAKER_TUTOR_ID"));
                break;

        }
    }

    @Override
    public void createFeeRecord(int userTutorId) {
        getMvpView().showProgress();
        // The body is built from the current record at call time, so a retry sends whatever the
        // record holds then.
        getCompositeDisposable().add(getDataManager()
                .createFeeRecord(getDataManager().getStoredSecret(), buildFeeRecordParams(), (userTutorId == -1 ? null : userTutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(promptResponse -> onFeeRecordCreated(promptResponse),
                        throwable -> onFeeRecordCreateError(userTutorId, throwable)));
    }

    @Override
    public void fetchFeeRecord(int userTutorId) {
        getMvpView().showProgress();
        // Fetches by the id of the record already set; onFeeRecordFetched then replaces that
        // record with the result.
        getCompositeDisposable().add(getDataManager()
                .getFeeRecord(getDataManager().getStoredSecret(), feeRecord.getId(), (userTutorId == -1 ? null : userTutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(feeRecordModel -> onFeeRecordFetched(feeRecordModel),
                        throwable -> onFeeRecordFetchError(userTutorId, throwable)));
    }

    @Override
    public double getPaidAmountWithTax() {
        // When fees exclude tax, the stored ratio is added as a percentage of the paid amount,
        // e.g. 1000 paid at ratio 18 gives 1000 + 180 = 1180. Any other tax type returns the paid
        // amount unchanged.
        if (feeRecord.getTaxType() == AppHelper.TaxType.FEES_EXCLUDING_TAX.getValue()) {
            return (feeRecord.getDiscountedAmountPaid() + feeRecord.getDiscountedAmountPaid() * getDataManager().getStoredRatio() / 100d);
        } else {
            return feeRecord.getDiscountedAmountPaid();
        }
    }

    /**
     * Builds the create body from the record: structure, selected student ids, batch filter, the
     * select-all flag with its deselected ids, name, fees and instalments.
     */
    public final JsonObject buildFeeRecordParams() {
        JsonObject params = new JsonObject();
        params.addProperty("structureId", feeRecord.getStructureId());

        JsonArray studentList = new JsonArray();
        for (StudentBaseModel student : feeRecord.getLocalSelectedStudents()) {
            studentList.add(student.getStudentId());
        }

        params.add("studentId", studentList);
        // The filter is held as a JSON array string and parsed with Gson, so it is sent as an
        // array rather than a quoted string.
        params.add("filterBatchIds", new Gson().fromJson(feeRecord.getLocalFilterString(), JsonArray.class));
        params.addProperty("isAllSelected", feeRecord.getLocalIsAllSelected());

        JsonArray deselectedList = new JsonArray();
        for (StudentBaseModel student : feeRecord.getLocalDeselectedStudents()) {
            deselectedList.add(student.getStudentId());
        }

        params.add("unselectedIdArr",deselectedList);

        params.addProperty("name", feeRecord.getName());
        params.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());
        // A GST type of -1 leaves gstinType out of the body.
        if (feeRecord.getGstType() != -1) {
            params.addProperty("gstinType", feeRecord.getGstType());
        }
        params.addProperty("discount", feeRecord.getDiscount());
        // The amount sent is the discounted amount, alongside the discount itself.
        params.addProperty("amount", feeRecord.getDiscountedAmount());
        params.addProperty("dateOfJoining", feeRecord.getDateOfJoining());

        JsonArray instalmentList = new JsonArray();
        // Instalments come from the record, not from the instalments field; remarks are added only
        // when they are neither null nor empty.
        for (FeeRecordInstalment instalment : feeRecord.getInstalments()) {
            JsonObject params1 = new JsonObject();
            params1.addProperty("instalmentAmount", instalment.getDiscountedAmount());
            if (!TextUtils.isEmpty(instalment.getRemarks())) {
                params1.addProperty("remarks", instalment.getRemarks());
            }
            params1.addProperty("dueDate", instalment.getDueDate());
            params1.addProperty("isActive", instalment.getIsActive());
            params1.addProperty("ezEMIActive", instalment.getEzEMIActive());
            instalmentList.add(params1);
        }

        params.add("instalments", instalmentList);
        return params;
    }

    /**
     * The update body carries only the record id, fees, payer type and instalments; structure,
     * students, name and joining date are not sent.
     */
    public final JsonObject buildFeeRecordUpdateParams() {
        JsonObject params = new JsonObject();
        params.addProperty("id", feeRecord.getId());
        params.addProperty("discount", feeRecord.getDiscount());
        params.addProperty("amount", feeRecord.getDiscountedAmount());
        params.addProperty("handlingFeePayerType", feeRecord.getHandlingFeePayerType());
        JsonArray instalmentList = new JsonArray();
        for (FeeRecordInstalment instalment : feeRecord.getInstalments()) {
            JsonObject params1 = new JsonObject();
            // Instalments with a non-zero id are sent with that id and their paid flag, while
            // those with id 0 go without either.
            if (instalment.getId() != 0) {
                params1.addProperty("id", instalment.getId());
                params1.addProperty("isPaid", instalment.getIsPaid());
            }
            params1.addProperty("instalmentAmount", instalment.getDiscountedAmount());
            if (!TextUtils.isEmpty(instalment.getRemarks())) {
                params1.addProperty("remarks", instalment.getRemarks());
            }
            params1.addProperty("dueDate", instalment.getDueDate());
            params1.addProperty("isActive", instalment.getIsActive());
            params1.addProperty("ezEMIActive", instalment.getEzEMIActive());
            instalmentList.add(params1);
        }

        params.add("instalments", instalmentList);
        return params;
    }

    //--------------------------------------listeners--------------------------------------------

    private void onFeeRecordFetchError(int userTutorId, Throwable throwable) throws Exception {

        // Every handler returns early when the view is gone, so nothing is called on a detached
        // view.
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        // Only the fetch error shows the empty state; the other error handlers just hide progress
        // before passing the error on.
        getMvpView().showEmptyState();
        Bundle params = new Bundle();
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        // The tag and the saved tutor id let onRetry send the fetch again.
        handleThrowable((RetrofitException) throwable, params, "Get_Fee_Record_API");
    }

    private void onFeeRecordUpdated(PromptResponse responseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        // Success shows a toast, then hides progress and closes the screen.
        getMvpView().showToast("Record updated successfully !!");
        getMvpView().hideProgress();
        getMvpView().closeScreen();
    }

    private void onFeeRecordUpdateError(int userTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle params = new Bundle();
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        handleThrowable((RetrofitException) throwable, params, "Update_Fee_Record_API");
    }

    private void onFeeRecordCreated(PromptResponse promptResponse) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        // If the response holds a prompt, it is shown and the screen stays open; without one, the
        // creation notice is sent and the screen closes.
        if ((promptResponse.getData() != null) && (promptResponse.getData().getPrompt() != null)) {
            getMvpView().showPrompt(promptResponse.getData().getPrompt());
        } else {
            getMvpView().showToast("Record created successfully !!");
            getMvpView().showRecordCreatedMessage();
            getMvpView().closeScreen();
        }
    }

    private void onFeeRecordCreateError(int userTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle params = new Bundle();
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        handleThrowable((RetrofitException) throwable, params, "Create_Fee_Record_API");
    }

    private void onFeeRecordDeleted(BaseResponseModel baseResponseModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().showToast("Record deleted successfully !!");
        getMvpView().hideProgress();
        getMvpView().showRecordDeletedMessage();
        getMvpView().closeScreen();
    }

    private void onFeeRecordDeleteError(int userTutorId, Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle params = new Bundle();
        params.putInt("CARETAKER_TUTOR_ID", userTutorId);
        handleThrowable((RetrofitException) throwable, params, "Delete_Fee_Record_API");
    }

    private void onFeeRecordFetched(FeeRecordModel feeRecordModel) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        // The server copy replaces the held record before showRecordDetails, so the view reads
        // fresh values through getFeeRecord.
        setFeeRecord(feeRecordModel.getFeeRecord());
        getMvpView().hideProgress();
        getMvpView().showRecordDetails();
    }

    @Override
    public double getDueAmount() {
        // Due amount is the discounted total minus the discounted amount paid, e.g. 5000 - 2000 =
        // 3000; unlike getPaidAmountWithTax, no tax is added.
        return (feeRecord.getDiscountedAmount() - feeRecord.getDiscountedAmountPaid());
    }

    @Override
    public void setFeeRecord(FeeRecord feeRecord) {
        this.feeRecord = feeRecord;
    }

    @Override
    public FeeRecord getFeeRecord() {
        return feeRecord;
    }

    @Override
    public void updateFeeRecord(int userTutorId) {
        getMvpView().showProgress();
        // Sends the update body built at call time, with the same -1-to-null tutor rule as the
        // other requests.
        getCompositeDisposable().add(getDataManager()
                .updateFeeRecord(getDataManager().getStoredSecret(), buildFeeRecordUpdateParams(), (userTutorId == -1 ? null : userTutorId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(promptResponse -> onFeeRecordUpdated(promptResponse),
                        throwable -> onFeeRecordUpdateError(userTutorId, throwable)));
    }
}
