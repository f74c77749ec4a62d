/*
 * Persists the app's session, profile, settings, survey and cache values as typed entries in one
 * private SharedPreferences file, and reads them back with a fixed default when a key is absent.
 * Each getter/setter pair shares one key constant from the companion object, but the member names
 * often differ from the key they touch, so the key decides which values belong together. Writes go
 * through apply(), which updates the in-memory map at once and saves to disk later, so a read
 * right after a write sees the new value. Three survey-due checks keep their own hash, timestamp
 * and count keys; setPairedValues feeds their "completed" hashes. clearSession wipes the file but
 * restores the four backup contact entries.
 */
package app.batch.factory.context

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.chat.enums.AppHelper
import app.data.model.jwplayer.HelpVideoData
import app.data.model.utm.UtmModel
import app.data.model.videostore.overview.GetOverviewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

/**
 *  This class handles all the Shared Preferences work of the App.
 */
@Singleton
class SharedPrefsStore @Inject constructor(
    context: Context,
    prefFileName: String
): StoreOverviewView {
    /**
     * One preferences file per injected file name, opened MODE_PRIVATE; since the class is a
     * singleton, every caller shares this handle and its in-memory map.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    /**
     * The string values, not the constant names, are the names stored on disk, so changing a value
     * orphans data already saved under the old one.
     */
    companion object {
        // Preference keys

        private const val PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST = "PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST"

        // Read by getStoredFeatureCount and written by setLastRetry.
        private const val PREF_KEY_GUEST_ID = "PREF_KEY_GUEST_ID"

        // Holds a LoginMode type; written by setSortMode, read by getStoredCode.
        private const val PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE"

        private const val PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN"

        // The UTM model is stored as Gson JSON here, while the companion string below is stored as
        // given.
        private const val PREF_KEY_UTM_DATA = "PREF_KEY_UTM_DATA"
        private const val PREF_KEY_UTM_STR = "PREF_KEY_UTM_STR"

        private const val PREF_KEY_APP_USAGE_START_DATE = "PREF_KEY_APP_USAGE_START_DATE"
        // Boolean set through setHasFlag and read through isRemoteEnabled.
        private const val PREF_KEY_UTM_DATA_SYNC = "PREF_KEY_UTM_DATA_SYNC"

        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"

        // The profile keys below form getter/setter pairs; see the getters for which setter writes
        // each one.
        private const val PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID"
        private const val PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME"
        private const val PREF_KEY_CURRENT_USER_MOBILE = "PREF_KEY_CURRENT_USER_MOBILE"
        private const val PREF_KEY_CURRENT_USER_IMG_URL = "PREF_KEY_CURRENT_USER_IMG_URL"
        private const val PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL"
        private const val PREF_KEY_CURRENT_USER_DOB = "PREF_KEY_CURRENT_USER_DOB"
        private const val PREF_KEY_CURRENT_USER_BIO = "PREF_KEY_CURRENT_USER_BIO"
        private const val PREF_KEY_CURRENT_USER_TYPE = "PREF_KEY_CURRENT_USER_TYPE"
        private const val PREF_KEY_CURRENT_PARENT_ID = "PREF_KEY_CURRENT_PARENT_ID"
        private const val PREF_KEY_CURRENT_PARENT_CHILDREN = "PREF_KEY_CURRENT_PARENT_CHILDREN"
        private const val PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID = "PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID"

        private const val PREF_KEY_CURRENT_STUDENT_PARENTS = "PREF_KEY_CURRENT_STUDENT_PARENTS"
        private const val PREF_KEY_LAST_USED_MOBILE_NUMBER = "PREF_KEY_LAST_USED_MOBILE_NUMBER"

        private const val PREF_KEY_CURRENT_TUTOR_ID = "PREF_KEY_CURRENT_TUTOR_ID"
        private const val PREF_KEY_CURRENT_STUDENT_ID = "PREF_KEY_CURRENT_STUDENT_ID"
        private const val PREF_KEY_WEB_SOCKET_ENABLE = "PREF_KEY_WEB_SOCKET_ENABLE"
        private const val PREF_KEY_UXCAM_ENABLE = "PREF_KEY_UXCAM_ENABLE"
        private const val PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE = "PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE"
        // Stored as a long; getLastSyncTime also copes with a String left under this key.
        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY = "PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY"
        private const val PREF_KEY_TUTOR_TAX_AMOUNT = "PREF_KEY_TUTOR_TAX_AMOUNT"
        private const val PREF_KEY_SIGNED_UP_COUNT = "PREF_KEY_SIGNED_UP_COUNT"
        private const val PREF_KEY_FREE_STUDY_MATERIAL_COUNT = "PREF_KEY_FREE_STUDY_MATERIAL_COUNT"

        private const val PREF_KEY_USER_PERMISSION_ACCEPTED = "PREF_KEY_USER_PERMISSION_ACCEPTED"

        private const val PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO = "PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO"

        private const val PREF_KEY_ORG_CREATED_DATE = "PREF_KEY_ORG_CREATED_DATE"
        private const val PREF_KEY_USER_CREATED_DATE = "PREF_KEY_USER_CREATED_DATE"
        private const val PREF_KEY_TOKEN_EXPIRY_TIME = "PREF_KEY_TOKEN_EXPIRY_TIME"

        // The four backup keys are the only entries clearSession keeps.
        private const val PREF_KEY_BACKUP_CURRENT_USER_NAME = "PREF_KEY_BACKUP_CURRENT_USER_NAME"
        private const val PREF_KEY_BACKUP_CURRENT_USER_MOBILE = "PREF_KEY_BACKUP_CURRENT_USER_MOBILE"
        private const val PREF_KEY_BACKUP_CURRENT_USER_EMAIL = "PREF_KEY_BACKUP_CURRENT_USER_EMAIL"
        private const val PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER = "PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER"

        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS = "PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS"
        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE = "PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE"

        // Key and name are saved together by setStoredPair and rebuilt into one States object by
        // getOverviewState.
        private const val PREF_KEY_STATE_KEY = "PREF_KEY_STATE_KEY"
        private const val PREF_KEY_STATE_NAME = "PREF_KEY_STATE_NAME"

        // JSON array of HelpVideoData written only when the list is non-empty.
        private const val PREF_KEY_HELP_VIDEOS = "PREF_KEY_HELP_VIDEOS"
        private const val PREF_KEY_ORG_DRAWER_DATA = "PREF_KEY_ORG_DRAWER_DATA"
        private const val PREF_KEY_IS_GROUP_STUDY_ENABLED = "PREF_KEY_IS_GROUP_STUDY_ENABLED"
        private const val PREF_KEY_IS_STORE_ENABLED = "PREF_KEY_IS_STORE_ENABLED"
        private const val PREF_KEY_NOTIFICATION_FLAG = "PREF_KEY_NOTIFICATION_FLAG"
        private const val PREF_KEY_VOICE_NOTE_FLAG = "PREF_KEY_VOICE_NOTE_FLAG"

        private const val PREF_KEY_USER_SETTINGS_SMS = "PREF_KEY_USER_SETTINGS_SMS"
        private const val PREF_KEY_USER_SETTINGS_EMAIL = "PREF_KEY_USER_SETTINGS_EMAIL"
        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS = "PREF_KEY_USER_SETTINGS_NOTIFICATIONS"
        private const val PREF_KEY_USER_SETTINGS_CONTENT_STORE = "PREF_KEY_USER_SETTINGS_CONTENT_STORE"
        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE = "PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE"
        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND = "PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND"
        private const val PREF_KEY_TOOLTIP_COUNT = "PREF_KEY_TOOLTIP_COUNT"
        private const val PREF_KEY_TOOLTIP_DATE = "PREF_KEY_TOOLTIP_DATE"

        private const val PREF_KEY_FCM_DEVICE_ID = "PREF_KEY_FCM_DEVICE_ID"
        private const val PREF_KEY_FCM_DEVICE_ID_SENT = "PREF_KEY_FCM_DEVICE_ID_SENT"

        private const val PREF_KEY_NEW_NOTI_COUNT = "PREF_KEY_NEW_NOTI_COUNT"
        private const val PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35 = "PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35"


        // Unlike most keys these three are public; getStringByIndex and setSelectedEnvironment map
        // types 1, 2 and 3 onto them.
        const val PREF_KEY_SM_SURVEY_HASH_HOME_CP = "PREF_KEY_SM_SURVEY_HASH_HOME_CP"
        const val PREF_KEY_SM_SURVEY_HASH_BATCH_CP = "PREF_KEY_SM_SURVEY_HASH_BATCH_CP"
        const val PREF_KEY_SM_SURVEY_HASH_STORE_CP = "PREF_KEY_SM_SURVEY_HASH_STORE_CP"
        // Last offered home-survey hash, its time in milliseconds, the completed hash and a show
        // counter, all used by isTokenValid.
        private const val PREF_KEY_SM_SURVEY_HASH = "PREF_KEY_SM_SURVEY_HASH"
        private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT"


        private const val PREF_KEY_PIP = "PREF_KEY_PIP"

        // These values drop the PREF_KEY_ prefix, so the stored names differ from the constant
        // names.
        private const val PREF_KEY_CACHED_ORG_DETAILS = "CACHED_ORG_DETAILS"
        private const val PREF_KEY_CARETAKER_TUTOR_ID = "CARETAKER_TUTOR_ID"
        private const val PREF_KEY_ENQUIRY_CARETAKER_TUTOR_ID = "ENQUIRY_CARETAKER_TUTOR_ID"
        private const val PREF_KEY_SELECTED_FOLDER_ID = "SELECTED_FOLDER_ID"
        private const val PREF_KEY_TO_SHOW_INFO_HINT = "PREF_KEY_TO_SHOW_INFO_HINT"
        private const val PREF_KEY_YOUTUBE_HTML_SCRIPT = "PREF_KEY_YOUTUBE_HTML_SCRIPT"

        private const val PREF_KEY_ATTESTATION_DATA = "ATTESTATION_DATA"

        // Boolean read by isOnline with a default of true; setStoredFlag and setWelcomeShown write
        // it.
        private const val PREF_KEY_IS_SUBSCRIBER_DATA = "PREF_KEY_IS_SUBSCRIBER_DATA"
        private const val PREF_KEY_SUBSCRIBER_DATA = "PREF_KEY_SUBSCRIBER_DATA"
        private const val PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING = "PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING"

        private const val PREF_KEY_GOOGLE_API = "PREF_KEY_GOOGLE_API"
        private const val PREF_KEY_CURRENT_FACEBOOK_APP_ID = "PREF_KEY_CURRENT_FACEBOOK_APP_ID"

        private const val PREF_KEY_REMOVED_GUEST_TOKEN = "PREF_KEY_REMOVED_GUEST_TOKEN"
        private const val PREF_KEY_GUEST_TOTAL_ORG_STUDENTS = "PREF_KEY_GUEST_TOTAL_ORG_STUDENTS"
        private const val PREF_KEY_GUEST_NOTIF_ENABLED = "PREF_KEY_GUEST_NOTIF_ENABLED"

        // Course copy of the survey keys, used only by isEnabled and the COURSE branch of
        // setPairedValues.
        private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE"
        private const val PREF_KEY_SM_SURVEY_HASH_COURSE = "PREF_KEY_SM_SURVEY_HASH_COURSE"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE"

        // Batch copy of the survey keys, used only by isStoredValid and the BATCH branch of
        // setPairedValues.
        private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH"
        private const val PREF_KEY_SM_SURVEY_HASH_BATCH = "PREF_KEY_SM_SURVEY_HASH_BATCH"
        private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH"
    }

    /**
     * Reads the current-user-id key, written by setLastCoupon; -1 when unset.
     */
    override fun getCachedCount(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_USER_ID, -1)
    }

    /**
     * Reads the refresh-token key, written by setLastUser; null when unset.
     */
    override fun getStoredSessionId(): String? {
        return prefs.getString(PREF_KEY_REFRESH_TOKEN, null)
    }

    /**
     * Reads the user-name key, written by setOrgCode.
     */
    override fun getStoredBrand(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_NAME, null)
    }

    /**
     * Reads the user-mobile key, written by setDeviceToken.
     */
    override fun getStoredPrefix(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_MOBILE, null)
    }

    /**
     * Reads the date-of-birth key, written by setAuthToken.
     */
    override fun getStoredDevice(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_DOB, null)
    }

    /**
     * Reads the user-email key, written by setLoginToken.
     */
    override fun getStoredCookie(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_EMAIL, null)
    }

    /**
     * Reads the access-token key, written by setLastMode; null when unset.
     */
    override fun getStoredSecret(): String? {
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, null)
    }

    /**
     * Reads the user-type key, written by setLastReadId; -1 when unset.
     */
    override fun getStoredVersionCode(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_USER_TYPE, -1)
    }

    /**
     * Reads the bio key, written by setSecondaryToken.
     */
    override fun getStoredCurrency(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_BIO, null)
    }

    /**
     * Reads the image-URL key, written by setLastRegion.
     */
    override fun getStoredUserId(): String? {
        return prefs.getString(PREF_KEY_CURRENT_USER_IMG_URL, null)
    }

    /**
     * Reads the parent-id key, written by setLastTimestamp; -1 when unset.
     */
    override fun getStoredStep(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_PARENT_ID, -1)
    }

    /**
     * Reads the parent-children string, written by setLastLoginPhone.
     */
    override fun getDeviceName(): String? {
        return prefs.getString(PREF_KEY_CURRENT_PARENT_CHILDREN, null)
    }

    /**
     * Reads the viewing-student id, written by setRetryLimit; -1 when unset.
     */
    override fun getSavedCount(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID, -1)
    }

    /**
     * Reads the student-parents string, written by setLastKey.
     */
    override fun getStoredBuild(): String? {
        return prefs.getString(PREF_KEY_CURRENT_STUDENT_PARENTS, null)
    }

    /**
     * Reads the last used mobile number, written by setLastEmail; unlike most string getters it
     * defaults to an empty string, not null.
     */
    override fun getRegionCode(): String? {
        return prefs.getString(PREF_KEY_LAST_USED_MOBILE_NUMBER, "")
    }

    /**
     * Reads the student id, written by setPageSize; -1 when unset.
     */
    override fun getStoredCount(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_STUDENT_ID, -1)
    }

    /**
     * Reads the tutor id, written by setOrgId; -1 when unset.
     */
    override fun getVersionCode(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_TUTOR_ID, -1)
    }

    /**
     * Reads the web-socket flag, written by setLastIndex; defaults to Tristate.NO's value.
     */
    override fun getStoredTotal(): Int {
        return prefs.getInt(PREF_KEY_WEB_SOCKET_ENABLE, AppHelper.Tristate.NO.value)
    }

    /**
     * Reads the UXCam flag, written by setLastOpenedBatch; defaults to Tristate.NO's value.
     */
    override fun getLoginCount(): Int {
        return prefs.getInt(PREF_KEY_UXCAM_ENABLE, AppHelper.Tristate.NO.value)
    }

    /**
     * Reads the watermark flag, written by setLastVisited; -1 when unset.
     */
    override fun getStoredVersion(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE, -1)
    }

    /**
     * getLong throws ClassCastException when the stored value is a String, so such an entry is
     * removed first and the call then returns the 0 default.
     */
    override fun getLastSyncTime(): Long? {
        if (prefs.all[PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY] is String){
            prefs.edit().remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY).apply()
        }
        // The result is never null even though the type allows it; 0 means no expiry stored.
        return prefs.getLong(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, 0)
    }

    /**
     * Reads the tax amount, written by setScaleFactor; -1f when unset.
     */
    override fun getStoredRatio(): Float {
        return prefs.getFloat(PREF_KEY_TUTOR_TAX_AMOUNT, -1f)
    }

    /**
     * Reads the premium status, written by setLastGroup; -1 when unset.
     */
    override fun getStoredTimer(): Int {
        return prefs.getInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, -1)
    }

    /**
     * Reads the premium type, written by setDeepLink; empty string when unset.
     */
    override fun getStoredPhoneNumber(): String? {
        return prefs.getString(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, "")
    }

    /**
     * Reads the upgrade-to-pro value, written by setLastPrefix; null when unset.
     */
    override fun getStoredToken2(): String? {
        return prefs.getString(PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO, null)
    }

    override fun getHelpVideos(): ArrayList<HelpVideoData>? {
        // A TypeToken keeps the generic element type so Gson builds HelpVideoData objects instead
        // of plain maps.
        val type = object : TypeToken<ArrayList<HelpVideoData?>?>() {}.type
        return Gson().fromJson(prefs.getString(PREF_KEY_HELP_VIDEOS, ""), type)
    }

    /**
     * Reads the SMS setting, written by setLastPosition; -1 when unset.
     */
    override fun getStoredStatus(): Int {
        return prefs.getInt(PREF_KEY_USER_SETTINGS_SMS, -1)
    }

    /**
     * Reads the email setting, written by setLastPageIndex; -1 when unset.
     */
    override fun getStoredOffset(): Int {
        return prefs.getInt(PREF_KEY_USER_SETTINGS_EMAIL, -1)
    }

    /**
     * Reads the content-store setting, written by setLastBatchId; 0 when unset.
     */
    override fun getPreferredCount(): Int {
        return prefs.getInt(PREF_KEY_USER_SETTINGS_CONTENT_STORE, 0)
    }

    /**
     * Reads the vibrate setting, written by setSettingEnabled; true until something stores false.
     */
    override fun isRefreshing(): Boolean {
        return prefs.getBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE, true)
    }

    /**
     * Reads the sound setting, written by setNotificationsEnabled; true until something stores
     * false.
     */
    override fun isFirstRun(): Boolean {
        return prefs.getBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND, true)
    }

    /**
     * Reads the tooltip count, written by setCurrentUserId; 0 when unset.
     */
    override fun getStoredNumber(): Int {
        return prefs.getInt(PREF_KEY_TOOLTIP_COUNT, 0)
    }

    /**
     * Reads the tooltip date string, written by setLastSeen.
     */
    override fun getStoredSession(): String? {
        return prefs.getString(PREF_KEY_TOOLTIP_DATE, null)
    }

    /**
     * Reads the FCM device id, written by setUserName.
     */
    override fun getStoredLanguage(): String? {
        return prefs.getString(PREF_KEY_FCM_DEVICE_ID, null)
    }

    /**
     * Reads the FCM-id-sent flag, written by setCached; false when unset.
     */
    override fun isSyncPending(): Boolean {
        return prefs.getBoolean(PREF_KEY_FCM_DEVICE_ID_SENT, false)
    }

    /**
     * Reads the new-notification count, written by setLastCounter.
     */
    override fun getStoredCounter(): Int {
        return prefs.getInt(PREF_KEY_NEW_NOTI_COUNT, 0)
    }

    /**
     * Reads the topic-subscription check flag, written by setAnalyticsEnabled; false when unset.
     */
    override fun isUpgradeNeeded(): Boolean {
        return prefs.getBoolean(PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35, false)
    }

    override fun getStringByIndex(type: Int): String? {
        // 1 = home, 2 = batch, 3 = store
        return when (type) {
            // Any type other than 1, 2 or 3 returns an empty string without touching storage.
            1 -> prefs.getString(PREF_KEY_SM_SURVEY_HASH_HOME_CP, "")
            2 -> prefs.getString(PREF_KEY_SM_SURVEY_HASH_BATCH_CP, "")
            3 -> prefs.getString(PREF_KEY_SM_SURVEY_HASH_STORE_CP, "")
            else -> ""
        }
    }

    // A survey is due unless completed, shown within the last day, or already shown more than three times
    override fun isTokenValid(surveyHash: String?): Boolean {
        // Starts as due and is cleared by the checks below; the result also decides whether this
        // call records a new showing.
        var isSurveyDue = true
        // A hash already marked completed by setPairedValues("HOME") is never due again.
        if (prefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH, "") == surveyHash) isSurveyDue = false
        else if (prefs.getString(PREF_KEY_SM_SURVEY_HASH, "") == surveyHash) {
            // 86400000 ms is 24 hours. With count > 3 blocking, a hash is shown at most four
            // times: counts go 1, 2, 3, 4 over showings a day or more apart, and the fifth check
            // sees 4 > 3.
            isSurveyDue = if (System.currentTimeMillis() - prefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP, 0) < 86400000L) false
            else if (prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0) > 3) false
            else true
        } else {
            // A hash different from the last offered one restarts the counter; because apply()
            // updates memory at once, the read below sees 0 and the first showing stores 1.
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0).apply()
        }
        // Recording here means calling this check itself counts as a showing, so callers should
        // only ask when they will actually show the survey.
        if (isSurveyDue) {
            prefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP, System.currentTimeMillis()).apply()
            prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH, surveyHash).apply()
            val count = prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0)
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, count + 1).apply()
        }
        return isSurveyDue
    }

    /**
     * Reads the backup name written by setCredentials; kept through clearSession.
     */
    override fun getStoredEmail(): String? {
        return prefs.getString(PREF_KEY_BACKUP_CURRENT_USER_NAME, null)
    }

    /**
     * Reads the backup mobile written by setCredentials.
     */
    override fun getStoredTheme(): String? {
        return prefs.getString(PREF_KEY_BACKUP_CURRENT_USER_MOBILE, null)
    }

    /**
     * Reads the backup email written by setCredentials.
     */
    override fun getStoredAccessKey(): String? {
        return prefs.getString(PREF_KEY_BACKUP_CURRENT_USER_EMAIL, null)
    }

    /**
     * Reads the backup last used number written by setCredentials.
     */
    override fun getStoredTimezone(): String? {
        return prefs.getString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER, null)
    }

    /**
     * Reads the store-enabled flag, written by setFlagOn; defaults to Tristate.NO's value.
     */
    override fun getStoredLevel(): Int {
        return prefs.getInt(PREF_KEY_IS_STORE_ENABLED, AppHelper.Tristate.NO.value)
    }

    /**
     * Reads the group-study flag, written by setLastTimeout; defaults to Tristate.NO's value.
     */
    override fun getStoredTimeout(): Int {
        return prefs.getInt(PREF_KEY_IS_GROUP_STUDY_ENABLED, AppHelper.Tristate.NO.value)
    }

    /**
     * Reads the org drawer data, written by setLastUserType.
     */
    override fun getStoredPhone(): String? {
        return prefs.getString(PREF_KEY_ORG_DRAWER_DATA, null)
    }

    /**
     * Reads the notification flag, written by setLastCourseId.
     */
    override fun getStoredFlags(): Int {
        return prefs.getInt(PREF_KEY_NOTIFICATION_FLAG, AppHelper.Tristate.NO.value)
    }

    /**
     * Reads the voice-note flag, written by setLastCategory.
     */
    override fun getStoredIndex(): Int {
        return prefs.getInt(PREF_KEY_VOICE_NOTE_FLAG, AppHelper.Tristate.NO.value)
    }

    /**
     * Builds a fresh States on each call; an absent key or name comes back as an empty string
     * because the default is non-null.
     */
    override fun getOverviewState(): GetOverviewModel.States {
        val state = GetOverviewModel.States()
        state.key = prefs.getString(PREF_KEY_STATE_KEY, "")!!
        state.name = prefs.getString(PREF_KEY_STATE_NAME, "")!!
        return state
    }

    /**
     * Reads the YouTube HTML script saved by setLastTab; empty string when unset.
     */
    override fun getStoredLocale(): String? {
        return prefs.getString(PREF_KEY_YOUTUBE_HTML_SCRIPT, "")
    }

    /**
     * Reads the attestation data saved by setLastQuery.
     */
    override fun getStoredHost(): String? {
        return prefs.getString(PREF_KEY_ATTESTATION_DATA, null)
    }

    /**
     * Reads subscriber data saved by setStoredFlag; empty once setStoredFlag removes it.
     */
    override fun getStoredRegion(): String {
        return prefs.getString(PREF_KEY_SUBSCRIBER_DATA, "")!!
    }

    /**
     * Reads the subscriber-loading flag, written by setSyncEnabled; false when unset.
     */
    override fun isLoggedIn(): Boolean {
        return prefs.getBoolean(PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING, false)
    }

    /**
     * Reads the removed guest token, written by setLastSessionId.
     */
    override fun getStoredKey(): String? {
        return prefs.getString(PREF_KEY_REMOVED_GUEST_TOKEN, null)
    }

    /**
     * Reads the caretaker tutor id, written by setLastSelectedId; -1 when unset.
     */
    override fun getSelectedBatchId(): Int {
        return prefs.getInt(PREF_KEY_CARETAKER_TUTOR_ID, -1)
    }

    /**
     * Reads the enquiry caretaker tutor id, written by setLastFolderId; -1 when unset.
     */
    override fun getStoredTimeoutCount(): Int {
        return prefs.getInt(PREF_KEY_ENQUIRY_CARETAKER_TUTOR_ID, -1)
    }

    /**
     * Reads the PIP flag, written by setFeatureFlag; true until something stores false.
     */
    override fun isPremium(): Boolean {
        return prefs.getBoolean(PREF_KEY_PIP, true)
    }

    /**
     * Reads cached org details, written by setFcmToken; empty string when unset.
     */
    override fun getStoredAddress(): String? {
        return prefs.getString(PREF_KEY_CACHED_ORG_DETAILS, "")
    }

    /**
     * Reads the guest total-students string, written by setLastTutorId.
     */
    override fun getStoredDeviceId(): String? {
        return prefs.getString(PREF_KEY_GUEST_TOTAL_ORG_STUDENTS, null)
    }

    /**
     * Reads the guest notification key; -1 when unset.
     */
    override fun getRetryCount(): Int {
        return prefs.getInt(PREF_KEY_GUEST_NOTIF_ENABLED, -1)
    }

    override fun getStoredTags(): HashSet<String>? {
        // Rebuilds the set that setTagSet saved as JSON; duplicates cannot occur since it was a
        // set when written.
        val type = object : TypeToken<HashSet<String?>?>() {}.type
        return Gson().fromJson(prefs.getString(PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST, ""), type)
    }

    /**
     * Reads the permission-accepted flag, written by setTutorMode.
     */
    override fun isAppLocked(): Boolean {
        return prefs.getBoolean(PREF_KEY_USER_PERMISSION_ACCEPTED, false)
    }

    /**
     * Reads the login mode stored by setSortMode; a cleared or new file reads as MODE_LOGGED_OUT's
     * type.
     */
    override fun getStoredCode(): Int {
        return prefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, AppHelper.LoginMode.MODE_LOGGED_OUT.type)
    }

    /**
     * Reads the is-subscriber flag; true when unset, including after setStoredFlag removes it.
     */
    override fun isOnline(): Boolean {
        return prefs.getBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, true)
    }

    /**
     * Reads the info-hint flag, written by setDebugMode; true when unset.
     */
    override fun isDebug(): Boolean {
        return prefs.getBoolean(PREF_KEY_TO_SHOW_INFO_HINT, true)
    }

    /**
     * Same due rule as isTokenValid, applied to the course keys; setPairedValues("COURSE") marks a
     * hash completed.
     */
    override fun isEnabled(surveyHash: String?): Boolean {
        var isSurveyDue = true
        // A completed course hash short-circuits before any timestamp or counter is read.
        if (prefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE, "") == surveyHash) isSurveyDue = false
        else if (prefs.getString(PREF_KEY_SM_SURVEY_HASH_COURSE, "") == surveyHash) {
            // Within 24 hours of the last course showing, or after four showings, the hash is not
            // due.
            isSurveyDue = if (System.currentTimeMillis() - prefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE, 0) < 86400000L) false
            else if (prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0) > 3) false
            else true
        } else {
            // A new course hash resets its counter so the increment below stores 1.
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0).apply()
        }
        // Each due answer stamps the time, remembers the hash and bumps the course counter.
        if (isSurveyDue) {
            prefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE, System.currentTimeMillis()).apply()
            prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_COURSE, surveyHash).apply()
            val count = prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0)
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, count + 1).apply()
        }
        return isSurveyDue
    }

    /**
     * Same due rule again on the batch keys; setPairedValues("BATCH") marks a hash completed.
     */
    override fun isStoredValid(surveyHash: String?): Boolean {
        var isSurveyDue = true
        // A completed batch hash is never due.
        if (prefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH, "") == surveyHash) isSurveyDue = false
        else if (prefs.getString(PREF_KEY_SM_SURVEY_HASH_BATCH, "") == surveyHash) {
            // Within 24 hours of the last batch showing, or once the counter exceeds 3, the hash
            // is not due.
            isSurveyDue = if (System.currentTimeMillis() - prefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH, 0) < 86400000L) false
            else if (prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0) > 3) false
            else true
        } else {
            // A new batch hash resets its counter before the increment below.
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0).apply()
        }
        // Recording happens only when due, so a refused check leaves timestamp and counter
        // unchanged.
        if (isSurveyDue) {
            prefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH, System.currentTimeMillis()).apply()
            prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_BATCH, surveyHash).apply()
            val count = prefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0)
            prefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, count + 1).apply()
        }
        return isSurveyDue
    }

    /**
     * Reads the UTM sync flag, written by setHasFlag; false when unset.
     */
    override fun isRemoteEnabled(): Boolean {
        return prefs.getBoolean(PREF_KEY_UTM_DATA_SYNC, false)
    }

    override fun getUtmModel(): UtmModel? {
        // Parses the JSON that setUtmData wrote.
        return Gson().fromJson(prefs.getString(PREF_KEY_UTM_DATA, ""), UtmModel::class.java)
    }

    override fun getSessionKey(): String? {
        // Reads the raw UTM string stored alongside the model.
        return prefs.getString(PREF_KEY_UTM_STR, "")
    }

    override fun setLastCoupon(id: Int) {
        // Writes the key read by getCachedCount.
        prefs.edit().putInt(PREF_KEY_CURRENT_USER_ID, id).apply()
    }

    override fun setLastUser(refreshToken: String?) {
        prefs.edit().putString(PREF_KEY_REFRESH_TOKEN, refreshToken).apply()
    }

    override fun setOrgCode(userName: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, userName).apply()
    }

    override fun setDeviceToken(userMobile: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_MOBILE, userMobile).apply()
    }

    override fun setAuthToken(userDob: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_DOB, userDob).apply()
    }

    override fun setLoginToken(userEmail: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, userEmail).apply()
    }

    override fun setLastMode(accessToken: String?) {
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    }

    override fun setLastReadId(currentUserType: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_USER_TYPE, currentUserType).apply()
    }

    override fun setSecondaryToken(currentUserBio: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_BIO, currentUserBio).apply()
    }

    override fun setLastRegion(currentUserImgUrl: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_IMG_URL, currentUserImgUrl).apply()
    }

    override fun setLastTimestamp(currentParentId: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_PARENT_ID, currentParentId).apply()
    }

    override fun setLastLoginPhone(children: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_PARENT_CHILDREN, children).apply()
    }

    override fun setRetryLimit(currentParentViewingStudentId: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID, currentParentViewingStudentId).apply()
    }

    override fun setLastKey(currentStudentParents: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_STUDENT_PARENTS, currentStudentParents).apply()
    }

    override fun setLastEmail(lastUsedMobileNumber: String?) {
        prefs.edit().putString(PREF_KEY_LAST_USED_MOBILE_NUMBER, lastUsedMobileNumber).apply()
    }

    override fun setPageSize(currentStudentId: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_STUDENT_ID, currentStudentId).apply()
    }

    override fun setOrgId(currentTutorId: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_ID, currentTutorId).apply()
    }

    override fun setLastVisited(currentUserWatermarkActive: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE, currentUserWatermarkActive).apply()
    }

    /**
     * The old entry is removed first; a null argument then throws at !! after the removal has
     * already been applied, leaving no expiry stored.
     */
    override fun setLastSyncTime(tutorPremiumExpiry: Long?) {
        prefs.edit().remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY).apply()
        prefs.edit().putLong(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, tutorPremiumExpiry!!).apply()
    }

    override fun setScaleFactor(taxAmount: Float) {
        prefs.edit().putFloat(PREF_KEY_TUTOR_TAX_AMOUNT, taxAmount).apply()
    }

    override fun setLastGroup(tutorPremiumStatus: Int) {
        prefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, tutorPremiumStatus).apply()
    }

    override fun setDeepLink(tutorPremiumType: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, tutorPremiumType).apply()
    }

    override fun setHelpVideos(helpVideos: ArrayList<HelpVideoData>?) {
        // A null or empty list skips the write, so the previously saved videos stay in place.
        if (helpVideos != null && helpVideos.isNotEmpty()) prefs.edit().putString(PREF_KEY_HELP_VIDEOS, Gson().toJson(helpVideos))?.apply()
    }

    override fun setLastPosition(settingsSms: Int) {
        prefs.edit().putInt(PREF_KEY_USER_SETTINGS_SMS, settingsSms).apply()
    }

    override fun setLastPageIndex(settingsEmail: Int) {
        prefs.edit().putInt(PREF_KEY_USER_SETTINGS_EMAIL, settingsEmail).apply()
    }

    override fun setLastPaging(settingsNotifications: Int) {
        prefs.edit().putInt(PREF_KEY_USER_SETTINGS_NOTIFICATIONS, settingsNotifications).apply()
    }

    override fun setLastBatchId(settingsContentStore: Int) {
        prefs.edit().putInt(PREF_KEY_USER_SETTINGS_CONTENT_STORE, settingsContentStore).apply()
    }

    override fun setSettingEnabled(notificationsVibrate: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE, notificationsVibrate).apply()
    }

    override fun setNotificationsEnabled(notificationsSound: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND, notificationsSound).apply()
    }

    override fun setCurrentUserId(tooltipCount: Int) {
        prefs.edit().putInt(PREF_KEY_TOOLTIP_COUNT, tooltipCount).apply()
    }

    override fun setLastSeen(tooltipDate: String?) {
        prefs.edit().putString(PREF_KEY_TOOLTIP_DATE, tooltipDate).apply()
    }

    override fun setUserName(fcmDeviceId: String?) {
        prefs.edit().putString(PREF_KEY_FCM_DEVICE_ID, fcmDeviceId).apply()
    }

    override fun setCached(fcmDeviceIdSent: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_FCM_DEVICE_ID_SENT, fcmDeviceIdSent).apply()
    }

    override fun setLastCounter(newNotiCount: Int) {
        prefs.edit().putInt(PREF_KEY_NEW_NOTI_COUNT, newNotiCount).apply()
    }

    override fun setAnalyticsEnabled(check: Boolean) {
        prefs.edit().putBoolean(PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35, check).apply()
    }

    /**
     * Writes the same three keys getStringByIndex reads; any other type is ignored.
     */
    override fun setSelectedEnvironment(surveyHash: String?, type: Int) {
        when (type) {
            1 -> prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_HOME_CP, surveyHash).apply()
            2 -> prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_BATCH_CP, surveyHash).apply()
            3 -> prefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_STORE_CP, surveyHash).apply()
        }
    }

    /**
     * Matching is case-sensitive; only "HOME", "BATCH" and "COURSE" write anything, each to the
     * completed key its survey check reads.
     */
    override fun setPairedValues(surveyHash: String?, type: String?) {
        when (type) {
            "HOME" -> prefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH, surveyHash).apply()
            "BATCH" -> prefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH, surveyHash).apply()
            "COURSE" -> prefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE, surveyHash).apply()
        }
    }

    /**
     * Four separate editors; these keys survive clearSession and feed getStoredEmail,
     * getStoredTheme, getStoredAccessKey and getStoredTimezone.
     */
    override fun setCredentials(name: String?, mobil: String?, email: String?, lastUsedMobile: String?) {
        prefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_NAME, name).apply()
        prefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_MOBILE, mobil).apply()
        prefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_EMAIL, email).apply()
        prefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER, lastUsedMobile).apply()
    }

    override fun setFlagOn(isStoreEnabled: Int) {
        prefs.edit().putInt(PREF_KEY_IS_STORE_ENABLED, isStoreEnabled).apply()
    }

    override fun setLastTimeout(isGroupStudyEnabled: Int) {
        prefs.edit().putInt(PREF_KEY_IS_GROUP_STUDY_ENABLED, isGroupStudyEnabled).apply()
    }

    override fun setLastUserType(orgDrawerData: String?) {
        prefs.edit().putString(PREF_KEY_ORG_DRAWER_DATA, orgDrawerData).apply()
    }

    override fun setLastCourseId(notificationFlag: Int) {
        prefs.edit().putInt(PREF_KEY_NOTIFICATION_FLAG, notificationFlag).apply()
    }

    override fun setLastCategory(voiceNoteFlag: Int) {
        prefs.edit().putInt(PREF_KEY_VOICE_NOTE_FLAG, voiceNoteFlag).apply()
    }

    /**
     * Writes the pair that getOverviewState reads back.
     */
    override fun setStoredPair(stateKey: String?, stateName: String?) {
        prefs.edit().putString(PREF_KEY_STATE_KEY, stateKey).apply()
        prefs.edit().putString(PREF_KEY_STATE_NAME, stateName).apply()
    }

    override fun setLastSelectedId(caretakerTutorId: Int) {
        prefs.edit().putInt(PREF_KEY_CARETAKER_TUTOR_ID, caretakerTutorId).apply()
    }

    override fun setLastFolderId(caretakerTutorId: Int) {
        prefs.edit().putInt(PREF_KEY_ENQUIRY_CARETAKER_TUTOR_ID, caretakerTutorId).apply()
    }

    override fun setFeatureFlag(enabled: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_PIP, enabled).apply()
    }

    override fun setDebugMode(toShow: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_TO_SHOW_INFO_HINT, toShow).apply()
    }

    override fun setLastTab(script: String?) {
        prefs.edit().putString(PREF_KEY_YOUTUBE_HTML_SCRIPT, script).apply()
    }

    override fun setLastQuery(attList: String?) {
        prefs.edit().putString(PREF_KEY_ATTESTATION_DATA, attList).apply()
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so those leave any saved
     * key untouched.
     */
    override fun setUserId(apiKey: String?) {
        if (!TextUtils.isEmpty(apiKey)) {
            prefs.edit().putString(PREF_KEY_GOOGLE_API, apiKey).apply()
        }
    }

    override fun setLastPhone(appId: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_FACEBOOK_APP_ID, appId).apply()
    }

    /**
     * A null argument throws at !!; an empty one removes both subscriber keys, after which
     * getStoredRegion returns empty and isOnline returns true.
     */
    override fun setStoredFlag(subscriberData: String?, isSubscriber: Boolean) {
        if (subscriberData!!.isNotEmpty()) {
            prefs.edit().putString(PREF_KEY_SUBSCRIBER_DATA, subscriberData).apply()
            prefs.edit().putBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, isSubscriber).apply()
        } else {
            prefs.edit().remove(PREF_KEY_SUBSCRIBER_DATA).apply()
            prefs.edit().remove(PREF_KEY_IS_SUBSCRIBER_DATA).apply()
        }
    }

    /**
     * Sets only the flag, leaving the stored subscriber data as it is.
     */
    override fun setWelcomeShown(isSubscriber: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, isSubscriber).apply()
    }

    override fun setSyncEnabled(isSubscriberLoading: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING, isSubscriberLoading).apply()
    }

    override fun setLastSessionId(removedGuestToken: String?) {
        prefs.edit().putString(PREF_KEY_REMOVED_GUEST_TOKEN, removedGuestToken).apply()
    }

    override fun setFcmToken(orgDetails: String?) {
        prefs.edit().putString(PREF_KEY_CACHED_ORG_DETAILS, orgDetails).apply()
    }

    override fun setLastIndex(isSocketEnable: Int) {
        prefs.edit().putInt(PREF_KEY_WEB_SOCKET_ENABLE, isSocketEnable).apply()
    }

    override fun setLastOpenedBatch(uxcamEnabled: Int) {
        prefs.edit().putInt(PREF_KEY_UXCAM_ENABLE, uxcamEnabled).apply()
    }

    /**
     * A null or empty set leaves the previously saved set unchanged.
     */
    override fun setTagSet(alreadyShownDialogs: HashSet<String>?) {
        if (alreadyShownDialogs != null && alreadyShownDialogs.isNotEmpty()) {
            prefs.edit().putString(PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST, Gson().toJson(alreadyShownDialogs))?.apply()
        }
    }

    override fun setTutorMode(userPermissionAccepted: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_USER_PERMISSION_ACCEPTED, userPermissionAccepted).apply()
    }

    /**
     * Both values go through one editor, so they are applied together; Gson turns a null model
     * into the literal JSON null, which getUtmModel parses back to null.
     */
    override fun setUtmData(utmModel: UtmModel?, utmStr: String?) {
        prefs.edit().putString(PREF_KEY_UTM_DATA, Gson().toJson(utmModel)).putString(PREF_KEY_UTM_STR, utmStr).apply()
    }

    override fun setLastSearch(appUsageStartDate: String?) {
        prefs.edit().putString(PREF_KEY_APP_USAGE_START_DATE, appUsageStartDate).apply()
    }

    override fun setHasFlag(utmDataSync: Boolean) {
        prefs.edit().putBoolean(PREF_KEY_UTM_DATA_SYNC, utmDataSync).apply()
    }

    /**
     * Stores the enum's type number that getStoredCode returns.
     */
    override fun setSortMode(mode: AppHelper.LoginMode) {
        prefs.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.type).apply()
    }

    /**
     * The id's decimal text is used as a raw key, in the same key space as the named keys and the
     * video ids below.
     */
    override fun setSavedTabPosition(id: Int, value: Int) {
        prefs.edit().putInt(id.toString(), value).apply()
    }

    /**
     * Reads the entry written by setSavedTabPosition; 0 when unset.
     */
    override fun getIntSetting(id: Int): Int {
        return prefs.getInt(id.toString(), 0)
    }

    /**
     * The video id itself is the key; 0 means no saved position.
     */
    override fun getVideoSetting(videoId: String): Int {
        return prefs.getInt(videoId, 0)
    }

    /**
     * These position entries are removed by clearSession along with everything else.
     */
    override fun setVideoProgress(videoId: String, position: Int) {
        prefs.edit().putInt(videoId, position).apply()
    }

    /**
     * Wipes every key in the file but the backup details (the last signed-in contact that the
     * login sheet offers): session, survey state, stored flags and video positions. Each other
     * getter then returns its default.
     */
    override fun clearSession() {
        // The backups must be read before clearing, because afterwards every getter returns its
        // default.
        val backup = arrayOf(getStoredEmail(), getStoredTheme(), getStoredAccessKey(), getStoredTimezone())
        // Clearing runs in its own editor and takes effect in memory before the puts below.
        prefs.edit().clear().apply()
        // A backup that was null stays absent, since putString with null removes the key.
        setCredentials(backup[0], backup[1], backup[2], backup[3])
    }

    override fun setLastUpdateId(signedUpCount: Int) {
        prefs.edit().putInt(PREF_KEY_SIGNED_UP_COUNT, signedUpCount).apply()
    }

    override fun setLastSyncId(count: Int) {
        prefs.edit().putInt(PREF_KEY_FREE_STUDY_MATERIAL_COUNT, count).apply()
    }

    /**
     * Writes the guest id that getStoredFeatureCount reads.
     */
    override fun setLastRetry(guestId: Int) {
        prefs.edit().putInt(PREF_KEY_GUEST_ID, guestId).apply()
    }

    /**
     * Returns -1 when no guest id is stored.
     */
    override fun getStoredFeatureCount(): Int {
        return prefs.getInt(PREF_KEY_GUEST_ID, -1)
    }

    override fun setLastOrg(date: String?) {
        prefs.edit().putString(PREF_KEY_ORG_CREATED_DATE, date).apply()
    }

    override fun setRefreshToken(date: String?) {
        prefs.edit().putString(PREF_KEY_USER_CREATED_DATE, date).apply()
    }

    override fun setSessionKey(tokenExpiryTime: String?) {
        prefs.edit().putString(PREF_KEY_TOKEN_EXPIRY_TIME, tokenExpiryTime).apply()
    }

    override fun setLastTutorId(totalStudents: String?) {
        prefs.edit().putString(PREF_KEY_GUEST_TOTAL_ORG_STUDENTS, totalStudents).apply()
    }

    override fun setLastPrefix(url: String?) {
        prefs.edit().putString(PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO, url).apply()
    }

    /**
     * Returns -1 when no folder id is stored.
     */
    override fun getSelectedFolderId(): Int {
        return prefs.getInt(PREF_KEY_SELECTED_FOLDER_ID, -1)
    }
}
