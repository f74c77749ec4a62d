/*
 * Emblem of text, color, background color, icon and deeplink, filled by Gson and also Parcelable.
 * The parcel constructor and writeToParcel move four strings and then the deeplink, in the same
 * order, so any change must keep both in step.
 */
package app.data.model.homefeed

import android.os.Parcel
import android.os.Parcelable
import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmblemModel() : Parcelable {
    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        color = parcel.readString()
        bgColor = parcel.readString()
        icon = parcel.readString()
        // Uses DeeplinkModel's class loader to rebuild the nested Parcelable; a deeplink written
        // as null reads back as null.
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(color)
        dest.writeString(bgColor)
        dest.writeString(icon)
        // The flags are passed on to the nested deeplink, which is written after the four strings,
        // matching the read order.
        dest.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmblemModel> {
        override fun createFromParcel(parcel: Parcel): EmblemModel = EmblemModel(parcel)

        override fun newArray(size: Int): Array<EmblemModel?> = arrayOfNulls(size)
    }
}
