/*
 * Every field is defaulted, so Kotlin also emits a no-argument constructor; isTutor defaults to
 * false.
 */
package app.data.model.openvidu

data class JoinSession(
    val sessionId: String = "",
    val isTutor: Boolean = false,
    val uid: String = "",
    val name: String = "",
    val imageUrl: String = "",
    val joinedAt: String = "",
    val platform: String = "",
    val connectionID: String = ""
)
