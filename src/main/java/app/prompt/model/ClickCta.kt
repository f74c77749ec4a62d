/*
 * Gson model for a prompt button, holding its label and its deeplink; either may be absent.
 */
package app.prompt.model

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.SerializedName

data class ClickCta(
    @SerializedName("text") val text: String? = null,
    @SerializedName("deeplink") val deeplinkModel: DeeplinkModel? = null
)
