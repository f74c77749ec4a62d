package app.batch.factory.context;

import java.util.ArrayList;
import java.util.HashSet;

import app.chat.enums.AppHelper;
import app.data.model.jwplayer.HelpVideoData;
import app.data.model.utm.UtmModel;
import app.data.model.videostore.overview.GetOverviewModel;

/**
 * The app's stored preferences: session tokens, the signed-in user and role, organisation
 * settings and feature flags, survey and video progress.
 */
public interface StoreOverviewView {

    /** Reads the current user id. */
    int getCachedCount();

    /** Reads the backup current user email. */
    String getStoredAccessKey();

    /** Reads the org drawer data. */
    String getStoredPhone();

    /** Writes the fcm subscribe topics check. */
    void setAnalyticsEnabled(boolean check);

    /** Writes the int for id. */
    void setSavedTabPosition(int id, int value);

    /** Writes the tooltip count. */
    void setCurrentUserId(int tooltipCount);

    /** Writes the current user dob. */
    void setAuthToken(String userDob);

    /** Writes the current user mobile. */
    void setDeviceToken(String userMobile);

    /** Writes the current user name. */
    void setOrgCode(String userName);

    /** Writes the user created date. */
    void setRefreshToken(String date);

    /** Writes the token expiry time. */
    void setSessionKey(String tokenExpiryTime);

    /** Reads the utm str. */
    String getSessionKey();

    /** Reads the tutor premium expiry. */
    Long getLastSyncTime();

    /** Reads the current tutor id. */
    int getVersionCode();

    /** Writes the fcm device id. */
    void setUserName(String fcmDeviceId);

    /** Writes the survey hash for type. */
    void setSelectedEnvironment(String surveyHash, int type);

    /** Writes the current user email. */
    void setLoginToken(String userEmail);

    /** Writes the current tutor id. */
    void setOrgId(int currentTutorId);

    /** Reads the current parent children. */
    String getDeviceName();

    /** Writes the uxcam enabled. */
    void setLastOpenedBatch(int uxcamEnabled);

    /** Writes the notifications sound. */
    void setNotificationsEnabled(boolean notificationsSound);

    /** Writes the caretaker tutor id. */
    void setLastSelectedId(int caretakerTutorId);

    /** Writes the user permission accepted. */
    void setTutorMode(boolean userPermissionAccepted);

    /** Reads the caretaker tutor id. */
    int getSelectedBatchId();

    /** Writes the is subscriber data. */
    void setWelcomeShown(boolean isSubscriber);

    /** Writes the google api key. */
    void setUserId(String apiKey);

    /** Reads the int for id. */
    int getIntSetting(int id);

    /** Reads the settings content store. */
    int getPreferredCount();

    /** Reads the uxcam enabled. */
    int getLoginCount();

    /** Writes the help videos. */
    void setHelpVideos(ArrayList<HelpVideoData> helpVideos);

    /** Writes the backup user details. */
    void setCredentials(String name, String mobil, String email, String lastUsedMobile);

    /** Writes the current parent children. */
    void setLastLoginPhone(String children);

    /** Reads the current parent viewing student id. */
    int getSavedCount();

    /** Reads the backup current user name. */
    String getStoredEmail();

    /** Reads the user permission accepted. */
    boolean isAppLocked();

    /** Writes the cached org details. */
    void setFcmToken(String orgDetails);

    /** Reads the last used mobile number. */
    String getRegionCode();

    /** Reads the guest notif enabled. */
    int getRetryCount();

    /** Removes every stored value. */
    void clearSession();

    /** Writes the store enabled. */
    void setFlagOn(int isStoreEnabled);

    /** Writes the signed up count. */
    void setLastUpdateId(int signedUpCount);

    /** Writes the last used mobile number. */
    void setLastEmail(String lastUsedMobileNumber);

    /** Reads the current user watermark active. */
    int getStoredVersion();

    /** Writes the settings email. */
    void setLastPageIndex(int settingsEmail);

    /** Writes the completed survey hash. */
    void setPairedValues(String surveyHash, String type);

