/*
 * Presenter for the home screen. It reads and writes stored settings through DataManager and runs
 * requests, each added to the CompositeDisposable, subscribed on the io scheduler and observed on
 * the ui scheduler. Result callbacks return early when no view is attached, and most then hide
 * progress before reporting to HomeMvpView. Loading the profile is a chain: fetchUserDetails
 * parses the response, fetchOrganizationDetails loads org data, and onOrgDetailsSuccess saves
 * both, reconnects the socket and may pick one app-sharing item. Failed requests hand a string id
 * and Bundle to base error handlers, and retryFailedCall or restoreFailedCall map that id back to
 * a request.
 */
package app.ui.tutor.home.mvp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.CoachingApplication;
import app.data.model.base.BaseResponseModel;
import app.data.model.base.ForceUpdateModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.base.UserBaseModel;
import app.data.model.batch.list.BatchDetailResponseModel;
import app.data.model.common.SurveyMonkey.SurveyMonkeyHash;
import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.dynamicStore.FetchStoreTabsResponseModel;
import app.data.model.jwplayer.SubscriberData;
import app.data.model.jwplayer.SubscriberUpdateResponse;
import app.data.model.login_signup_otp.GuestLoginDetails;
import app.data.model.login_signup_otp.OrgDetailsResponse;
import app.data.model.login_signup_otp.OrganizationDetails;
import app.data.model.login_signup_otp.ParentLoginDetails;
import app.data.model.login_signup_otp.StudentLoginDetails;
import app.data.model.login_signup_otp.TutorLoginDetails;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.data.model.tabs.BottomTabsResponse;
import app.data.model.utm.UtmModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import app.ui.common.appSharability.data.AppSharingData;

