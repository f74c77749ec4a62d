/*
 * Backs the enquiry details screen: status changes, listing, adding and updating follow-up
 * activities, deletion, fetching batches and enrolling the enquirer as a student, plus date, time
 * and phone helpers. Every request shows progress, runs on the io scheduler, observes on the ui
 * scheduler and joins the shared composite, and every callback returns early if the view has been
 * detached. Error handlers pack the call's arguments into a Bundle under a call id that
 * retryFailedApi switches on to replay the call. A tutorId of -1 is sent to the server as null.
 */
package tutor.enquiry.details;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.BatchBaseModel;
import app.data.model.batch.list.BatchBaseListModel;
import app.data.model.enquiry.EnquiryActivity;
import app.data.model.enquiry.EnquiryListActivityModel;
import app.data.model.enquiry.EnquiryStatus;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.chat.enums.ShareHelper;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

public class EnquiryDetailsPresenter<V extends EnquiryDetailsMvpView> extends BasePresenter<V>
        implements EnquiryDetailsMvpPresenter<V> {

    @Inject
    public EnquiryDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void updateEnquiryStatus(final int enquiryId, final EnquiryStatus enquiryStatus, final int tutorId) {
        // Progress is shown before any attachment check, so the view must be attached when this is
        // called.
        getMvpView().showProgress();
        // The status passed in is echoed to onStatusUpdated on success, so the view learns the new
        // status without refetching the enquiry.
        Disposable disposable =
                getDataManager().updateEnquiry(getDataManager().getStoredSecret(), enquiryId,
                        toStatusEnumParams(enquiryStatus), tutorId == -1 ? null : tutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onUpdateStatusSuccess(enquiryStatus, responseBody),
                                throwable -> handleUpdateStatusError(enquiryId, enquiryStatus, tutorId, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onUpdateStatusSuccess(EnquiryStatus enquiryStatus, BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        getMvpView().onStatusUpdated(enquiryStatus);
    }

    private void handleUpdateStatusError(int enquiryId, EnquiryStatus enquiryStatus, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        // The status goes into the bundle as a Parcelable and is cast back in the
        // Update_Enquiry_Status_API branch.
        bundle.putParcelable("param_enquiry_status", enquiryStatus);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        handleError((RetrofitException) throwable, bundle, "Update_Enquiry_Status_API");
    }

    @Override
    public void getEnquiryActivities(final int enquiryId, final int tutorId) {
        getMvpView().showProgress();
        // The same -1 to null rule applies to tutorId here.
        Disposable disposable =
                getDataManager().getEnquiryActivities(getDataManager().getStoredSecret(), enquiryId, tutorId == -1 ? null : tutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(enquiryList -> onGetActivitiesSuccess(enquiryList),
                                throwable -> handleGetActivitiesError(enquiryId, tutorId, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onGetActivitiesSuccess(EnquiryListActivityModel enquiryListActivityModel) throws Exception {
        // Activities arriving after the screen is gone are dropped.
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        getMvpView().showActivities(enquiryListActivityModel);
    }

    private void handleGetActivitiesError(int enquiryId, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        handleError((RetrofitException) throwable, bundle, "Get_Enquiry_Activities_API");
    }

    @Override
    public void addActivity(final int enquiryId, EnquiryActivity enquiryActivity, final int tutorId) {
        getMvpView().showProgress();
        // Only the activity's type and end time are sent, via toActivityParams.
        Disposable disposable =
            getDataManager().addEnquiryActivity(getDataManager().getStoredSecret(), enquiryId, toActivityParams(enquiryActivity), tutorId == -1 ? null : tutorId)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(responseBody -> onAddActivitySuccess(enquiryId, tutorId, responseBody),
                    throwable -> handleAddActivityError(enquiryId, enquiryActivity, tutorId, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onAddActivitySuccess(final int enquiryId, int tutorId, BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // The reload shows progress again, and refreshActivities runs at once, before that reload
        // returns.
        getEnquiryActivities(enquiryId, tutorId);
        getMvpView().refreshActivities();
    }

    private void handleAddActivityError(int enquiryId, EnquiryActivity enquiryActivity, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putParcelable("param_enquiry_activity", enquiryActivity);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        handleError((RetrofitException) throwable, bundle, "Add_Activity_API");
    }

    @Override
    public void updateActivity(final int enquiryId, int enquiryActivityId, String status, final int tutorId) {
        getMvpView().showProgress();
        // The new status is wrapped by toStatusParams under a single status key.
        Disposable disposable =
                getDataManager().updateEnquiryActivity(getDataManager().getStoredSecret(), enquiryId, enquiryActivityId, toStatusParams(status), tutorId == -1 ? null : tutorId)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onUpdateActivitySuccess(enquiryId, tutorId, responseBody),
                                throwable -> handleUpdateActivityError(enquiryId, enquiryActivityId, status, tutorId, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onUpdateActivitySuccess(int enquiryId, int tutorId, BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // Only reloads the list; unlike the add path, refreshActivities is not called.
        getEnquiryActivities(enquiryId, tutorId);
    }

    private void handleUpdateActivityError(int enquiryId, int enquiryActivityId, String status, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("param_activity_id", enquiryActivityId);
        bundle.putString("param_activity_status", status);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        handleError((RetrofitException) throwable, bundle, "Update_Activity_API");
    }

    @Override
    public void addStudent(String name, String mobile, ArrayList<BatchBaseModel> batches, final int enquiryId) {
        getMvpView().showProgress();
        // A null body means the mobile failed normalization; progress is hidden and the mobile
        // error shown without any request.
        final JsonObject studentVars = toStudentParams(name, mobile, batches, enquiryId);
        if (studentVars == null) {
            getMvpView().hideProgress();
            getMvpView().showInvalidMobileError();
            return;
        }
        // The raw name, mobile and batches are kept for the retry, so a replay normalizes the
        // mobile again.
        Disposable disposable =
                getDataManager().addStudentsToBatches(getDataManager().getStoredSecret(), studentVars)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onAddStudentSuccess(responseBody),
                        throwable -> handleAddStudentError(name, mobile, enquiryId, batches, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onAddStudentSuccess(BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        getMvpView().onStudentAdded();
    }

    private void handleAddStudentError(String name, String mobile, int enquiryId, ArrayList<BatchBaseModel> batches, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_NAME", name);
        bundle.putString("PARAM_MOBILE", mobile);
        bundle.putInt("param_enquiry_id", enquiryId);
        // Batches travel as a Parcelable list and come back through getParcelableArrayList.
        bundle.putParcelableArrayList("PARAM_BATCHES", batches);
        handleError((RetrofitException) throwable, bundle, "API_ADD_STUDENT");
    }

    @Override
    public void deleteEnquiry(final int enquiryId, int tutorId_) {
        getMvpView().showProgress();
        // tutorId_ follows the same -1 to null rule and is saved unchanged for the retry.
        Disposable disposable =
                getDataManager().deleteEnquiry(getDataManager().getStoredSecret(), enquiryId, tutorId_ == -1 ? null : tutorId_)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onDeleteEnquirySuccess(responseBody),
                                throwable -> handleDeleteEnquiryError(enquiryId, tutorId_, throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onDeleteEnquirySuccess(BaseResponseModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // Toast, onEnquiryDeleted, then closeScreen: the deletion is reported before the screen is
        // dismissed.
        getMvpView().showToast("Enquiry Deleted successfully !!");
        getMvpView().onEnquiryDeleted();
        getMvpView().closeScreen();
    }

    private void handleDeleteEnquiryError(int enquiryId, int tutorId, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("param_enquiry_id", enquiryId);
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", tutorId);
        handleError((RetrofitException) throwable, bundle, "Delete_Enquiry_API");
    }

    @Override
    public void fetchBatches() {
        // Null is sent when the caretaker value equals the current tutor id: both 7 gives null,
        // caretaker 9 with tutor 7 gives 9. A caretaker value of -1 is also sent as null.
        int id = getCaretakerTutorId() == getTutorId() ? -1 : getCaretakerTutorId();
        getMvpView().showProgress();
        // The CAN_MANAGE_STUDENTS permission value and the OFFLINE mode value are passed as fixed
        // arguments on every call.
        Disposable disposable =
                getDataManager().getTutorBatches(getDataManager().getStoredSecret(),
                        AppHelper.MemberPermission.CAN_MANAGE_STUDENTS.getValue(),
                        ShareHelper.OnlineMode.OFFLINE.getValue(),
                        id == -1 ? null : id)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(responseBody -> onFetchBatchesSuccess(responseBody),
                                throwable -> handleFetchBatchesError(throwable));
        getCompositeDisposable().add(disposable);
    }

    private void onFetchBatchesSuccess(BatchBaseListModel responseBody) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // getData() is handed to the view as is, without a null check.
        getMvpView().showBatches(responseBody.getData());
    }

    private void handleFetchBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;
        getMvpView().hideProgress();
        // There is nothing to save, so the bundle is null; the BATCH_LIST_API retry branch never
        // reads it.
        handleError((RetrofitException) throwable, null, "BATCH_LIST_API");
    }

    /**
     * Builds the enrolment body: enquiryId, the batch codes as the batchCodeColl array, name and
     * the normalized mobile. batches must be non-null because the loop walks it; an empty list
     * gives an empty array. Returns null instead of a body when normalizePhone rejects the mobile,
     * which addStudent reports as invalid input.
     */
    public final JsonObject toStudentParams(String name, String mobile, ArrayList<BatchBaseModel> batches, int enquiryId) {
        JsonObject queryVariables = new JsonObject();
        JsonArray batchCodeList = new JsonArray();
        for (BatchBaseModel batchBaseModel : batches) {
            batchCodeList.add(batchBaseModel.getBatchCode());
        }
        queryVariables.addProperty("enquiryId", enquiryId);
        queryVariables.add("batchCodeColl", batchCodeList);
        queryVariables.addProperty("name", name);
        String formattedMobile = normalizePhone(mobile);
        if (formattedMobile == null) {
            return null;
        }
        queryVariables.addProperty("mobile", formattedMobile);
        return queryVariables;
    }

    // Ten-digit numbers get the "91" prefix; only 12-digit results are accepted.
    public final String normalizePhone(String phone_) {
        // Spaces and hyphens are removed before measuring, so "12345 67890" and "12345-67890" both
        // count as 10 characters; phone_ must be non-null.
        String phone = phone_.replaceAll(" ", "").replaceAll("-", "").trim();
        // Anything shorter than ten characters after stripping is rejected at once.
        if (phone.length() < 10) {
            return null;
        }
        if (phone.length() == 10) {
            phone = "91" + phone_;
        }
        // The country code comes from the view's activity, so the view must be attached; the
        // formatted result is accepted only at exactly 12 characters, such as 91 followed by ten
        // digits.
        String newPhone = DateUtils2.formatPhoneNumber(phone, DateUtils2.getCountryCode(getMvpView().getActivity()));
        if (newPhone.length() != 12) {
            return null;
        }
        return newPhone;
    }

    /**
     * Request body for activity updates: the status string under a single status key.
     */
    public final JsonObject toStatusParams(String status) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("status", status);
        return queryVariables;
    }

    /**
     * Same shape as toStatusParams, but it sends the enum's getValue().
     */
    public final JsonObject toStatusEnumParams(EnquiryStatus status) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("status", status.getValue());
        return queryVariables;
    }

    /**
     * The end time is sent under the key time, next to type.
     */
    public final JsonObject toActivityParams(EnquiryActivity enquiryActivity) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("type", enquiryActivity.getType());
        queryVariables.addProperty("time", enquiryActivity.getEndTime());
        return queryVariables;
    }

    @Override
    public void retryFailedApi(Bundle bundle, String callId) {
        // Each branch rebuilds its arguments from the keys its error handler wrote; an unknown
        // call id is ignored.
        switch (callId) {
            case "API_ADD_STUDENT":
                // Replays from the raw inputs, so the mobile goes through normalization again.
                addStudent(bundle.getString("PARAM_NAME"), bundle.getString("PARAM_MOBILE"), bundle.getParcelableArrayList("PARAM_BATCHES"), bundle.getInt("param_enquiry_id"));
                break;
            case "Update_Enquiry_Status_API":
                // The tutor id read back may be -1, which keeps the null tutor argument on replay.
                updateEnquiryStatus(bundle.getInt("param_enquiry_id"), (EnquiryStatus) bundle.getParcelable("param_enquiry_status"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
            case "Get_Enquiry_Activities_API":
                getEnquiryActivities(bundle.getInt("param_enquiry_id"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
            case "Add_Activity_API":
                addActivity(bundle.getInt("param_enquiry_id"), (EnquiryActivity) bundle.getParcelable("param_enquiry_activity"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
            case "Update_Activity_API":
                updateActivity(bundle.getInt("param_enquiry_id"), bundle.getInt("param_activity_id"), bundle.getString("param_activity_status"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
            case "BATCH_LIST_API":
                fetchBatches();
                break;
            case "Delete_Enquiry_API":
                deleteEnquiry(bundle.getInt("param_enquiry_id"), bundle.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
                break;
        }
    }

    /**
     * Returns the stored timeout count as is; fetchBatches compares it with getTutorId to decide
     * whether to send an id.
     */
    private int getCaretakerTutorId() {
        return getDataManager().getStoredTimeoutCount();
    }

    @Override
    public int getTutorId() {
        // -1 unless the stored role is TUTOR; callers turn -1 into a null tutor argument.
        if (getDataManager().getStoredVersionCode() == AppHelper.UserRole.TUTOR.getValue()) {
            return getDataManager().getVersionCode();
        }
        return -1;
    }

    @Override
    public boolean isBeforeNow(Calendar calendar, int hour, int min) {
        // Starts from the current instant and overwrites year, month, date, hour and minute, so
        // seconds and milliseconds still come from now.
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        newCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        newCal.set(Calendar.DATE, calendar.get(Calendar.DATE));
        newCal.set(Calendar.HOUR_OF_DAY, hour);
        newCal.set(Calendar.MINUTE, min);

        // Example: the calendar's date set to today with hour 9 and min 30, checked at 10:00,
        // gives true; hour 11 gives false.
        Calendar nowCal = Calendar.getInstance();

        return newCal.getTime().before(nowCal.getTime());
    }

    @Override
    public String formatCalendarDate(Calendar calendar) {
        // The pattern comes from the date_format string resource, which needs the attached view's
        // activity.
        String date = DateUtils2.formatDate(calendar.getTime(),
                getMvpView().getActivity().getString(R.string.date_format));
        return date;
    }

    @Override
    public String formatDateString(String dateString, String currentFormat) {
        // Converts from the given pattern into day, short month name and four-digit year.
        return DateUtils2.convertDateFormat(dateString, currentFormat, "dd MMM yyyy");
    }

    @Override
    public String formatTime(String timeString, String currentFormat) {
        // Converts to a 12-hour clock with an AM/PM marker: 14:05 in the source pattern becomes
        // 02:05 PM in an English locale.
        return DateUtils2.convertDateFormat(timeString, currentFormat, "hh:mm a");
    }

}
