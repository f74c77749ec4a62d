package app.data.model.wellenia.Continue

import app.data.model.wellenia.CTAModel
import app.data.model.wellenia.ContentResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContinueLearningModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<ContentResponseModel>? = null
}
