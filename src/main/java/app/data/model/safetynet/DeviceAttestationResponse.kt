/*
 * Wraps DeviceAttestationData under the "data" key, and the mutable property stays null when that
 * key is missing.
 */
package app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceAttestationResponse {
    @Expose
    @SerializedName("data")
    var data: DeviceAttestationData? = null
}
