/*
 * A session id plus a flag, both required; equality compares both.
 */
package app.data.model.openvidu

data class JoinRoomAgora(val sessionId: String, val isAgora: Boolean)
