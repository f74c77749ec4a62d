/*
 * Immutable video record filled by Gson and passed between components as a Parcelable.
 */
package app.data.model.grow.videos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin also makes a parameterless constructor, and the data
 * class compares and copies on all seven properties.
 */
data class MyVideoTemplateModel(
    @SerializedName("videoId")
    @Expose
    val videoId: String? = null,
    @SerializedName("videoTitle")
    @Expose
    val videoTitle: String? = null,
    @SerializedName("videoUrl")
    @Expose
    val videoUrl: String? = null,
    @SerializedName("shareText")
    @Expose
    val shareText: String? = null,
    @SerializedName("thumbnailUrl")
    @Expose
    val thumbnailUrl: String? = null,
    @SerializedName("categoryType")
    @Expose
    val categoryType: String? = null,
    @SerializedName("status")
    @Expose
    val status: Int? = null
) : Parcelable {

    /**
     * Reads six strings and then the status, in the exact order writeToParcel writes them.
     * readValue lets a null status come back as null, and the safe cast gives null for anything
     * that is not an Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeString(videoTitle)
        dest.writeString(videoUrl)
        dest.writeString(shareText)
        dest.writeString(thumbnailUrl)
        dest.writeString(categoryType)
        // writeValue records the value's type along with it, which is what lets a null Int survive
        // the parcel, unlike writeInt.
        dest.writeValue(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyVideoTemplateModel> {
        override fun createFromParcel(parcel: Parcel): MyVideoTemplateModel = MyVideoTemplateModel(parcel)

        override fun newArray(size: Int): Array<MyVideoTemplateModel?> = arrayOfNulls(size)
    }
}
