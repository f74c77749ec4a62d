/*
 * Gson response model: the server's "data" object wraps a "list" of filter groups. Both levels are
 * nullable, so readers must null-check each one; toString prints the nested list.
 */
package app.filters.generic

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

class GenericFiltersModel : BaseResponseModel() {

    @SerializedName("data")
    var data: ListDataModel? = null

    class ListDataModel (

            @SerializedName("list")
            var list: ArrayList<GenericFilterModel>? = null
    ) {
        override fun toString(): String {
            return "ListDataModel(data=$list)"
        }
    }

    override fun toString(): String {
        return "GenericFiltersModel(data=$data)"
    }
}
