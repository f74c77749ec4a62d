/*
 * Drives a batch info form. It holds the form's state (the batch, edit mode, chosen program, the
 * category, course, subject and tutor lists, and the start date) and loads dependent lists from
 * the data manager. fetchCourses loads courses for a category and fetchSubjects loads subjects for
 * a course. Each result replaces the stored list and can open the matching dropdown, while a
 * failure clears the list and, for Retrofit errors, hands a retry Bundle to handleError.
 * checkBatchCode asks whether a code is free and toggles the view's controls, and retryApiCall
 * replays whichever call failed, keyed by the tag given to handleError.
 */
package app.ui.batch.info.di;

import android.os.Bundle;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;
import app.data.model.base.NameIdModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.chat.enums.AppHelper;
import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

public class BatchInfoPresenter<V extends BatchInfoMvpView> extends BasePresenter<V> implements BatchInfoPresenterContract<V> {
    /**
     * Like categories, editMode, selectedProgram and tutors, this field is set only through its
     * setter, and no call in this class fills it.
     */
    public BatchBaseModel batch;
    public ArrayList<NameId> categories;
    /**
     * Replaced by each successful fetchCourses, and set to null together with subjects when a
     * course fetch fails.
     */
    public ArrayList<NameId> courses;
    public boolean editMode;
    public NameId selectedProgram;
    /**
     * Replaced by each successful fetchSubjects, and set to null when either a course fetch or a
     * subject fetch fails.
     */
    public ArrayList<NameId> subjects;
    public ArrayList<NameId> tutors;
    /**
     * Stays null until it is set or first read through getStartDate.
     */
    public Calendar startDate;

    @Inject
    public BatchInfoPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public BatchBaseModel getBatch() {
        return this.batch;
    }

    @Override
    public void setBatch(BatchBaseModel batch) {
        this.batch = batch;
    }

    @Override
    public ArrayList<NameId> getTutors() {
        return this.tutors;
    }

    @Override
    public void setTutors(ArrayList<NameId> tutors) {
        this.tutors = tutors;
    }

    @Override
    public NameId getSelectedProgram() {
        return this.selectedProgram;
    }

    @Override
    public void setSelectedProgram(NameId selectedProgram) {
        this.selectedProgram = selectedProgram;
    }

    @Override
    public ArrayList<NameId> getCategories() {
        return this.categories;
    }

    @Override
    public void setCategories(ArrayList<NameId> categories) {
        this.categories = categories;
    }

    @Override
    public ArrayList<NameId> getCourses() {
        return this.courses;
    }

    @Override
    public void setCourses(ArrayList<NameId> courses) {
        this.courses = courses;
    }

    @Override
    public ArrayList<NameId> getSubjects() {
        return this.subjects;
    }

    @Override
    public void setSubjects(ArrayList<NameId> subjects) {
        this.subjects = subjects;
    }

    @Override
    public Calendar getStartDate() {
        // Lazily filled with the current moment in the default time zone on first read. The stored
        // object itself is returned, so later reads see the same Calendar, and any change a caller
        // makes persists until setStartDate replaces it.
        if (this.startDate == null) {
            this.startDate = Calendar.getInstance(TimeZone.getDefault());
        }
        return this.startDate;
    }

