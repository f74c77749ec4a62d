/*
 * Gson model pairing a nullable permission text with an isAllowed flag that reads false when
 * absent.
 */
package app.data.model.videostore.overview.faculty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultyPermissionTextModel {
    @SerializedName("permissionText")
    @Expose
    var permissionText: String? = null

    @SerializedName("isAllowed")
    @Expose
    var isAllowed: Boolean = false
}
