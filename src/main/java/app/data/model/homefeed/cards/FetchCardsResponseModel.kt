/*
 * Top of the card-list response: "data" holds a CardWithAuth, whose withAuth.cards carries the
 * HomeFeedModel list.
 */
package app.data.model.homefeed.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchCardsResponseModel {
    @Expose
    @SerializedName("data")
    var data: CardWithAuth? = null
}
