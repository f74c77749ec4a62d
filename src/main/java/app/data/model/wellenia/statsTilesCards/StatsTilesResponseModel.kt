package app.data.model.wellenia.statsTilesCards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsTilesResponseModel {
    @Expose
    @SerializedName("data")
    var data: StatsTilesData? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
