/*
 * Gson model for content updates: "data" holds metadata and a list of updated ContentBaseModel
 * items. The metadata carries a last-modified string and resource counts, reusing
 * ContentFolderResourceModel.
 */
package app.data.model.videostore.contentupdates

import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.content.ContentBaseModel.ContentFolderResourceModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetContentUpdatesModel {
    @SerializedName("data")
    @Expose
    var courseUpdateBaseModel: CourseUpdateBaseModel? = null

    class CourseUpdateBaseModel {
        @SerializedName("metaData")
        @Expose
        var metaData: UpdatesMetaData? = null

        /**
         * Starts as an empty list, so code can iterate without a null check unless the response
         * sends an explicit null for the key.
         */
        @SerializedName("contentUpdates")
        @Expose
        var contentUpdates: ArrayList<ContentBaseModel> = ArrayList<ContentBaseModel>()
    }

    class UpdatesMetaData {
        @SerializedName("lastModified")
        @Expose
        var lastModified: String? = null

        @SerializedName("resources")
        @Expose
        var resources: ContentFolderResourceModel? = null
    }
}
