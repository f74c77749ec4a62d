/*
 * Template form metadata: theme, team and template ids, a title and a thumbnail URL, each a
 * nullable string taken from JSON.
 */
package app.data.model.grow.videos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TemplateForm {

    @SerializedName("themeId")
    @Expose
    var themeId: String? = null

    @SerializedName("teamId")
    @Expose
    var teamId: String? = null

    @SerializedName("templateId")
    @Expose
    var templateId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("thumbnailUrl")
    @Expose
    var thumbnailUrl: String? = null
}
