/*
 * Holds a session id and a stream key; both are required, with no defaults.
 */
package app.data.model.openvidu

data class EndClass(val sessionId: String, val streamKey: String)
