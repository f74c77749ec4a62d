/*
 * Holds participant list state for a live room, exposing count and position as LiveData.
 */
package app.ui.live.participants

import androidx.lifecycle.MutableLiveData
import app.data.model.openvidu.RoomParticipants

class RoomParticipantsState {
    var loading = false
    var participants: ArrayList<RoomParticipants> = arrayListOf()
    val countLiveData = MutableLiveData<Int>()
    val positionLiveData = MutableLiveData<Int>()

    var position: Int = 0
        set(value) {
            field = value
            positionLiveData.postValue(value)
        }
}
