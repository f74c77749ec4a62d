/*
 * Holds the nested CategoryResponse, a Gson model for one category: an id, a name, subcategories
 * as NameId and a selection flag.
 */
package app.data.model.videostore.categories

import app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryResponseModel {
    class CategoryResponse {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("subCat")
        @Expose
        var subCat: ArrayList<NameId>? = null

        /**
         * Reads false when the key is absent; as a var it can also be changed after parsing.
         */
        @SerializedName("isSelected")
        @Expose
        var isSelected: Boolean = false
    }
}
