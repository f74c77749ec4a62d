/*
 * Gson model for a dialog's title, subtitle and two optional buttons; the JSON key subTitle fills
 * subtitle.
 */
package app.prompt.model

import com.google.gson.annotations.SerializedName

data class DialogPrompt(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subTitle") val subtitle: String? = null,
        @SerializedName("positiveCta") val positiveCta: ClickCta? = null,
        @SerializedName("negativeCta") val negativeCta: ClickCta? = null
)
