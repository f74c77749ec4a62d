/*
 * Drives the parent's student search and linking. searchStudents and addStudentWithOtp post JSON
 * bodies to the DataManager with the stored secret, run on the io scheduler and deliver results on
 * the ui scheduler. Success handlers hide progress and update the view. Error handlers pack the
 * call's arguments into a Bundle with an event name so handleError can later call retryApi, which
 * replays the same request. A list of StudentBaseModel is kept as a JSON string in DataManager
 * storage and is read or appended to here.
 */
package app.parent.linkstudent;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.parent.searchstudent.SearchStudentModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

public class SearchStudentPresenter<V extends SearchStudentMvpView> extends BasePresenter<V> implements SearchStudentMvpPresenter<V> {

    @Inject
    public SearchStudentPresenter(DataManager dataManager,
                                  SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String lastTenDigits(String phoneNumber) {
        // Keeps only the final ten characters: "+001234567890" (13 chars) becomes substring(3, 13)
        // = "1234567890". Strings of ten or fewer characters are returned unchanged.
        if (phoneNumber.length() >= 10) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length());
            return phoneNumber;
        } else {
            return phoneNumber;
        }
    }

    @Override
    public void retryApi(Bundle bundle, String event) {
        // Event names and Bundle keys must match those written by onSearchError and
        // onAddStudentError. An unrecognised event is ignored.
        if (event.equals("API_SEARCH_STUDENT")) {
            searchStudents(bundle.getString("PARAM_KEYWORD"));
        } else if (event.equals("API_ADD_STUDENT")) {
            int studentId = bundle.getInt("PARAM_STUDENT_ID");
            String otp = bundle.getString("PARAM_OTP_TOKEN");
            addStudentWithOtp(studentId, otp);
        }
    }

    @Override
    public ArrayList<StudentBaseModel> getCachedStudents() {
        Gson gson1 = new Gson();
        Type type1 = new TypeToken<ArrayList<StudentBaseModel>>() {
        }.getType();
        // Parses the JSON string from getDeviceName as an ArrayList of StudentBaseModel. Gson
        // yields null for a null string, so callers must handle a null list.
        return gson1.fromJson(getDataManager().getDeviceName(), type1);
    }

    @Override
    public void addStudentWithOtp(int studentId, String otp) {
        (getView()).showProgress();
        // Progress is shown first and hidden by whichever handler runs. The subscription joins the
        // CompositeDisposable so it can be disposed with the others.
        getCompositeDisposable().add(getDataManager()
                .addParentStudent(getDataManager().getStoredSecret(), buildAddStudentParams(studentId, otp))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onAddStudentSuccess(baseResponseModel),
                        throwable -> onAddStudentError(studentId, otp, throwable)));
    }

    @Override
    public void searchStudents(String keyword) {
        (getView()).showProgress();
        getCompositeDisposable().add(getDataManager()
                .searchStudents(getDataManager().getStoredSecret(), buildSearchParams(keyword))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(searchStudentModel -> onSearchSuccess(searchStudentModel),
                        throwable -> onSearchError(keyword, throwable)));
    }

    @Override
    public void cacheStudent(StudentBaseModel studentBaseModel) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<StudentBaseModel>>() {
        }.getType();
        ArrayList<StudentBaseModel> studentsList = gson.fromJson(getDataManager().getDeviceName(), type);
        // When nothing is stored yet, a new list is started. There is no duplicate check, so
        // caching the same student twice stores it twice.
        if (studentsList == null) studentsList = new ArrayList<>();
        studentsList.add(studentBaseModel);
        // The whole list is re-serialised and written back through setLastLoginPhone on each call.
        getDataManager().setLastLoginPhone(gson.toJson(studentsList));
    }

    /**
     * For studentId 42 and otp "1234" this yields {"studentId":42,"otp":"1234"}.
     */
    public final JsonObject buildAddStudentParams(int studentId, String otp) {
        final JsonObject params = new JsonObject();
        params.addProperty("studentId", studentId);
        params.addProperty("otp", otp);
        return params;
    }

    public final JsonObject buildSearchParams(String mobile) {
        final JsonObject params = new JsonObject();
        params.addProperty("keyword", mobile);
        return params;
    }

    private void onAddStudentSuccess(BaseResponseModel response) throws Exception {
        // The response arrives on the ui scheduler, and the view may have been detached meanwhile,
        // so the handler stops before touching getView().
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        (getView()).onStudentAdded();
        (getView()).onDataChanged();
    }

    private void onAddStudentError(int studentId, String otp, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        final Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STUDENT_ID", studentId);
        bundle.putString("PARAM_OTP_TOKEN", otp);
        // handleError takes a RetrofitException, so the failure is cast. The retry Bundle carries
        // both request arguments under the keys retryApi reads.
        final RetrofitException error = (RetrofitException) throwable;
        handleError(error, bundle, "API_ADD_STUDENT");
    }

    private void onSearchSuccess(SearchStudentModel searchStudentModel) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        ArrayList<StudentBaseModel> searchList = searchStudentModel.getStudentsList();
        (getView()).showSearchResults(searchList);
    }

    private void onSearchError(String keyword, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        (getView()).hideProgress();
        final Bundle bundle = new Bundle();
        // Only the keyword is needed to replay the search through retryApi.
        bundle.putString("PARAM_KEYWORD", keyword);
        handleError((RetrofitException) throwable, bundle, "API_SEARCH_STUDENT");
    }

}
