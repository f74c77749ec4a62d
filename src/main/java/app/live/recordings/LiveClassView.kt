/*
 * Callbacks the presenter fills with results: a listing page or class details, each with the clear
 * flag of its request, and delete success.
 */
package app.live.recordings

import app.ui.base.MvpView
import app.data.model.liveClasses.LiveClassInfoDataModel
import app.data.model.liveClasses.LiveClassListingResponse

interface LiveClassView : MvpView {
    fun showLiveClasses(data: LiveClassListingResponse, clear: Boolean)
    fun showDeleteSuccess()
    fun showLiveClassInfo(liveClassInfoDataModel: LiveClassInfoDataModel, clear: Boolean)
}
