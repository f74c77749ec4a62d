/*
 * Gson payload with an updated flag and an optional dialog prompt.
 */
package app.prompt.model

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("updated") val updated: Boolean? = false,
                @SerializedName("prompt") val prompt: DialogPrompt? = null)
