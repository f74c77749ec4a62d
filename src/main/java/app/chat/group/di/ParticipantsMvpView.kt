/*
 * Screen callbacks for the participants presenter: a list refresh, a loaded page of participants,
 * a created group's id and a renamed group's name.
 */
package app.chat.group.di

import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.ParticipantsResponseModel

import app.ui.base.MvpView

interface ParticipantsMvpView : MvpView {
    fun refreshList()
    fun showParticipants(participantsModel: ParticipantsResponseModel?, toClear: Boolean, participants : ArrayList<ChatUser>)
    fun onGroupCreated(conversationId: Int)
    fun showGroupName(conversationName: String)

}
