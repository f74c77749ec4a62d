/*
 * Callbacks the video player presenter uses to show video details, updated activity data, error
 * messages and a second progress state.
 */
package app.ui.jwplayer

import app.data.model.jwplayer.JWVideoData
import app.data.model.jwplayer.UpdatedResponseData
import app.ui.base.MvpView

interface JwPlayerView : MvpView {
    fun showErrorMessage5(message: String?)
    fun hideProgress2()
    fun showUpdatedData(updatedResponseData: UpdatedResponseData?)
    fun showVideoDetails(jwVideoDetails: JWVideoData.JWVideoDetails?)
}
