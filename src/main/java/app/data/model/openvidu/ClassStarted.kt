/*
 * Every field has a default, so Kotlin also generates a no-argument constructor; all flags default
 * to false.
 */
package app.data.model.openvidu

data class ClassStarted(
    val sessionId: String = "",
    val streamKey: String = "",
    val cdnUrl: String = "",
    val isVideoDisabled: Boolean = false,
    val isAudioDisabled: Boolean = false,
    val isChatDisabled: Boolean = false
)
