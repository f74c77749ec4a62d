/*
 * Every presenter that extends this class gets its view handling, error routing and stored-session
 * access from it. onAttach2 takes the view and creates a main-thread coroutine scope. onDetach2
 * clears the Rx subscriptions, cancels that scope and drops the view, and the presenter can be
 * attached again afterwards. Each error entry point ends in handleApiError, which refreshes the
 * token and replays the failed request through a chain of overridable hooks ending in
 * restoreFailedCall, or logs the user out, or shows a message. The rest reads and writes the
 * stored login, role and organization values through DataManager.
 */
package app.ui.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.base.AuthTokenModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.base.UserBaseModel;
import app.data.model.jwplayer.HelpVideoData;
import app.data.model.login_signup_otp.GuestLoginDetails;
import app.data.model.login_signup_otp.OrgDetailsResponse;
import app.data.model.login_signup_otp.OrganizationDetails;
import app.data.model.login_signup_otp.ParentLoginDetails;
import app.data.model.login_signup_otp.StudentLoginDetails;
import app.data.model.login_signup_otp.TutorLoginDetails;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.data.network.retrofit.RetrofitException;
import app.utils.rx.SchedulerProvider;
import co.thanos.ykzsw.R;
import io.reactivex.disposables.CompositeDisposable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Presenter base: holds the view between attach and detach, the data manager, the schedulers and
 * the subscriptions, and handles API errors, including the token refresh and the replay of the
 * failed request.
 */
public class BasePresenter<V> implements MvpPresenter<V> {
    /**
     * refreshOrgDetails passes this tag with its failures, so after a token refresh
     * restoreFailedCall knows to load the organization details again.
     */
    public static final String API_ORG_DETAILS = "API_ORG_DETAILS";

    private final DataManager dataManager;

    private final SchedulerProvider schedulerProvider;

    private final CompositeDisposable compositeDisposable;

    /**
     * Typed as V, but error and logout messages reach it only when it also implements MvpView; see
     * attachedView.
     */
    private V mvpView;

    /**
     * Created on the first attach after construction or after a detach; cancelled and set back to
     * null on detach.
     */
    private CoroutineScope presenterScope;

    @Inject
    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * onAttach and attachView both land here, so a subclass overriding this method sees every
     * attach.
     */
    @Override
    public void onAttach2(V mvpView) {
        this.mvpView = mvpView;
        // Attaching again without a detach keeps the existing scope and whatever coroutines it is
        // running.
        if (presenterScope == null) {
            // MainScope runs on the main dispatcher with a SupervisorJob, so one failing child
            // coroutine does not cancel the others.
            presenterScope = CoroutineScopeKt.MainScope();
        }
    }