    @Override
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    /**
     * Shows no progress indicator, unlike the two fetch methods, and the answer only toggles the
     * view's controls.
     */
    @Override
    public void checkBatchCode(String batchCode) {
        getCompositeDisposable().add(getDataManager().checkBatch(getDataManager().getStoredSecret(), batchCode).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onBatchCodeResponse(response), throwable -> onBatchCodeError(batchCode, throwable)));
    }

    /**
     * category must not be null, since its id is read at once, and a view must be attached for
     * showProgress. expand decides whether the courses dropdown opens once the list arrives.
     */
    @Override
    public void fetchCourses(NameId category, boolean expand) {
        ((BatchInfoMvpView) getView()).showProgress();
        getCompositeDisposable().add(getDataManager().getBatchCourses(getDataManager().getStoredSecret(), category.getId()).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onCoursesFetched(expand, response), throwable -> onCoursesError(category, expand, throwable)));
    }

    /**
     * Same flow as fetchCourses but for the subjects of the given course. The third argument to
     * getBatchSubjects is always 0 here.
     */
    @Override
    public void fetchSubjects(NameId course, boolean expand) {
        ((BatchInfoMvpView) getView()).showProgress();
        getCompositeDisposable().add(getDataManager().getBatchSubjects(getDataManager().getStoredSecret(), course.getId(), 0).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onSubjectsFetched(expand, response), throwable -> onSubjectsError(course, expand, throwable)));
    }

    /**
     * The tags match those given to handleError in the error callbacks below, and each branch
     * reads back the keys that callback wrote. An unknown tag does nothing.
     */
    @Override
    public void retryApiCall(android.os.Bundle bundle, String from) {
        if (from.equals("Get_Courses_API")) {
            fetchCourses((NameId) bundle.getParcelable("param_category"), bundle.getBoolean("param_callback"));
        } else if (from.equals("Get_Subjects_API")) {
            fetchSubjects((NameId) bundle.getParcelable("param_subject"), bundle.getBoolean("param_callback"));
        } else if (from.equals("Batch_Code_Check_API")) {
            checkBatchCode(bundle.getString("param_batch_code"));
        }
    }

    private void onBatchCodeResponse(JsonObject response) throws Exception {
        if (isViewAttached()) {
            // An available code yields setControlsEnabled(false, false). Any other answer,
            // including a response without a data object, yields (true, true).
            boolean isBatchCodeAvailable = isBatchCodeAvailable(response);
            ((BatchInfoMvpView) getView()).setControlsEnabled(!isBatchCodeAvailable, !isBatchCodeAvailable);
        }
    }

    private void onBatchCodeError(String batchCode, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            ((BatchInfoMvpView) getView()).setControlsEnabled(false, true);
            if (throwable instanceof RetrofitException) {
                RetrofitException error = (RetrofitException) throwable;
                // HTTP 409 Conflict is not passed to handleError, so no retry is offered for it.
                // Other Retrofit errors are passed on, with the code kept for retryApiCall, and
                // non-Retrofit errors only change the controls.
                if (error.getCode() != HttpURLConnection.HTTP_CONFLICT) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param_batch_code", batchCode);
                    handleError(error, bundle, "Batch_Code_Check_API");
                }
            }
        }
    }

    private void onCoursesFetched(boolean expand, NameIdModel response) throws Exception {
        if (isViewAttached()) {
            ((BatchInfoMvpView) getView()).hideProgress();
            // The list is stored before the dropdown is asked to open, so getCourses already
            // returns the new courses at that point.
            this.courses = response.getData().getList();
            if (expand) {
                ((BatchInfoMvpView) getView()).showCoursesDropdown();
            }
        }
    }

    private void onCoursesError(NameId category, boolean expand, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("param_category", category);
            bundle.putBoolean("param_callback", expand);
            if (throwable instanceof RetrofitException) {
                handleError((RetrofitException) throwable, bundle, "Get_Courses_API");
            }
            // Subjects are dropped too, leaving no course list and no subject list until a fetch
            // succeeds.
            this.courses = null;
            this.subjects = null;
            ((BatchInfoMvpView) getView()).clearCourses();
            ((BatchInfoMvpView) getView()).hideProgress();
        }
    }

    private void onSubjectsFetched(boolean expand, NameIdModel response) throws Exception {
        if (isViewAttached()) {
            ((BatchInfoMvpView) getView()).hideProgress();
            // The list is stored before showSubjectsDropdown, so getSubjects returns the new list
            // by then.
            this.subjects = response.getData().getList();
            if (expand) {
                ((BatchInfoMvpView) getView()).showSubjectsDropdown();
            }
        }
    }

    private void onSubjectsError(NameId subject, boolean expand, Throwable throwable) throws Exception {
        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            // The value stored under param_subject is the course the failed fetchSubjects
            // received, and retryApiCall reads the same key back.
            bundle.putParcelable("param_subject", subject);
            bundle.putBoolean("param_callback", expand);
            if (throwable instanceof RetrofitException) {
                handleError((RetrofitException) throwable, bundle, "Get_Subjects_API");
            }
            this.subjects = null;
            ((BatchInfoMvpView) getView()).clearSubjects();
            ((BatchInfoMvpView) getView()).hideProgress();
        }
    }

    // A missing or null "isAvailable" flag counts as not available.
    public final boolean isBatchCodeAvailable(JsonObject response) {
        // The checks short-circuit left to right, so a response without a data object never
        // reaches getAsInt. An integer flag is compared against the value of
        // AppHelper.Tristate.YES.
        return response.has("data") && response.getAsJsonObject("data").has("isAvailable") && (response.getAsJsonObject("data").get("isAvailable").isJsonNull() ? -1 : response.getAsJsonObject("data").get("isAvailable").getAsInt()) == AppHelper.Tristate.YES.getValue();
    }
}
