/*
 * All fields are defaulted, giving a no-argument constructor; eventType and userType are Ints
 * defaulting to 0.
 */
package app.data.model.openvidu

data class Events(
    val userId: String = "",
    val sessionId: String = "",
    val event: String = "",
    val eventType: Int = 0,
    val isAllowed: Boolean = false,
    val userType: Int = 0,
    val name: String = "",
    val connectionID: String = ""
)