    /** Writes the update subscriber loading. */
    void setSyncEnabled(boolean isSubscriberLoading);

    /** Reads the notifications sound. */
    boolean isFirstRun();

    /** Writes the current parent viewing student id. */
    void setRetryLimit(int currentParentViewingStudentId);

    /** Writes the free study material count. */
    void setLastSyncId(int count);

    /** Reads the overview state. */
    GetOverviewModel.States getOverviewState();

    /** Reads the access token. */
    String getStoredSecret();

    /** Writes the removed guest token. */
    void setLastSessionId(String removedGuestToken);

    /** Writes the tutor premium type. */
    void setDeepLink(String tutorPremiumType);

    /** Writes the current user bio. */
    void setSecondaryToken(String currentUserBio);

    /** Writes the current user img url. */
    void setLastRegion(String currentUserImgUrl);

    /** Reads the youtube html script. */
    String getStoredLocale();

    /** Writes the current student id. */
    void setPageSize(int currentStudentId);

    /** Writes the current user type. */
    void setLastReadId(int currentUserType);

    /** Writes the facebook app id. */
    void setLastPhone(String appId);

    /** Writes the user logged in mode. */
    void setSortMode(AppHelper.LoginMode mode);

    /** Reads the fcm device id sent. */
    boolean isSyncPending();

    /** Reads the subscriber data. */
    String getStoredRegion();

    /** Writes the youtube html script. */
    void setLastTab(String script);

    /** Reads the notification flag. */
    int getStoredFlags();

    /** Reads the backup current user number. */
    String getStoredTheme();

    /** Writes the notification flag. */
    void setLastCourseId(int notificationFlag);

    /** Writes the org drawer data. */
    void setLastUserType(String orgDrawerData);

    /** Reads the tutor tax amount. */
    float getStoredRatio();

    /** Writes the guest total org students. */
    void setLastTutorId(String totalStudents);

    /** Reads the group study enabled. */
    int getStoredTimeout();

    /** Writes the current parent id. */
    void setLastTimestamp(int currentParentId);

    /** Reads the new noti count. */
    int getStoredCounter();

    /** Reads the already shown dialogs. */
    HashSet<String> getStoredTags();

    /** Writes the attestation data. */
    void setLastQuery(String attList);

    /** Writes the web socket enable. */
    void setLastIndex(int isSocketEnable);

    /** Reads the current student id. */
    int getStoredCount();

    /** Writes the tutor upgrade to pro. */
    void setLastPrefix(String url);

    /** Writes the current student parents. */
    void setLastKey(String currentStudentParents);

    /** Reads the settings sms. */
    int getStoredStatus();

    /** Writes the tooltip date. */
    void setLastSeen(String tooltipDate);

    /** Reads the update subscriber loading. */
    boolean isLoggedIn();

    /** Reads the attestation data. */
    String getStoredHost();

    /** Reads the current user dob. */
    String getStoredDevice();

    /** Reads the current student parents. */
    String getStoredBuild();

    /** Reads the current parent id. */
    int getStoredStep();

    /** Reads the store enabled. */
    int getStoredLevel();

    /** Reads the survey due. */
    boolean isTokenValid(String surveyHash);

    /** Reads the backup last used number. */
    String getStoredTimezone();

    /** Reads the current user name. */
    String getStoredBrand();

    /** Writes the settings content store. */
    void setLastBatchId(int settingsContentStore);

    /** Reads the voice note flag. */
    int getStoredIndex();

    /** Reads the settings email. */
    int getStoredOffset();

    /** Writes the enquiry caretaker tutor id. */
    void setLastFolderId(int caretakerTutorId);

    /** Writes the tutor tax amount. */
    void setScaleFactor(float taxAmount);

    /** Reads the current user mobile. */
    String getStoredPrefix();

    /** Reads the survey hash for type. */
    String getStringByIndex(int type);

    /** Reads the user logged in mode. */
    int getStoredCode();

    /** Writes the tutor premium expiry. */
    void setLastSyncTime(Long tutorPremiumExpiry);