import app.data.DataManager;
import app.ui.common.util.CommonUtilsKt;
import app.chat.enums.AppHelper;
import app.chat.enums.DeeplinkRouter;
import app.chat.enums.SafetyNetHelper;
import app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class HomePresenter<V extends HomeMvpView> extends BasePresenter<V> implements HomeMvpPresenter<V> {
    /**
     * Holds user details whose org-details request failed. This class assigns it only in
     * onOrgDetailsError, and restoreFailedCall reruns the org request for API_ORG_DETAILS only
     * when it is non-null.
     */
    public UserLoginDetails loginDetails = null;

    @Inject
    public HomePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public int getUserId() {
        // The same cached count becomes the id field in getUserBaseModel.
        return getDataManager().getCachedCount();
    }

    @Override
    public void checkForceUpdate(String orgCode, String versionCode) {
        // The stored secret is sent as the first argument. The request runs on the io scheduler
        // and both callbacks run on the ui scheduler. The Disposable joins the shared composite so
        // its lifetime is tied to the presenter's other work.
        getCompositeDisposable().add(getDataManager().getForceUpdate(getDataManager().getStoredSecret(), orgCode, versionCode).
                subscribeOn(getSchedulerProvider().io()).
                observeOn(getSchedulerProvider().ui())
                .subscribe(forceUpdateModel -> onForceUpdateSuccess(forceUpdateModel),
                        throwable -> onForceUpdateError(orgCode, versionCode, throwable)));
    }

    private void onForceUpdateSuccess(ForceUpdateModel forceUpdateModel) throws Exception {
        // A response that arrives after the view detaches is dropped instead of reaching the view.
        if (!isViewAttached()) {
            return;
        }

        // Any exception while reading the model or showing the prompt is printed and swallowed, so
        // the success path never fails the subscriber.
        try {
            ((HomeMvpView) getView()).showForceUpdate(forceUpdateModel.getForceUpdate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onForceUpdateError(String orgCode, String versionName, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Retry operation preparation
        Bundle bundle = new Bundle();
        // These keys are the ones retryFailedCall reads for API_FORCE_UPDATE. A retry therefore
        // reruns checkForceUpdate with the same org code and version.
        bundle.putString("PARAM_ORG_CODE", orgCode);
        bundle.putString("PARAM_VERSION_NAME", versionName);

        // Only Retrofit failures go to the error handler; any other throwable ends here with no
        // further action.
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_FORCE_UPDATE");
        }
    }

    @Override
    public void setFeatureEnabled(boolean isEnabled) {
        getDataManager().setAnalyticsEnabled(isEnabled);
    }


    /**
     * Needs an attached view, because showProgress is called before any isViewAttached check.
     */
    @Override
    public void fetchBatchDetails(String code) {
        ((HomeMvpView) getView()).showProgress();
        // A saved count of -1 is treated as absent. For example, a saved count of 42 sends student
        // id 42, while -1 sends null.
        Integer studentId = null;
        if (getDataManager().getSavedCount() != -1) {
            studentId = getDataManager().getSavedCount();
        }

        getCompositeDisposable().add(getDataManager().getBatchOverview(getDataManager().getStoredSecret(), code, studentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchDetailResponseModel -> onBatchDetailsSuccess(code, batchDetailResponseModel),
                        throwable -> onBatchDetailsError(code, throwable)));
    }

    /**
     * Success is also reported through showApiError, using the response's own code and the code
     * that was requested.
     */
    private void onBatchDetailsSuccess(String deeplinkCode, BatchDetailResponseModel responseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showApiError(responseModel.getCode(), deeplinkCode);
    }

    private void onBatchDetailsError(String deeplinkCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((HomeMvpView) getView()).hideProgress();
        // Non-Retrofit failures only hide progress; no code reaches the view.
        if (throwable instanceof RetrofitException) {
            RetrofitException exception = (RetrofitException) throwable;
            ((HomeMvpView) getView()).showApiError(exception.getErrorCode(), deeplinkCode);
        }
    }

    @Override
    public void handleDeeplink(DeeplinkModel deeplinkModel) {
        // The first deeplink parameter selects an HTTP verb or GRAPH, and the second is the URL or
        // query. A null first parameter makes this string switch throw NullPointerException, and
        // an unmatched value only hides progress.
        switch (deeplinkModel.getParamOne()) {
            case "GET":
                ((HomeMvpView) getView()).showProgress();

                getCompositeDisposable().add(getDataManager().getUrl(deeplinkModel.getParamTwo())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onGetSuccess(baseResponseModel),
                                throwable -> onGetError(throwable)));
                break;

            case "POST":
                ((HomeMvpView) getView()).showProgress();

                getCompositeDisposable().add(getDataManager().postToUrl(deeplinkModel.getParamTwo())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onPostSuccess(baseResponseModel),
                                throwable -> onPostError(throwable)));
                break;

            case "PUT":
                ((HomeMvpView) getView()).showProgress();

                getCompositeDisposable().add(getDataManager().putUrl(deeplinkModel.getParamTwo())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onPutSuccess(baseResponseModel),
                                throwable -> onPutError(throwable)));
                break;

            case "DELETE":
                ((HomeMvpView) getView()).showProgress();

                getCompositeDisposable().add(getDataManager().deleteUrl(deeplinkModel.getParamTwo())
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(baseResponseModel -> onDeleteSuccess(baseResponseModel),
                                throwable -> onDeleteError(throwable)));
                break;

            case "GRAPH":
                // The GRAPH case builds a body holding the query string and a variables object.
                // Unlike the verb cases it shows no progress first, though both of its callbacks
                // hide progress.
                JsonObject body = new JsonObject();
                body.addProperty("query", deeplinkModel.getParamTwo());

                JsonObject payload = deeplinkModel.getVariables();
                // Missing variables become an empty object, so the token can always be added.
                if (payload == null) {
                    payload = new JsonObject();
                }
                // addProperty replaces any existing token member in the variables with the stored
                // secret.
                payload.addProperty("token", getDataManager().getStoredSecret());
                body.add("variables", payload);

                getCompositeDisposable().add(getDataManager().fetchStoreTabs(body)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(fetchStoreTabsResponseModel -> onGraphSuccess(fetchStoreTabsResponseModel),
                                throwable -> onGraphError(throwable)));
                break;

            default:
                ((HomeMvpView) getView()).hideProgress();
                break;
        }
    }

    /**
     * The four verb callbacks share one shape: on success hide progress and toast the server
     * message; on error only hide progress, with no retry id.
     */
    private void onGetSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showToast(baseResponseModel.getMessage());
    }

    private void onGetError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    private void onPostSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showToast(baseResponseModel.getMessage());
    }

    private void onPostError(Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        ((HomeMvpView) getView()).hideProgress();
    }

    private void onPutSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showToast(baseResponseModel.getMessage());
    }

    private void onPutError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    private void onDeleteSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showToast(baseResponseModel.getMessage());
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    /**
     * The store tabs response is not read; only the progress indicator is hidden.
     */
    private void onGraphSuccess(FetchStoreTabsResponseModel fetchStoreTabsResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    private void onGraphError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    @Override
    public boolean isUserRegistered() {
        return CommonUtilsKt.isYes(getDataManager().getStoredLevel());
    }

    /**
     * Builds a new object from stored values on each call, with no network request.
     */
    @Override
    public StudentLoginDetails getStudentLoginDetails() {
        StudentLoginDetails studentLoginDetails = new StudentLoginDetails();
        studentLoginDetails.setUser(getUserBaseModel());
        studentLoginDetails.setStudentId(getDataManager().getStoredCount());
        // The parents list is deserialized from the JSON string getStoredBuild returns. The
        // TypeToken makes Gson produce an ArrayList of UserBaseModel rather than untyped maps.
        studentLoginDetails.setParents(new Gson().fromJson(getDataManager().getStoredBuild(),
                new TypeToken<ArrayList<UserBaseModel>>() {
                }.getType()));
        return studentLoginDetails;
    }


    @Override
    public int getSelectedBatchId() {
        // This is the same saved count that fetchBatchDetails and fetchCourseDetails send as the
        // student id.
        return getDataManager().getSavedCount();
    }

    @Override
    public void fetchUserDetails() {
        ((HomeMvpView) getView()).showProgress();
        // First step of the profile chain; on success it continues with fetchOrganizationDetails.
        getCompositeDisposable().add(getDataManager().getUserDetails(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(qeuryVariables -> onUserDetailsSuccess(qeuryVariables),
                        throwable -> onUserDetailsError(throwable))
        );
    }

    private void onUserDetailsSuccess(JsonObject queryVariables) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        // If parsing yields null, the chain stops here with progress already hidden and no org
        // request made.
        UserLoginDetails userLoginDetails = UserLoginDetails.parseUserDetails(queryVariables);

        if (userLoginDetails == null) {
            return;
        }

        // The parsed details are passed into the org request so onOrgDetailsSuccess can attach
        // organization data and save everything together.
        fetchOrganizationDetails(userLoginDetails);
    }

    private void onUserDetailsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        // No Bundle is needed for the retry because fetchUserDetails takes no arguments.
        if (throwable instanceof RetrofitException) {
            // Retry operation preparation
            handleErrorWithRetry((RetrofitException) throwable, null, "API_USER_DETAILS");
        }
    }

    @Override
    public void handleUtmData(UtmModel utmModel, String origin) {
        // The flag is set before the UTM model and its origin string are stored.
        getDataManager().setHasFlag(true);
        getDataManager().setUtmData(utmModel, origin);
    }

    @Override
    public boolean hasPendingChange() {
        return getDataManager().isRemoteEnabled();
    }

    @Override
    public int getOrgId() {
        return getDataManager().getStoredFlags();
    }

    @Override
    public void fetchBatchByCode(String batchCOde) {
        ((HomeMvpView) getView()).showProgress();
        // Unlike fetchBatchDetails, no student id is sent. Both outcomes end in showApiError with
        // a code and the requested batch code, and the view must be attached for showProgress.
        getCompositeDisposable().add(getDataManager().getBatchOverviewByCode(getDataManager().getStoredSecret(), batchCOde)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(batchDetailResponseModel -> onBatchByCodeSuccess(batchCOde, batchDetailResponseModel),
                        throwable -> onBatchByCodeError(batchCOde, throwable)));
    }

    @Override
    public void fetchSurveyHash(String orgCode, Context context) {
        // Requests the hash for the HOME screen with an empty last argument. The success handler
        // may route a deeplink through the given Context or show a survey.
        getCompositeDisposable().add(getDataManager().getSurveyMonkeyHash(getDataManager().getStoredSecret(), orgCode, "HOME", "")
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(surveyMonkeyHash -> onSurveyHashSuccess(context, surveyMonkeyHash),
                        throwable -> onSurveyHashError(orgCode, throwable)));
    }

    private void onSurveyHashError(String orgCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Retry operation preparation
        Bundle bundle = new Bundle();
        // Only the org code is stored for a retry under API_SURVEY_MONKEY; the Context is not
        // kept.
        bundle.putString("PARAM_ORG_CODE", orgCode);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_SURVEY_MONKEY");
        }
    }

    private void onSurveyHashSuccess(Context context, SurveyMonkeyHash surveyMonkeyHash) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Nothing happens when data is null. A type above 0 with a Context routes a deeplink, and
        // type 0 shows a survey. A positive type without a Context, or a negative type, does
        // nothing.
        if (surveyMonkeyHash.getData() != null)
            try {
                // Deeplink check
                if (context != null && surveyMonkeyHash.getData().getType() > 0) {
                    // The application-wide pending flag allows one routing attempt. Once it is
                    // cleared, later responses return here without routing.
                    if (!CoachingApplication.isDeeplinkCheckPending) {
                        return;
                    }

                    // The flag is cleared before the duplicate check below, so a skipped duplicate
                    // still uses up the pending check.
                    CoachingApplication.isDeeplinkCheckPending = false;

                    // Only for type 1, a deeplink hash equal to the string stored at index 1
                    // returns without routing. For example, stored abc and response abc skips,
                    // while any other type goes on to the deeplink check.
                    if (surveyMonkeyHash.getData().getType() == 1
                            && getDataManager().getStringByIndex(1).equals(surveyMonkeyHash.getData().getDeeplinkHash())) {
                        return;
                    }

                    if (surveyMonkeyHash.getData().getDeeplink() != null
                            && !TextUtils.isEmpty(surveyMonkeyHash.getData().getDeeplink().getScreen())) {
                        // The hash is saved with index 1, the same index read in the comparison
                        // above. The router is then given the deeplink and the stored version
                        // code.
                        getDataManager().setSelectedEnvironment(surveyMonkeyHash.getData().getDeeplinkHash(), 1);
                        DeeplinkRouter.INSTANCE.handleDeeplink(context, surveyMonkeyHash.getData().getDeeplink(),
                                getDataManager().getStoredVersionCode());
                    }
                } else {
                    if (surveyMonkeyHash.getData().getType() == 0) {
                        ((HomeMvpView) getView()).showSurvey(surveyMonkeyHash.getData().getSurveyHash());
                    }
                }
            } catch (Exception e) {
                // Exceptions while routing or showing the survey are printed and swallowed.
                e.printStackTrace();
            }
    }

    @Override
    public GuestLoginDetails getGuestLoginDetails() {
        // Built from the stored feature count plus the shared user model, with no network call.
        GuestLoginDetails guestLoginDetails = new GuestLoginDetails(getDataManager().getStoredFeatureCount());
        guestLoginDetails.setUser(getUserBaseModel());
        return guestLoginDetails;
    }

    private void onBatchByCodeSuccess(String batchCode, BatchDetailResponseModel batchDetailResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();

        ((HomeMvpView) getView()).showApiError(batchDetailResponseModel.getCode(), batchCode);
    }

    private void onBatchByCodeError(String batchCode, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        if (throwable instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) throwable;
            ((HomeMvpView) getView()).showApiError(retrofitException.getErrorCode(), batchCode);
        }
    }

    @Override
    public void logoutUser() {
        // Logging out is delegated to SafetyNetHelper with the DataManager; this method itself
        // neither clears fields nor touches the view.
        SafetyNetHelper.INSTANCE.fetchAttestationData(getDataManager());
    }

    @Override
    public TutorLoginDetails getTutorLoginDetails() {
        // Like the other login-details builders, it starts from getUserBaseModel and adds stored
        // values only.
        TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
        tutorLoginDetails.setUser(getUserBaseModel());
        tutorLoginDetails.setTutorId(getDataManager().getVersionCode());
        tutorLoginDetails.setPremiumType(getDataManager().getStoredPhoneNumber());
        tutorLoginDetails.setPremiumExpiry(getDataManager().getLastSyncTime());
        tutorLoginDetails.setPremiumStatus(getDataManager().getStoredTimer());
        return tutorLoginDetails;
    }

    @Override
    public void fetchCourseDetails(String batchId) {
        ((HomeMvpView) getView()).showProgress();

        // Same student id rule as fetchBatchDetails: a saved count of -1 sends null.
        Integer studentId = null;
        if (getDataManager().getSavedCount() != -1) {
            studentId = getDataManager().getSavedCount();
        }


        // Success toasts the server message. Failure only hides progress and registers no retry
        // id.
        getCompositeDisposable().add(getDataManager().requestBatchJoin(getDataManager().getStoredSecret(), batchId, studentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onCourseSuccess(model),
                        throwable -> onCourseError(throwable)));
    }


    private void onCourseSuccess(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).showToast(model.getMessage());
    }

    private void onCourseError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
    }

    @Override
    public String getAuthToken() {
        return getDataManager().getStoredLanguage();
    }

    @Override
    public void retryFailedCall(Bundle bundle, String id) {
        // Maps a failed call's id back to the request to rerun. The force-update case reads the
        // two Bundle keys written in onForceUpdateError, and ids with no case do nothing here.
        switch (id) {
            case "API_FORCE_UPDATE":
                checkForceUpdate(bundle.getString("PARAM_ORG_CODE"),
                        bundle.getString("PARAM_VERSION_NAME"));
                break;

            case "API_USER_DETAILS":
                fetchUserDetails();
                break;

            case "API_ORG_DETAILS":
                refreshOrgDetails();
                break;

            case "FETCH_BOTTOM_TABS":
                fetchBottomTabs();
                break;
        }
    }

    @Override
    public ParentLoginDetails getParentLoginDetails() {
        // The children list is deserialized from the JSON string getDeviceName returns, as an
        // ArrayList of StudentBaseModel via TypeToken.
        ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
        parentLoginDetails.setUser(getUserBaseModel());
        parentLoginDetails.setParentId(getDataManager().getStoredStep());
        parentLoginDetails.setChildren(new Gson().fromJson(getDataManager().getDeviceName(),
                new TypeToken<ArrayList<StudentBaseModel>>() {
                }.getType()));
        return parentLoginDetails;
    }

    @Override
    public void fetchBottomTabs() {
        ((HomeMvpView) getView()).showProgress();

        // Needs an attached view for showProgress. A failure is registered under
        // FETCH_BOTTOM_TABS, which both retry switches map back to this method.
        getCompositeDisposable().add(getDataManager().getBottomTabs(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(bottomTabsResponse -> onBottomTabsSuccess(bottomTabsResponse),
                        throwable -> onBottomTabsError(throwable)));
    }

    private void onBottomTabsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();

        // The stack trace is printed for every failure, before the Retrofit check, so non-Retrofit
        // errors are at least logged.
        throwable.printStackTrace();
        if (throwable instanceof RetrofitException) {
            handleErrorWithRetry((RetrofitException) throwable, null, "FETCH_BOTTOM_TABS");
        }
    }

    /**
     * The tabs and the subscription model both come from the response data and reach the view in a
     * single call.
     */
    private void onBottomTabsSuccess(BottomTabsResponse bottomTabsResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        ((HomeMvpView) getView()).setBottomTabs(bottomTabsResponse.getData().getTabs(), bottomTabsResponse.getData().getSubscription());
    }

    @Override
    public int getUserType() {
        // Returns the same stored version code that getUserBaseModel sets as the user type.
        return getDataManager().getStoredVersionCode();
    }


    @Override
    public void syncVideoProgress() {
        // Picks one of three branches from DataManager state. When isOnline is true it only sets
        // the stored flag. When not logged in it sends the saved subscriber activity. Otherwise it
        // disables sync and sets the flag.
        try {
            if (getDataManager().isOnline()) {
                getDataManager().setStoredFlag("", true);
            } else if (!getDataManager().isLoggedIn()) {
                // The pending activity is read back from the JSON string getStoredRegion returns
                // and turned into request parameters by buildSubscriberParams.
                SubscriberData subscriberData =
                        new Gson().fromJson(getDataManager().getStoredRegion(), SubscriberData.class);
                getCompositeDisposable().add(getDataManager().updateSubscriberActivityRx(getDataManager().getStoredSecret(), buildSubscriberParams(subscriberData))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(subscriberUpdateResponse -> onSubscriberSynced(subscriberUpdateResponse),
                                throwable -> onSubscriberSyncError(throwable)));
            } else {
                getDataManager().setSyncEnabled(false);

                getDataManager().setStoredFlag("", true);
            }
        } catch (Exception e) {
        }
    }

    private void onSubscriberSyncError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
        }
    }

    private void onSubscriberSynced(SubscriberUpdateResponse subscriberUpdateResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The flag is set only after the server accepts the update; the error callback does not
        // set it.
        getDataManager().setStoredFlag("", true);
    }

    /**
     * Always writes courseId, contentId, contentType, activityType and sourceType. Duration and
     * lastSeek are added only when activityType is not count, so count gives five properties and
     * any other type seven. The activity type must be non-null, since equals is called on it.
     */
    public final JsonObject buildSubscriberParams(SubscriberData subscriberData) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", subscriberData.getCourseId());
        jsonObject.addProperty("contentId", subscriberData.getContentId());
        jsonObject.addProperty("contentType", subscriberData.getContentType());
        jsonObject.addProperty("activityType", subscriberData.getActivityType());
        jsonObject.addProperty("sourceType", subscriberData.getSourceType());

        if (!subscriberData.getActivityType().equals("count")) {
            jsonObject.addProperty("duration", subscriberData.getDuration());
            jsonObject.addProperty("lastSeek", subscriberData.getLastSeek());
        }
        return jsonObject;
    }

    @Override
    public void setSelectedBatchId(int categoryId) {
        getDataManager().setRetryLimit(categoryId);
    }

    @Override
    public void resetNotificationCount() {
        // Sets the counter to 0; the next onOrgDetailsSuccess overwrites it with the parsed
        // notification count.
        getDataManager().setLastCounter(0);
    }

    @Override
    public boolean hasSubscription() {
        return getDataManager().isUpgradeNeeded();
    }

    @Override
    public UserBaseModel getUserBaseModel() {
        // Builds a fresh UserBaseModel from eight stored values on each call. The student, tutor,
        // parent and guest builders in this class all start from it.
        UserBaseModel userBaseModel = new UserBaseModel();
        userBaseModel.setBio(getDataManager().getStoredCurrency());
        userBaseModel.setDob(getDataManager().getStoredDevice());
        userBaseModel.setEmail(getDataManager().getStoredCookie());
        userBaseModel.setId(getDataManager().getCachedCount());
        userBaseModel.setImageUrl(getDataManager().getStoredUserId());
        userBaseModel.setMobile(getDataManager().getStoredPrefix());
        userBaseModel.setName(getDataManager().getStoredBrand());
        userBaseModel.setType(getDataManager().getStoredVersionCode());
        return userBaseModel;
    }

    /**
     * Shows category selection only when the org value equals Tristate.YES's value; any other
     * value does nothing. It does not check that a view is attached, so callers must.
     */
    public final void showCategorySelectionIfNeeded(OrganizationDetails organizationDetails) {
        if (organizationDetails.getToShowCategorySelection() == AppHelper.Tristate.YES.getValue()) {
            ((HomeMvpView) getView()).showCategorySelection();
        }
    }

    @Override
    public boolean isUserLoggedIn() {
        return getDataManager().getStoredCode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }


    @Override
    public void restoreFailedCall(Bundle bundle, String id) {
        // Handles three ids, then always calls the base implementation. The org-details rerun
        // needs loginDetails, which in this class only a failed org request sets.
        switch (id) {
            case "API_USER_DETAILS":
                fetchUserDetails();
                break;

            case "API_ORG_DETAILS":
                if (loginDetails != null) {
                    refreshOrgDetails();
                }
                break;

            case "FETCH_BOTTOM_TABS":
                fetchBottomTabs();
                break;
        }

        super.restoreFailedCall(bundle, id);
    }

    /**
     * Second step of the profile chain. The user details passed in are captured by both callbacks,
     * so they can be saved on success or kept in loginDetails on failure.
     */
    public void fetchOrganizationDetails(UserLoginDetails userLoginDetails) {
        ((HomeMvpView) getView()).showProgress();

        getCompositeDisposable().add(getDataManager().getOrgDetails(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(orgDetailsResponse -> onOrgDetailsSuccess(userLoginDetails, orgDetailsResponse),
                        throwable -> onOrgDetailsError(userLoginDetails, throwable)));
    }

    private void onOrgDetailsError(UserLoginDetails userLoginDetails, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();
        // Keeping the details lets restoreFailedCall see that an org request failed and rerun it.
        loginDetails = userLoginDetails;
        if (throwable instanceof RetrofitException) {
            // Retry Operation
            handleApiError((RetrofitException) throwable, null, "API_ORG_DETAILS");
        }
    }

    private void onOrgDetailsSuccess(UserLoginDetails userLoginDetails, OrgDetailsResponse orgDetailsResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        ((HomeMvpView) getView()).hideProgress();

        // A missing response, data or organization object stops the chain silently after progress
        // is hidden.
        if (orgDetailsResponse == null || orgDetailsResponse.getOrgDetailsData() == null || orgDetailsResponse.getOrgDetailsData().getOrganizationDetails() == null) {
            return;
        }
        OrganizationDetails organizationDetails = orgDetailsResponse.getOrgDetailsData().getOrganizationDetails();
        userLoginDetails.setOrganizationDetails(organizationDetails);

        // Common fields are saved first, then the role-specific saver chosen by the user's type
        // value. Each cast assumes the parser returned the subclass matching that type, otherwise
        // ClassCastException is thrown. A type matching none of the four roles saves only the
        // common fields.
        saveUserLoginDetails(userLoginDetails);

        if (userLoginDetails.getUser().getType() == AppHelper.UserRole.TUTOR.getValue()) {
            saveTutorLoginDetails((TutorLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.STUDENT.getValue()) {
            saveStudentLoginDetails((StudentLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.PARENT.getValue()) {
            saveParentLoginDetails((ParentLoginDetails) userLoginDetails);
        } else if (userLoginDetails.getUser().getType() == AppHelper.UserRole.GUEST.getValue()) {
            saveGuestLoginDetails((GuestLoginDetails) userLoginDetails);
        }


        showCategorySelectionIfNeeded(organizationDetails);

        getDataManager().setLastCategory(UserLoginDetails.parseIsVoiceNotesEnabled(organizationDetails));

        getDataManager().setLastCourseId(UserLoginDetails.parseIsNotificationEnabled(organizationDetails));

        ((HomeMvpView) getView()).setToolbarItems(organizationDetails.getToolbarItems());

        // The parsed notification count overwrites any earlier stored value, such as the 0 set by
        // resetNotificationCount.
        getDataManager().setLastCounter(UserLoginDetails.parseNotificationCount(userLoginDetails));

        saveOrganizationDetails(organizationDetails);

        // The socket is disconnected before connecting again, so the new connection uses the
        // current stored secret and the org's websocket flag.
        CoachingApplication.getInstance().getSocketManager().disconnect();
        CoachingApplication.getInstance().getSocketManager().connect(getDataManager().getStoredSecret(), orgDetailsResponse.getOrgDetailsData().getOrganizationDetails().getIsWebSocketEnabled());

        ((HomeMvpView) getView()).showProfileLoaded();
        ((HomeMvpView) getView()).onUserDetailsLoaded(userLoginDetails);

        // At most one app-sharing item is chosen per load, and the ids already shown are tracked
        // in the stored tag set.
        if (organizationDetails.getAppSharingDataList() != null) {
            AppSharingData appSharingDataToShow = null;
            HashSet<String> hashtag = getDataManager().getStoredTags();
            List<AppSharingData> appSharingDataList = new ArrayList<>();
            // Null entries are dropped, and the cleaned list is written back to the organization
            // details before selection.
            for (AppSharingData sharingData :
                    organizationDetails.getAppSharingDataList()) {
                if (sharingData != null)
                    appSharingDataList.add(sharingData);
            }
            organizationDetails.setAppSharingDataList(appSharingDataList);
            // Pick the first sharing item whose id has not been stored yet
            if (hashtag != null) {
                // Picks the first item whose id is not yet stored, adds that id and saves the set.
                // For example, stored {a} with items a, b, c shows b and stores {a, b}; once every
                // id is stored, nothing is shown.
                for (AppSharingData sharingData :
                        organizationDetails.getAppSharingDataList()
                ) {
                    if (sharingData != null && !hashtag.contains(sharingData.getSharingId())) {
                        appSharingDataToShow = sharingData;
                        hashtag.add(sharingData.getSharingId());
                        getDataManager().setTagSet(hashtag);
                        break;
                    }
                }
            } else if (organizationDetails.getAppSharingDataList().size() > 0) {
                // With no stored set, the first item is shown and a new set holding only its id is
                // saved. An empty list shows nothing.
                appSharingDataToShow = organizationDetails.getAppSharingDataList().get(0);
                if (appSharingDataToShow != null) {
                    HashSet<String> set = new HashSet<>();
                    set.add(appSharingDataToShow.getSharingId());
                    getDataManager().setTagSet(set);
                }
            }
            if (appSharingDataToShow != null) {
                ((HomeMvpView) getView()).showAppSharing(appSharingDataToShow);
            }
        }
    }

    @Override
    public String getProfileImageUrl() {
        // Returns the same stored value that getUserBaseModel sets as the image URL.
        return getDataManager().getStoredUserId();
    }

    @Override
    public int getUnreadCount() {
        return getDataManager().getStoredCounter();
    }


}
