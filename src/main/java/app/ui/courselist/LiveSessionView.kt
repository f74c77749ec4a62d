/*
 * Callbacks LiveSessionPresenterImpl uses to hand results to the screen. Live-mode create, update
 * and detail results arrive through showSessionCreated and showSessionDetails. The other mode uses
 * showOvSessionCreated and showExistingSession, whose arguments may be null.
 */
package app.ui.courselist

import app.ui.base.MvpView
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.LiveDataResponseModel
import app.data.model.liveClasses.LiveSessionResponse
import app.data.model.openvidu.createSessionRM.CreateData
import app.data.model.openvidu.getExistingSession.ExistingData

interface LiveSessionView : MvpView {
    fun showLiveData(liveDataResponseModel: LiveDataResponseModel)
    fun showSessionCreated(liveSessionResponseModel: CreateLiveSessionResponseModel)
    fun showOvSessionCreated(sessionCreateData: CreateData?)
    fun showSessionDetails(response: LiveSessionResponse)
    fun onSessionDeleted()
    fun showExistingSession(existingSessionDetails: ExistingData?)
}
