/*
 * isMuted, requestStatus and isHandRaiseRequested are vars and change in place. Being data-class
 * properties, changing them also changes equals and hashCode.
 */
package app.data.model.openvidu

data class RoomParticipants(
    val name: String,
    val connectionID: String,
    val imageRes: Int,
    var isMuted: Boolean,
    val isVideoEnabled: Boolean,
    var requestStatus: Int,
    val userType: Int,
    val uniqueID: Int,
    var isHandRaiseRequested: Boolean
)
