package app.data.model.wellenia.ezcred

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EzCredCardResposeModel {
    @Expose
    @SerializedName("data")
    var data: EzCredCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
