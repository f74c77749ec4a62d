/*
 * Gson wrapper whose "data" object holds a "content" array of ContentBaseModel items; both levels
 * are nullable.
 */
package app.data.model.videostore.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetBatchContentModel {
    @SerializedName("data")
    @Expose
    var batchContentModel: BatchContentModel? = null

    class BatchContentModel {
        @SerializedName("content")
        @Expose
        var contentList: ArrayList<ContentBaseModel>? = null
    }
}
