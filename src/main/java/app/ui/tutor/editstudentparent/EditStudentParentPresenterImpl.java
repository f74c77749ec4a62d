/*
 * Updates a student or parent profile, and removes a parent from a student, through DataManager
 * calls that run on the io scheduler and report on the ui scheduler. The setters fill public
 * fields that buildProfileParams reads when updateProfile runs, so setUser must be called first.
 * Each success handler hides progress, shows a toast and tells the view the data changed. A
 * RetrofitException failure goes to onError with a tag, and onRetry repeats only a failed profile
 * update.
 */
package app.ui.tutor.editstudentparent;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.UserBaseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import com.google.gson.JsonObject;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class EditStudentParentPresenterImpl<V extends EditStudentParentView> extends BasePresenter<V> implements EditStudentParentPresenter<V> {

    public String batchCode;
    /**
     * Must be set before updateProfile, because buildProfileParams reads its id and type; if it is
     * null, updateProfile throws NullPointerException right after showing progress.
     */
    public UserBaseModel user;
    public String name;
    public String mobile;


    @Inject
    public EditStudentParentPresenterImpl(DataManager dataManager, SchedulerProvider SchedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, SchedulerProvider, compositeDisposable);
    }

    private void onDeleteParentSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast("Parent Deleted Successfully");
        getMvpView().onDataChanged();
        // A removed parent ends the screen: the view is told the data changed and then closed.
        getMvpView().closeScreen();
    }

    private void onDeleteParentError(int studentId, int parentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STUDENT_ID", studentId);
        bundle.putInt("PARAM_PARENT_ID", parentId);
        if (throwable instanceof RetrofitException) {
            onError((RetrofitException) throwable, bundle, "Delete_Parent_API");
        }
    }

    private void onProfileUpdated(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast("Profile Updated Successfully");
        getMvpView().onDataChanged();
        // Shows the name and mobile fields as they stand when the response arrives, so a setter
        // call made while the request was in flight changes what is shown.
        getMvpView().showProfile(name, mobile);
    }

    private void onProfileUpdateError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        if (throwable instanceof RetrofitException) {
            // No bundle is needed, since a retried update rebuilds its parameters from the current
            // fields.
            onError((RetrofitException) throwable, null, "Edit_Profile_API");
        }
    }

    @Override
    public void deleteParent(int studentId, int parentId) {
        getMvpView().showProgress();
        // studentId and parentId are captured so the error handler can put them into its bundle.
        getCompositeDisposable().add(getDataManager().removeParentFromStudent(getDataManager().getStoredSecret(), studentId, parentId)
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(baseResponseModel -> onDeleteParentSuccess(baseResponseModel), throwable -> onDeleteParentError(studentId, parentId, throwable)));

    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public UserBaseModel getUser2() {
        return user;
    }

    @Override
    public void updateProfile() {
        getMvpView().showProgress();

        // The parameters are built here, before the request starts, so setter calls made
        // afterwards do not change this request.
        getCompositeDisposable().add(getDataManager().updateTutorProfile(getDataManager().getStoredSecret(), buildProfileParams())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onProfileUpdated(baseResponseModel), throwable -> onProfileUpdateError(throwable)));
    }


     /**
      * A null or empty value leaves batchCode out of the request body.
      */
     public String getBatchCode(){
        return batchCode;
     }

    @Override
    public void onRetry(Bundle bundle, String from) {
        // Only Edit_Profile_API is retried; any other tag, Delete_Parent_API included, does
        // nothing.
        if (from.equals("Edit_Profile_API")) {
            updateProfile();
        }
    }

    @Override
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }


    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds the update body. name is always added, and a null name is stored as JSON null. mobile
     * and batchCode are added only when non-empty, and userId and type come from the user. With
     * mobile "" and batch code "B12", the object holds name, userId, type and batchCode but no
     * mobile.
     */
    public final JsonObject buildProfileParams() {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("name", name);
        if (!TextUtils.isEmpty(mobile)) {
            queryVariables.addProperty("mobile", mobile);
        }
        queryVariables.addProperty("userId", getUser2().getId());
        queryVariables.addProperty("type", getUser2().getType());
        if(!TextUtils.isEmpty(getBatchCode())){
            queryVariables.addProperty("batchCode", getBatchCode());
        }

        return queryVariables;
    }

    @Override
    public void setUser(UserBaseModel user) {
        this.user = user;
    }

}
