package app.data.model.wellenia.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchCardsResponseModel {
    @Expose
    @SerializedName("data")
    var data: CardWithAuth? = null
}
