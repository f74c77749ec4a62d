package app.data.model.videostore.categories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoryResponseModel {
    @SerializedName("data")
    @Expose
    var categoryList: CategoryList = CategoryList()

    class CategoryList

    class Category {
        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
