/*
 * Carries only a session id, which is required at construction.
 */
package app.data.model.openvidu

data class JoinRoom(val sessionId: String)
