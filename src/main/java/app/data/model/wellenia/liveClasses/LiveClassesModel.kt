package app.data.model.wellenia.liveClasses

import app.data.model.wellenia.CTAModel
import app.data.model.wellenia.LiveClassResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<LiveClassResponse>? = null
}
