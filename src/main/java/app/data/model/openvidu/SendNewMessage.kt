/*
 * All fields are defaulted; user defaults to a new User() with its own defaults.
 */
package app.data.model.openvidu

data class SendNewMessage(
    val uid: String = "",
    val sessionId: String = "",
    val message: String = "",
    val user: User = User(),
    val sent_at: String = "",
    val connectionID: String = ""
)
