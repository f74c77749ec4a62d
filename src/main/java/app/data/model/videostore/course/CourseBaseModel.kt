/*
 * Gson model for one course card: id, name, thumbnail and description, price and discount, integer
 * status flags, an expiry string, two Label slots and a like counter.
 */
package app.data.model.videostore.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseBaseModel {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null

    @SerializedName("courseDescription")
    @Expose
    var courseDescription: String? = null

    /**
     * faded, isNew, freeResources and isPurchased are Int and start at 0, while isReselling,
     * isGlobal, isOwn and isLifetime are nullable, so only the latter four can tell a missing key
     * apart from 0.
     */
    @SerializedName("faded")
    @Expose
    var faded: Int = 0

    @SerializedName("isNew")
    @Expose
    var isNew: Int = 0

    @SerializedName("freeResources")
    @Expose
    var freeResources: Int = 0

    /**
     * price and discount are Float and start at 0f; nothing here combines them into a final
     * amount.
     */
    @SerializedName("price")
    @Expose
    var price: Float = 0f

    @SerializedName("discount")
    @Expose
    var discount: Float = 0f

    @SerializedName("isPurchased")
    @Expose
    var isPurchased: Int = 0

    @SerializedName("isReselling")
    @Expose
    var isReselling: Int? = null

    @SerializedName("isGlobal")
    @Expose
    var isGlobal: Int? = null

    @SerializedName("isOwn")
    @Expose
    var isOwn: Int? = null

    @SerializedName("isLifetime")
    @Expose
    var isLifetime: Int? = null

    @SerializedName("expiresAt")
    @Expose
    var expiresAt: String? = null

    @SerializedName("tag")
    @Expose
    var tag: Label? = null

    @SerializedName("label")
    @Expose
    var label: Label? = null

    @SerializedName("likes")
    @Expose
    var likes: Likes? = null

    /**
     * Keeps both the like value and the icon as strings, so any numeric use needs parsing by the
     * caller.
     */
    class Likes {
        @SerializedName("value")
        @Expose
        var value: String? = null

        @SerializedName("icon")
        @Expose
        var icon: String? = null
    }
}
