/*
 * Top-level wrapper that places AllFacultiesModel under the response's "data" key; null when the
 * key is absent.
 */
package app.data.model.videostore.overview.faculty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllFacultiesResponseModel {
    @SerializedName("data")
    @Expose
    var allFacultiesModel: AllFacultiesModel? = null
}
