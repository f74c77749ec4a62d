/*
 * Gson-mapped fixed card that also implements Parcelable, so it can be put in a Bundle or Intent.
 * The Parcel constructor and writeToParcel mirror each other field by field.
 */
package app.data.model.homefeed.Fixed

import android.os.Parcel
import android.os.Parcelable
import app.data.model.homefeed.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FixedModel() : Parcelable {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    /**
     * Reads in the same order writeToParcel writes: heading, imageUrl, bgColor, emblem. Swapping
     * any two shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        imageUrl = parcel.readString()
        bgColor = parcel.readString()
        // EmblemModel's class loader resolves the nested Parcelable class; a null emblem written
        // out reads back as null.
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(heading)
        dest.writeString(imageUrl)
        dest.writeString(bgColor)
        dest.writeParcelable(emblem, flags)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<FixedModel> {
        override fun createFromParcel(parcel: Parcel): FixedModel = FixedModel(parcel)

        override fun newArray(size: Int): Array<FixedModel?> = arrayOfNulls(size)
    }
}
