/*
 * Four defaulted strings; bitrate is held as a string, not a number.
 */
package app.data.model.openvidu

data class SessionDetails(
    val sessionId: String = "",
    val streamKey: String = "",
    val serverUrl: String = "",
    val bitrate: String = ""
)
