/*
 * Declares what a host supplies to the sharing sheet: permission checks and requests, organization
 * details for branding, and a way to show messages to the user.
 */
package app.ui.sharability

import app.data.model.login_signup_otp.OrganizationDetails
import rebus.permissionutils.PermissionEnum as Permission

interface SharingCallback {

    fun hasPermission(permission: String): Boolean

    fun checkPermissions(vararg permissions: String): Array<Permission>

    fun requestPermissions(requestCode: Int, vararg permissions: Permission)

    fun getOrganizationDetails(): OrganizationDetails?

    fun showMessage(message: String)
}
