/*
 * Carries only a session id string, which is required.
 */
package app.data.model.openvidu

data class SessionID(val sessionId: String)
