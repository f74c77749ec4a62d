/*
 * Response that keeps "data" as an untyped Gson JsonObject, so callers read its members by key
 * instead of through a typed model.
 */
package app.data.model.grow.videos

import app.data.model.base.BaseResponseModel
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateVideoTemplateResponseModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var data: JsonObject? = null
}
