/*
 * Maps the "code" key to the property named value, and "message" to a nullable string.
 */
package app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SafetynetError(
    @Expose
    @SerializedName("code")
    val value: Int,

    @Expose
    @SerializedName("message")
    val message: String?
)
