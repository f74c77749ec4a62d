/*
 * Gson wrapper whose "data" object holds a "categories" array of CategoryResponse items; both
 * levels stay null when absent.
 */
package app.data.model.videostore.categories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoriesModel {
    @SerializedName("data")
    @Expose
    var data: CategoriesData? = null

    class CategoriesData {
        @SerializedName("categories")
        @Expose
        var categories: ArrayList<CategoryResponseModel.CategoryResponse>? = null
    }
}
