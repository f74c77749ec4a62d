/*
 * Gson model for a titled category list in which each Category has a name and a DeeplinkModel.
 */
package app.data.model.videostore.categories

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoryResponseModel {
    @SerializedName("data")
    @Expose
    var categoryList: CategoryList = CategoryList()

    class CategoryList {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("list")
        @Expose
        var list: ArrayList<Category> = ArrayList()
    }

    class Category {
        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("deeplink")
        @Expose
        var deeplink: DeeplinkModel? = null
    }
}
