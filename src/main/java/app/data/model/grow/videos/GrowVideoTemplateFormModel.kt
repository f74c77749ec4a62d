/*
 * Response for a video template form. "data" nests the template metadata, the text Variables and
 * the Scenes with their elements.
 */
package app.data.model.grow.videos

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GrowVideoTemplateFormModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var data: FormData? = null

    /**
     * Each of the three parts is null when its key is missing from the JSON.
     */
    class FormData {

        @SerializedName("templateForm")
        @Expose
        var templateForm: TemplateForm? = null

        @SerializedName("variables")
        @Expose
        var variables: ArrayList<Variable>? = null

        @SerializedName("scenes")
        @Expose
        var scenes: ArrayList<Scene>? = null
    }
}
