/*
 * Maps {"withAuth": {"cards": [...]}}: the nested Cards class holds the HomeFeedModel list, and
 * either level is null when its key is missing.
 */
package app.data.model.homefeed.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardWithAuth {
    @Expose
    @SerializedName("withAuth")
    var withAuth: Cards? = null

    class Cards {
        @Expose
        @SerializedName("cards")
        var cards: ArrayList<HomeFeedModel>? = null
    }
}
