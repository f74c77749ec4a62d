/*
 * Poster template item filled by Gson from the annotated JSON keys and also Parcelable, so it can
 * move between Android components. The parcel constructor and writeToParcel handle the same eleven
 * fields in one fixed order: id first as an int, then ten strings. A new field must go in at the
 * same position in both, or every later field is read into the wrong property.
 */
package app.data.model.grow.posters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PosterItemModel() : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("templateImage")
    @Expose
    var templateImage: String? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("title1")
    @Expose
    var title1: String? = null

    @SerializedName("title2")
    @Expose
    var title2: String? = null

    @SerializedName("title3")
    @Expose
    var title3: String? = null

    @SerializedName("tip_1")
    @Expose
    var tip_1: String? = null

    @SerializedName("tip_2")
    @Expose
    var tip_2: String? = null

    @SerializedName("tip_3")
    @Expose
    var tip_3: String? = null

    @SerializedName("tip_4")
    @Expose
    var tip_4: String? = null

    /**
     * Chains to the no-arg constructor, then overwrites each field from the parcel in write order;
     * strings written as null come back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        type = parcel.readString()
        templateImage = parcel.readString()
        heading = parcel.readString()
        title1 = parcel.readString()
        title2 = parcel.readString()
        title3 = parcel.readString()
        tip_1 = parcel.readString()
        tip_2 = parcel.readString()
        tip_3 = parcel.readString()
        tip_4 = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(templateImage)
        dest.writeString(heading)
        dest.writeString(title1)
        dest.writeString(title2)
        dest.writeString(title3)
        dest.writeString(tip_1)
        dest.writeString(tip_2)
        dest.writeString(tip_3)
        dest.writeString(tip_4)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<PosterItemModel> {
        override fun createFromParcel(parcel: Parcel): PosterItemModel = PosterItemModel(parcel)

        /**
         * The returned array is all nulls until the caller fills it.
         */
        override fun newArray(size: Int): Array<PosterItemModel?> = arrayOfNulls(size)
    }
}