    @Override
    public void onAttach(V mvpView) {
        onAttach2(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        onAttach2(mvpView);
    }

    /**
     * Running requests are cancelled; the presenter can be attached again afterwards.
     */
    @Override
    public void onDetach2() {
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // usable, which lets the presenter be attached and make requests again.
        compositeDisposable.clear();
        if (presenterScope != null) {
            CoroutineScopeKt.cancel(presenterScope, null);
            presenterScope = null;
        }
        // Results that arrive after this find no view: attachedView returns null, and the error
        // and logout paths skip the UI.
        mvpView = null;
    }

    @Override
    public void onDetach() {
        onDetach2();
    }

    /**
     * getMvpView, getView and getBaseView all return the same field, which is null between a
     * detach and the next attach.
     */
    public V getMvpView() {
        return mvpView;
    }

    public V getView() {
        return mvpView;
    }

    public V getBaseView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        // Checks only that a view reference is held, not whether that view is still alive;
        // MvpView.isAttached answers that.
        return mvpView != null;
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    /**
     * getCompositeDisposable and getDisposables return the same container, which onDetach2 clears.
     */
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    /**
     * Coroutines started here are cancelled on detach; null while no view is attached.
     */
    public CoroutineScope getPresenterScope() {
        // Callers must check for null before launching, because the scope is null before the first
        // attach and after a detach.
        return presenterScope;
    }

    private MvpView attachedView() {
        // A view that is not an MvpView is treated as no view, so messages and onSessionExpired
        // are skipped for it.
        return mvpView instanceof MvpView ? (MvpView) mvpView : null;
    }

    // Errors

    /**
     * An expired token is refreshed and the request named by tag is replayed with bundle; other
     * failures are shown on the attached view.
     */
    @Override
    public void handleApiError(RetrofitException error, Bundle bundle, String tag) {
        // The order matters: a refreshable token error is handled before the general auth check.
        // An error that is both gets a refresh, not a direct logout.
        if (error != null && error.getCanRefreshToken()) {
            refreshAuthToken(bundle, tag);
            return;
        }
        // An auth failure that cannot be refreshed ends the session at once, whether or not a view
        // is attached.
        if (error != null && error.isAuthError()) {
            logoutUser(true);
            return;
        }
        MvpView view = attachedView();
        // With no MvpView attached, ordinary failures are dropped without any message.
        if (view == null) {
            return;
        }
        // A null error gets the default API message; handleError(Throwable) passes null for any
        // throwable that is not a RetrofitException.
        if (error == null) {
            view.showErrorRes(R.string.api_default_error);
            return;
        }
        // For example, an HTTP error with a server message shows that message, an HTTP error
        // without one shows some_error, a network failure shows connection_error, and any other
        // kind shows some_error.
        switch (error.getKind()) {
            case HTTP:
                if (error.getErrorMessage() != null) {
                    view.showErrorMessage(error.getErrorMessage());
                } else {
                    view.showErrorRes(R.string.some_error);
                }
                break;
            case NETWORK:
                view.showErrorRes(R.string.connection_error);
                break;
            default:
                view.showErrorRes(R.string.some_error);
                break;
        }
    }

    /**
     * This method and the other error methods below forward to handleApiError with the same
     * arguments. Overriding handleApiError changes them all.
     */
    @Override
    public void handleError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void handleError(Throwable throwable) {
        // Passes no bundle or tag. A token refresh started from here reaches restoreFailedCall
        // with a null tag, which replays nothing there.
        handleApiError(throwable instanceof RetrofitException ? (RetrofitException) throwable : null, null, null);
    }

    @Override
    public void onError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    @Override
    public void onApiError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void handleThrowable(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void handleErrorWithRetry(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void handleRetryableError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void handleRetrofitException(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void onErrorMessage(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public void showRetry(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    // Token refresh and replay

    public JsonObject getRefreshToken() {
        // Builds a body of the form {"refreshToken": ..., "orgId": ...}. orgId comes from the
        // attached view, otherwise from the stored organization, and is left out when neither
        // supplies one.
        JsonObject request = new JsonObject();
        request.addProperty("refreshToken", dataManager.getStoredSessionId());
        Integer orgId = null;
        MvpView view = attachedView();
        if (view != null) {
            orgId = view.getOrgId();
        } else if (readStoredOrganization() != null) {
            orgId = readStoredOrganization().getOrgId();
        }
        if (orgId != null) {
            request.addProperty("orgId", orgId);
        }
        return request;
    }

    /**
     * The new token and its expiry are stored before the replay, so the replayed request goes out
     * with the refreshed token. A failed refresh logs the user out.
     */
    public void refreshAuthToken(Bundle bundle, String tag) {
        // The refresh runs on the io scheduler and its result is handled on the ui scheduler. If
        // the presenter detaches first, clear() disposes the subscription, and neither the replay
        // nor the logout happens.
        compositeDisposable.add(dataManager.refreshAccessTokenRx(getRefreshToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(authTokenModel -> onTokenRefreshed(authTokenModel, bundle, tag),
                        throwable -> logoutUser(true)));
    }

    private void onTokenRefreshed(AuthTokenModel authTokenModel, Bundle bundle, String tag) {
        // These are the same two setters storeUserCredentials uses at login for the token and its
        // expiry.
        dataManager.setLastMode(authTokenModel.getAuthToken().getToken());
        dataManager.setSessionKey(authTokenModel.getAuthToken().getTokenExpiryTime());
        // The replay runs on the ui scheduler, after both values are stored.
        retryRequest(bundle, tag);
    }

    /*
     * Replay hooks: after a token refresh the failed request is handed down this chain; a
     * presenter overrides the hook it uses and the chain stops there unless it calls super.
     */

    public void retryRequest(Bundle bundle, String tag) {
        // Start of the replay chain. Each hook passes bundle and tag unchanged to the next, so
        // overriding an early hook without calling super stops every later one.
        dispatchRetry(bundle, tag);
    }

    public void dispatchRetry(Bundle bundle, String tag) {
        onRetry(bundle, tag);
    }

    public void onRetry(Bundle bundle, String tag) {
        retryApi(bundle, tag);
    }

    public void retryApi(Bundle bundle, String tag) {
        retryApiCall(bundle, tag);
    }

    public void retryApiCall(Bundle bundle, String tag) {
        retryFailedRequest(bundle, tag);
    }

    public void retryFailedRequest(Bundle bundle, String tag) {
        retry(bundle, tag);
    }

    public void retry(Bundle bundle, String tag) {
        handleRetry(bundle, tag);
    }

    public void handleRetry(Bundle bundle, String tag) {
        retryFailedCall(bundle, tag);
    }

    public void retryFailedCall(Bundle bundle, String tag) {
        onApiRetry(bundle, tag);
    }

    public void onApiRetry(Bundle bundle, String tag) {
        retryFailedApi(bundle, tag);
    }

    public void retryFailedApi(Bundle bundle, String tag) {
        retryCall(bundle, tag);
    }

    public void retryCall(Bundle bundle, String tag) {
        retryFailedAction(bundle, tag);
    }

    public void retryFailedAction(Bundle bundle, String tag) {
        onRetryApi(bundle, tag);
    }

    public void onRetryApi(Bundle bundle, String tag) {
        retryFromBundle(bundle, tag);
    }

    public void retryFromBundle(Bundle bundle, String tag) {
        handleCardResult(bundle, tag);
    }

    public void handleCardResult(Bundle bundle, String tag) {
        onApiResult(bundle, tag);
    }

    public void onApiResult(Bundle bundle, String tag) {
        // Last forwarding step; restoreFailedCall is where this class's own requests are replayed.
        restoreFailedCall(bundle, tag);
    }

    /**
     * Replays the requests this class makes itself.
     */
    public void restoreFailedCall(Bundle bundle, String tag) {
        // Only API_ORG_DETAILS is handled here; any other tag, null included, ends the chain
        // without a request. Calling equals on the constant keeps a null tag from throwing.
        if (API_ORG_DETAILS.equals(tag)) {
            refreshOrgDetails();
        }
    }

    // Session and roles

    /**
     * Clears the stored session, keeping the device id, and tells the attached view that the
     * session has ended. force also shows why.
     */
    @Override
    public void logoutUser(boolean force) {
        // Marks the user logged out before clearing the session, cache and content cache.
        dataManager.setSortMode(AppHelper.LoginMode.MODE_LOGGED_OUT);
        // Read before the clears and written back after them with setUserName, so the value
        // survives clearSession and clearCache.
        String deviceId = dataManager.getStoredLanguage();
        dataManager.clearSession();
        dataManager.clearCache();
        dataManager.setUserName(deviceId);
        dataManager.clearContentCache();
        MvpView view = attachedView();
        if (view != null) {
            if (force) {
                view.showToast("You have been logged out.\nLogin again please");
            }
            // In BaseActivity this restarts the app from its launcher and finishes the screen.
            view.onSessionExpired();
        }
    }

    @Override
    public boolean isSessionActive() {
        // Compares the stored login code with MODE_LOGGED_IN's type value.
        return dataManager.getStoredCode() == AppHelper.LoginMode.MODE_LOGGED_IN.getType();
    }

    public int getUserType() {
        // Each role check below compares this one stored number with a UserRole value.
        return dataManager.getStoredVersionCode();
    }

    @Override
    public boolean isTutor() {
        return getUserType() == AppHelper.UserRole.TUTOR.getValue();
    }

    @Override
    public boolean isStudent() {
        return getUserType() == AppHelper.UserRole.STUDENT.getValue();
    }

    @Override
    public boolean isParent() {
        return getUserType() == AppHelper.UserRole.PARENT.getValue();
    }

    @Override
    public boolean isGuest() {
        return getUserType() == AppHelper.UserRole.GUEST.getValue();
    }

    /**
     * A parent looks at one of their children (the ward).
     */
    @Override
    public boolean isWard() {
        // isWard and isPrimaryUser both depend on the parent role alone: for a parent, isWard is
        // true and isPrimaryUser false.
        return isParent();
    }

    public boolean isPrimaryUser() {
        return !isParent();
    }

    /**
     * True once a student has been selected; -1 marks none.
     */
    public boolean isSavedCountEnabled() {
        return dataManager.getSavedCount() != -1;
    }

    @Override
    public boolean isProTutor() {
        // Pro status needs both the tutor role and the stored tri-state flag equal to YES; a
        // non-tutor with the flag set is not pro.
        return isTutor() && dataManager.getStoredTimer() == AppHelper.Tristate.YES.getValue();
    }

    @Override
    public boolean isTutorPremium() {
        return isProTutor();
    }

    @Override
    public boolean isPrivileged() {
        // A plain string match against "premium"; a null stored value gives false because equals
        // is called on the literal.
        return "premium".equals(dataManager.getStoredPhoneNumber());
    }

    @Override
    public boolean isBatchOwner() {
        // Every tutor counts as batch owner; no particular batch is checked.
        return isTutor();
    }

    @Override
    public ArrayList<HelpVideoData> getHelpVideos2() {
        return dataManager.getHelpVideos();
    }

    @Override
    public boolean isHelpVideosEnabled() {
        // A null list and an empty list both count as disabled.
        List<HelpVideoData> helpVideos = getHelpVideos();
        return helpVideos != null && !helpVideos.isEmpty();
    }

    @Override
    public boolean isHelpVideoEnabled() {
        return isHelpVideosEnabled();
    }

    // Stored user

    public UserBaseModel getUserBaseModel() {
        // Builds a new model from the stored values on each call, so later changes to those values
        // show up on the next call.
        UserBaseModel userBaseModel = new UserBaseModel();
        userBaseModel.setBio(dataManager.getStoredCurrency());
        userBaseModel.setDob(dataManager.getStoredDevice());
        userBaseModel.setEmail(dataManager.getStoredCookie());
        userBaseModel.setId(dataManager.getCachedCount());
        userBaseModel.setImageUrl(dataManager.getStoredUserId());
        userBaseModel.setMobile(dataManager.getStoredPrefix());
        userBaseModel.setName(dataManager.getStoredBrand());
        userBaseModel.setType(dataManager.getStoredVersionCode());
        return userBaseModel;
    }

    @Override
    public UserBaseModel getUser() {
        return getUserBaseModel();
    }

    public TutorLoginDetails getTutorLoginDetails() {
        TutorLoginDetails tutorLoginDetails = new TutorLoginDetails();
        tutorLoginDetails.setUser(getUserBaseModel());
        tutorLoginDetails.setTutorId(dataManager.getVersionCode());
        tutorLoginDetails.setPremiumType(dataManager.getStoredPhoneNumber());
        tutorLoginDetails.setPremiumExpiry(dataManager.getLastSyncTime());
        tutorLoginDetails.setPremiumStatus(dataManager.getStoredTimer());
        return tutorLoginDetails;
    }

    public StudentLoginDetails getStudentLoginDetails() {
        StudentLoginDetails studentLoginDetails = new StudentLoginDetails();
        studentLoginDetails.setUser(getUserBaseModel());
        studentLoginDetails.setStudentId(dataManager.getStoredCount());
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds UserBaseModel
        // elements rather than maps; a null stored string gives null parents.
        studentLoginDetails.setParents(new Gson().fromJson(dataManager.getStoredBuild(),
                new TypeToken<ArrayList<UserBaseModel>>() {
                }.getType()));
        return studentLoginDetails;
    }

    public ParentLoginDetails getParentLoginDetails() {
        ParentLoginDetails parentLoginDetails = new ParentLoginDetails();
        parentLoginDetails.setUser(getUserBaseModel());
        parentLoginDetails.setParentId(dataManager.getStoredStep());
        // Children are parsed the same way into StudentBaseModel elements; a null stored string
        // gives null children.
        parentLoginDetails.setChildren(new Gson().fromJson(dataManager.getDeviceName(),
                new TypeToken<ArrayList<StudentBaseModel>>() {
                }.getType()));
        return parentLoginDetails;
    }

    public GuestLoginDetails getGuestLoginDetails() {
        // The guest id goes in through the constructor, and the user is set afterwards.
        GuestLoginDetails guestLoginDetails = new GuestLoginDetails(dataManager.getStoredFeatureCount());
        guestLoginDetails.setUser(getUserBaseModel());
        return guestLoginDetails;
    }

    /**
     * Null or empty stored text yields null.
     */
    @Override
    public OrganizationDetails readStoredOrganization() {
        String orgString = dataManager.getStoredPhone();
        if (orgString == null || orgString.isEmpty()) {
            return null;
        }
        // Malformed JSON makes Gson throw JsonSyntaxException instead of returning null.
        return new Gson().fromJson(orgString, OrganizationDetails.class);
    }

    @Override
    public OrganizationDetails getOrganizationDetails() {
        return readStoredOrganization();
    }

    // Storing a login

    public void storeUserCredentials(UserLoginDetails userLoginDetails) {
        // A null argument stores nothing; the other store methods below follow the same rule.
        if (userLoginDetails == null) {
            return;
        }
        dataManager.setLastMode(userLoginDetails.getToken());
        dataManager.setLastUser(userLoginDetails.getRefreshToken());
        dataManager.setSessionKey(userLoginDetails.getTokenExpiryTime());
    }

    /**
     * Organization fields are copied only when userSettings is present.
     */
    public void storeUserDetails(UserLoginDetails userLoginDetails) {
        if (userLoginDetails == null) {
            return;
        }
        dataManager.setSortMode(AppHelper.LoginMode.MODE_LOGGED_IN);
        UserBaseModel user = userLoginDetails.getUser();
        dataManager.setLastCoupon(user.getId());
        dataManager.setOrgCode(user.getName());
        dataManager.setLoginToken(user.getEmail());
        // Stored with a leading "+", so a mobile of 15550100 is stored as "+15550100".
        dataManager.setDeviceToken("+" + user.getMobile());
        dataManager.setLastRegion(user.getImageUrl());
        dataManager.setAuthToken(user.getDob());
        dataManager.setSecondaryToken(user.getBio());
        dataManager.setLastReadId(user.getType());
        // Without userSettings, the stored notification flags and organization details keep their
        // earlier values.
        if (userLoginDetails.getUserSettings() != null) {
            dataManager.setLastPosition(userLoginDetails.getUserSettings().getSms());
            dataManager.setLastPageIndex(userLoginDetails.getUserSettings().getEmails());
            dataManager.setLastPaging(userLoginDetails.getUserSettings().getNotifications());
            saveOrganizationDetails(userLoginDetails.getOrganizationDetails());
        }
    }

    public void storeTutorDetails(TutorLoginDetails tutorLoginDetails) {
        if (tutorLoginDetails == null) {
            return;
        }
        dataManager.setOrgId(tutorLoginDetails.getTutorId());
        dataManager.setLastSyncTime(tutorLoginDetails.getPremiumExpiry());
        dataManager.setLastGroup(tutorLoginDetails.getPremiumStatus());
        dataManager.setDeepLink(tutorLoginDetails.getPremiumType());
        // The upgrade model is stored as JSON; Gson writes the text "null" when the model is null.
        dataManager.setLastPrefix(new Gson().toJson(tutorLoginDetails.getUpgradeToProModel()));
        // saveOrganizationDetails writes help videos and the video key through the same setters,
        // so whichever of the two runs last wins.
        if (tutorLoginDetails.getOrganizationDetails() != null) {
            dataManager.setHelpVideos(tutorLoginDetails.getOrganizationDetails().getHelpVideos());
            dataManager.setUserId(tutorLoginDetails.getOrganizationDetails().getYoutubeKey());
        }
    }

    public void storeStudentDetails(StudentLoginDetails studentLoginDetails) {
        if (studentLoginDetails == null) {
            return;
        }
        dataManager.setPageSize(studentLoginDetails.getStudentId());
        dataManager.setLastKey(new Gson().toJson(studentLoginDetails.getParents()));
    }

    /**
     * A previously selected child stays selected while it is still this parent's; otherwise the
     * first child is selected, and -1 marks a parent with no children.
     */
    public void storeParentDetails(ParentLoginDetails parentLoginDetails) {
        if (parentLoginDetails == null) {
            return;
        }
        dataManager.setLastTimestamp(parentLoginDetails.getParentId());
        dataManager.setLastLoginPhone(new Gson().toJson(parentLoginDetails.getChildren()));
        ArrayList<StudentBaseModel> children = parentLoginDetails.getChildren();
        if (children != null && !children.isEmpty()) {
            // For example, with a saved value of 42 and children 17 and 42, 42 is kept. With
            // children 17 and 23, 17 is stored. With a saved value of -1, the first child, 17, is
            // stored.
            int selected = dataManager.getSavedCount();
            boolean stillChild = false;
            for (StudentBaseModel child : children) {
                if (child.getStudentId() == selected) {
                    stillChild = true;
                    break;
                }
            }
            dataManager.setRetryLimit(selected != -1 && stillChild ? selected : children.get(0).getStudentId());
        } else {
            dataManager.setRetryLimit(-1);
        }
    }

    public void storeGuestDetails(GuestLoginDetails guestLoginDetails) {
        if (guestLoginDetails == null) {
            return;
        }
        dataManager.setLastRetry(guestLoginDetails.getGuestId());
        if (guestLoginDetails.getOrganizationDetails() != null) {
            dataManager.setHelpVideos(guestLoginDetails.getOrganizationDetails().getHelpVideos());
            dataManager.setUserId(guestLoginDetails.getOrganizationDetails().getYoutubeKey());
        }
    }

    /**
     * The save methods only forward to the matching store method, so a subclass overriding a store
     * method changes both.
     */
    public void saveUserLoginDetails(UserLoginDetails userLoginDetails) {
        storeUserDetails(userLoginDetails);
    }

    public void saveTutorLoginDetails(TutorLoginDetails tutorLoginDetails) {
        storeTutorDetails(tutorLoginDetails);
    }

    public void saveStudentLoginDetails(StudentLoginDetails studentLoginDetails) {
        storeStudentDetails(studentLoginDetails);
    }

    public void saveParentLoginDetails(ParentLoginDetails parentLoginDetails) {
        storeParentDetails(parentLoginDetails);
    }

    public void saveGuestLoginDetails(GuestLoginDetails guestLoginDetails) {
        storeGuestDetails(guestLoginDetails);
    }

    public void saveOrganizationDetails(OrganizationDetails orgDetails) {
        if (orgDetails == null) {
            return;
        }
        dataManager.setLastBatchId(orgDetails.getIsContentStoreFeature());
        dataManager.setFlagOn(orgDetails.getIsStoreEnabled());
        dataManager.setLastTimeout(orgDetails.getIsGroupStudyEnabled());
        // The whole organization object is also kept as JSON, next to the separate flags stored
        // above.
        dataManager.setLastUserType(new Gson().toJson(orgDetails));
        dataManager.setHelpVideos(orgDetails.getHelpVideos());
        dataManager.setUserId(orgDetails.getYoutubeKey());
        dataManager.setLastVisited(orgDetails.getIsWatermarkActive());
        dataManager.setLastIndex(orgDetails.getIsWebSocketEnabled());
        dataManager.setLastPhone(orgDetails.getFacebookAppId());
    }

    /**
     * Loads the organization's details again and stores them.
     */
    public void refreshOrgDetails() {
        // Failures are tagged API_ORG_DETAILS, so after a token refresh the replay chain calls
        // this same method again.
        compositeDisposable.add(dataManager.getOrgDetails(dataManager.getStoredSecret())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onOrgDetailsRefreshed,
                        throwable -> handleApiError(throwable instanceof RetrofitException
                                ? (RetrofitException) throwable : null, null, API_ORG_DETAILS)));
    }

    private void onOrgDetailsRefreshed(OrgDetailsResponse response) {
        // A null response or null data skips saving, but the attached view is still told that the
        // data changed.
        if (response != null && response.getOrgDetailsData() != null) {
            saveOrganizationDetails(response.getOrgDetailsData().getOrganizationDetails());
        }
        MvpView view = attachedView();
        if (view != null) {
            view.onDataChanged();
        }
    }

    @Override
    public void fetchOrgDetails() {
        // Same as refreshOrgDetails: on success the view gets onDataChanged, and on failure the
        // error goes to handleApiError.
        refreshOrgDetails();
    }
}
