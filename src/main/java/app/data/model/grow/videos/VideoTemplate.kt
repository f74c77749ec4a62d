/*
 * Immutable template summary with an id, a name and a thumbnail, each nullable and null by
 * default.
 */
package app.data.model.grow.videos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoTemplate(
    @SerializedName("templateId")
    @Expose
    val templateId: String? = null,
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("thumbnail")
    @Expose
    val thumbnail: String? = null
)
