/*
 * Base view contract whose default methods let implementers override only what they need: error
 * callbacks funnel into handleApiError, permission helpers convert manifest strings to
 * PermissionEnum, and lookups or status checks return null or false unless overridden.
 */
package app.ui.base

import android.os.Bundle
import app.data.model.jwplayer.HelpVideoData
import app.data.model.login_signup_otp.OrganizationDetails
import app.data.network.retrofit.RetrofitException
import rebus.permissionutils.PermissionEnum

interface BaseView {

    /**
     * Both arguments may be null; bundle and tag let the implementation act on the failed
     * request, such as retrying it.
     */
    fun handleApiError(error: RetrofitException?, bundle: Bundle? = null, tag: String? = null) {
    }

    /**
     * handleError, onError and onApiError all forward their arguments unchanged to handleApiError,
     * so overriding that one method covers every error entry point.
     */
    fun handleError(error: RetrofitException?, bundle: Bundle? = null, tag: String? = null) {
        handleApiError(error, bundle, tag)
    }

    fun onError(error: RetrofitException?, bundle: Bundle? = null, tag: String? = null) {
        handleApiError(error, bundle, tag)
    }

    fun onApiError(error: RetrofitException?, bundle: Bundle? = null, tag: String? = null) {
        handleApiError(error, bundle, tag)
    }

    /**
     * Turns permission strings into PermissionEnum values; the array has one entry per resolved permission.
     */
    fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> {
        // Nulls are dropped first, then any string fromManifestPermission returns null for;
        // passing the camera manifest string and a null yields at most one entry.
        return permissions.filterNotNull().mapNotNull { PermissionEnum.fromManifestPermission(it) }.toTypedArray()
    }

    /**
     * This and the next two are aliases with identical results.
     */
    fun requestPermissions(vararg permissions: String?): Array<PermissionEnum> = getPermissionEnums(*permissions)

    fun getPermissions(vararg permissions: String?): Array<PermissionEnum> = getPermissionEnums(*permissions)

    fun getPermissionsFor(vararg permissions: String?): Array<PermissionEnum> = getPermissionEnums(*permissions)

    fun readStoredOrganization(): OrganizationDetails? = null

    fun getOrganization(): OrganizationDetails? = readStoredOrganization()

    fun getHelpVideos2(): ArrayList<HelpVideoData>? = null

    fun getHelpVideos(): ArrayList<HelpVideoData>? = getHelpVideos2()

    fun fetchOrgDetails() {
    }

    fun fetchTutorDetails(tutorId: Int) {
    }

    fun logoutUser(force: Boolean) {
    }

    /**
     * These checks default to false, so an implementer that overrides none of them reports no
     * session, network or privilege.
     */
    fun isSessionActive(): Boolean = false

    fun isNetworkConnected(): Boolean = false

    fun isInternetAvailable(): Boolean = isNetworkConnected()

    fun isCallInProgress(): Boolean = false

    fun isGuestAllowed(): Boolean = false

    fun isPrivileged(): Boolean = false

    fun isBatchOwner(): Boolean = false
}
