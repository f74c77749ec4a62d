/*
 * A session id and a stream key, both required; same shape as EndClass.
 */
package app.data.model.openvidu

data class StartClass(val sessionId: String, val streamKey: String)
