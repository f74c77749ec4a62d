package app.ui.base

import android.os.Bundle
import app.data.model.base.UserBaseModel
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.jwplayer.HelpVideoData
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.network.retrofit.RetrofitException
import q.a.c_2

/**
 * Base contract every screen implements for user role, permissions, session, errors and
 * organization data.
 */
interface BaseView {

    val displayName: String

    val message: String

    val isOnline: Boolean

    val isTutor: Boolean

    val isStudent: Boolean

    val isGuest: Boolean

    val isProUser: Boolean

    fun clearData()

    fun hasPermission(permission: String): Boolean

    /**
     * Turns permission strings into c_2 values; the array has one entry per resolved permission.
     */
    fun getPermissionEnums2(vararg permissions: String): Array<c_2>

    val offset: Int

    val position: Int

    val selectedCount: Int

    fun setBadgeCount(batchCount: Int?)

    /**
     * Both arguments may be null; data and action let the implementation act on the failed
     * request, such as retrying it.
     */
    fun handleError(retrofitException: RetrofitException?, data: Bundle? = null, action: String? = null)

    fun setLoading(loading: Boolean)

    fun fetchTutorDetails(tutorId: Int)

    fun getDeeplink2(): DeeplinkModel

    val retryCount: Int

    fun retry()

    val rating: Float

    fun setTitle(title: String)

    fun getIsSaved(): Boolean

    fun getIsParent(): Boolean

    fun isPremiumAccount(): Boolean

    /**
     * force chooses between a forced logout and a normal one.
     */
    fun logoutUser(force: Boolean)

    fun isSessionActive(): Boolean

    fun isEnabledFor(permission: String): Boolean

    fun setKeyValue(key: String, value: String)

    val batchCount: Int

    val unreadCount: Int

    fun getOrganization(): OrganizationDetails

    fun saveState(data: Bundle, key: String)

    fun getUser(): UserBaseModel

    fun fetchOrgDetails()

    fun getOrganizationDetails(): OrganizationDetails

    fun getHelpVideos2(): ArrayList<HelpVideoData>
}
