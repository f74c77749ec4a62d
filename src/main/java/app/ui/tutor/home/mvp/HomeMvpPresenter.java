/*
 * Contract between the home screen and its presenter. Getters return stored values at once. Fetch
 * and sync methods return nothing and report later through HomeMvpView callbacks, so the view
 * learns results only from those callbacks.
 */
package app.ui.tutor.home.mvp;

import android.content.Context;

import app.data.model.base.UserBaseModel;
import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.utm.UtmModel;

import app.ui.base.MvpPresenter;

public interface HomeMvpPresenter<V extends HomeMvpView> extends MvpPresenter<V> {
    int getUserId();

    /**
     * In HomePresenter, the org code and version are kept for a retry if the request fails with a
     * Retrofit error.
     */
    void checkForceUpdate(String orgCode, String versionName);

    void setFeatureEnabled(boolean isEnabled);

    void fetchBatchDetails(String code);

    void handleDeeplink(DeeplinkModel deeplinkModel);

    boolean isUserRegistered();

    int getSelectedBatchId();

    void fetchUserDetails();

    void handleUtmData(UtmModel utmModel, String utmSource);

    boolean hasPendingChange();

    int getOrgId();

    void fetchBatchByCode(String batchCode);

    void fetchSurveyHash(String orgCode, Context context);

    void logoutUser();

    void fetchCourseDetails(String batchId);

    String getAuthToken();

    void fetchBottomTabs();

    void syncVideoProgress();

    void setSelectedBatchId(int isCategorySelected);

    void resetNotificationCount();

    boolean hasSubscription();

    UserBaseModel getUserBaseModel();

    boolean isUserLoggedIn();

    String getProfileImageUrl();

    int getUnreadCount();

}
