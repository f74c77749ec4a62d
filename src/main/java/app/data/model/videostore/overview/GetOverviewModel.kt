/*
 * Gson models for an overview response: "data" holds categories, price, discount and integer flags
 * for purchase, featured state and status. States pairs a key with a name, and Links holds a type,
 * app name, icon and share text. OverViewCourseModel declares no members.
 */
package app.data.model.videostore.overview

import app.data.model.videostore.categories.CategoryResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetOverviewModel {
    @SerializedName("data")
    @Expose
    var overviewModel: OverViewModel? = null

    class OverViewModel {
        @SerializedName("categories")
        @Expose
        var categories: ArrayList<CategoryResponseModel.CategoryResponse>? = null

        /**
         * Boxed Double price and discount stay null when absent, unlike the Float fields in
         * CourseBaseModel, which start at 0.
         */
        @SerializedName("price")
        @Expose
        var price: Double? = null

        @SerializedName("discount")
        @Expose
        var discount: Double? = null

        @SerializedName("isPurchased")
        @Expose
        var isPurchased: Int? = null

        @SerializedName("isFeatured")
        @Expose
        var isFeatured: Int? = null

        @SerializedName("status")
        @Expose
        var status: Int? = null
    }

    class OverViewCourseModel

    class States {
        /**
         * These non-null strings start empty, yet an explicit JSON null from the response would
         * still store null in them.
         */
        @SerializedName("key")
        @Expose
        var key: String = ""

        @SerializedName("name")
        @Expose
        var name: String = ""
    }

    class Links {
        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("appName")
        @Expose
        var appName: String? = null

        @SerializedName("iconUrl")
        @Expose
        var iconUrl: String? = null

        @SerializedName("shareText")
        @Expose
        var shareText: String? = null
    }
}
