/*
 * All fields are defaulted; pollId and option are Ints defaulting to 0.
 */
package app.data.model.openvidu

data class SubmitPollData(
    val sessionId: String = "",
    val pollId: Int = 0,
    val userId: String = "",
    val option: Int = 0
)
