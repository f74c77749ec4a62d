/*
 * Holds attestation output as nullable properties. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor that Gson can use.
 */
package app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class DeviceAttestationData(
    @Expose
    @SerializedName("jws")
    val jws: String? = null,

    @Expose
    @SerializedName("deviceToken")
    val deviceToken: String? = null,

    @Expose
    @SerializedName("error")
    val error: SafetynetError? = null
)
