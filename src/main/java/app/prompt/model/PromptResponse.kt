/*
 * Wraps the prompt payload; its private setter leaves assignment to Gson reflection.
 */
package app.prompt.model

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

class PromptResponse : BaseResponseModel() {

    @SerializedName("data")
    var data: Data? = null
        private set
}