    /** Reads the video position. */
    int getVideoSetting(String videoId);

    /** Reads the current user type. */
    int getStoredVersionCode();

    /** Writes the voice note flag. */
    void setLastCategory(int voiceNoteFlag);

    /** Writes the show info hint. */
    void setDebugMode(boolean toShow);

    /** Reads the course survey due. */
    boolean isEnabled(String surveyHash);

    /** Reads the utm data sync. */
    boolean isRemoteEnabled();

    /** Writes the current user id. */
    void setLastCoupon(int id);

    /** Reads the fcm subscribe topics check. */
    boolean isUpgradeNeeded();

    /** Writes the settings sms. */
    void setLastPosition(int settingsSms);

    /** Writes the video position. */
    void setVideoProgress(String videoId, int position);

    /** Reads the enquiry caretaker tutor id. */
    int getStoredTimeoutCount();

    /** Writes the current user watermark active. */
    void setLastVisited(int currentUserWatermarkActive);

    /** Writes the utm data sync. */
    void setHasFlag(boolean utmDataSync);

    /** Writes the new noti count. */
    void setLastCounter(int newNotiCount);

    /** Writes the notifications vibrate. */
    void setSettingEnabled(boolean notificationsVibrate);

    /** Reads the tooltip date. */
    String getStoredSession();

    /** Writes the access token. */
    void setLastMode(String accessToken);

    /** Reads the current user email. */
    String getStoredCookie();

    /** Reads the subscriber data. */
    boolean isOnline();

    /** Reads the show info hint. */
    boolean isDebug();

    /** Writes the app usage start date. */
    void setLastSearch(String appUsageStartDate);

    /** Reads the current user img url. */
    String getStoredUserId();

    /** Writes the states key and name. */
    void setStoredPair(String stateKey, String stateName);

    /** Reads the tutor premium type. */
    String getStoredPhoneNumber();

    /** Writes the tutor premium status. */
    void setLastGroup(int tutorPremiumStatus);

    /** Reads the help videos. */
    ArrayList<HelpVideoData> getHelpVideos();

    /** Reads the current user bio. */
    String getStoredCurrency();

    /** Reads the cached org details. */
    String getStoredAddress();

    /** Writes the settings notifications. */
    void setLastPaging(int settingsNotifications);

    /** Reads the fcm device id. */
    String getStoredLanguage();

    /** Writes the group study enabled. */
    void setLastTimeout(int isGroupStudyEnabled);

    /** Writes the guest id. */
    void setLastRetry(int guestId);

    /** Writes the refresh token. */
    void setLastUser(String refreshToken);

    /** Reads the refresh token. */
    String getStoredSessionId();

    /** Reads the tooltip count. */
    int getStoredNumber();

    /** Reads the tutor premium status. */
    int getStoredTimer();

    /** Reads the utm data. */
    UtmModel getUtmModel();

    /** Writes the subscriber data. */
    void setStoredFlag(String subscriberData, boolean isSubscriber);

    /** Reads the web socket enable. */
    int getStoredTotal();

    /** Reads the pip enabled. */
    boolean isPremium();

    /** Reads the tutor upgrade to pro. */
    String getStoredToken2();

    /** Reads the guest id. */
    int getStoredFeatureCount();

    /** Writes the pip enabled. */
    void setFeatureFlag(boolean enabled);

    /** Reads the removed guest token. */
    String getStoredKey();

    /** Reads the notifications vibrate. */
    boolean isRefreshing();

    /** Reads the guest total org students. */
    String getStoredDeviceId();

    /** Writes the already shown dialogs. */
    void setTagSet(HashSet<String> alreadyShownDialogs);

    /** Writes the fcm device id sent. */
    void setCached(boolean fcmDeviceIdSent);

    /** Writes the utm data. */
    void setUtmData(UtmModel utmModel, String utmStr);

    /** Writes the org created date. */
    void setLastOrg(String date);

    /** Reads the batch survey due. */
    boolean isStoredValid(String surveyHash);

    /** Reads the study-material folder picked as the current one, -1 when none is. */
    int getSelectedFolderId();
}
