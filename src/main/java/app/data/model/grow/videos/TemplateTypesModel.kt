/*
 * Response listing TemplateType entries under "data". It is Parcelable by writing the whole list
 * as one Gson JSON string and parsing that string back.
 */
package app.data.model.grow.videos

import android.os.Parcel
import android.os.Parcelable
import app.data.model.base.BaseResponseModel
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class TemplateTypesModel() : BaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var templateTypeList: ArrayList<TemplateType>? = null

    /**
     * The list travels as its JSON text, so the template types need no parcel code of their own.
     */
    constructor(parcel: Parcel) : this() {
        // The anonymous TypeToken keeps the ArrayList<TemplateType> element type at runtime, so
        // Gson builds TemplateType objects; a list written as null arrives as the text "null" and
        // reads back as null.
        templateTypeList = Gson().fromJson(parcel.readString(), object : TypeToken<ArrayList<TemplateType>>() {}.type)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only templateTypeList is written, so no other state in this object crosses the parcel.
        dest.writeString(Gson().toJson(templateTypeList))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TemplateTypesModel> {
        override fun createFromParcel(parcel: Parcel): TemplateTypesModel = TemplateTypesModel(parcel)

        override fun newArray(size: Int): Array<TemplateTypesModel?> = arrayOfNulls(size)
    }
}
