/*
 * One template scene: a preview image string and the SceneElements inside it, each null if absent.
 */
package app.data.model.grow.videos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Scene {

    @SerializedName("scenePreview")
    @Expose
    var scenePreview: String? = null

    @SerializedName("sceneElements")
    @Expose
    var sceneElements: ArrayList<SceneElement>? = null
}
