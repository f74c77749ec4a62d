/*
 * Five required strings; there are no defaults, so every value must be supplied.
 */
package app.data.model.openvidu

data class GetSessionDetails(
    val name: String,
    val orgId: String,
    val sessionId: String,
    val token: String,
    val platform: String
)
