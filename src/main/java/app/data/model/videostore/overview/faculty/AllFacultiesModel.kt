/*
 * Gson model whose "faculties" object holds a "list" array of FacultiesInfoModel entries; both
 * levels are nullable.
 */
package app.data.model.videostore.overview.faculty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllFacultiesModel {
    @SerializedName("faculties")
    @Expose
    var facultiesModel: FacultiesModel? = null

    class FacultiesModel {
        @SerializedName("list")
        @Expose
        var facultiesInfoList: ArrayList<FacultiesInfoModel>? = null
    }
}
