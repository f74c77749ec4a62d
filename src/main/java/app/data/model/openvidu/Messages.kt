/*
 * Immutable except isAllowed, which is a var and can change after construction.
 */
package app.data.model.openvidu

data class Messages(
    val name: String,
    val message: String,
    val time: String,
    val messageType: Int,
    val connectionID: String,
    var isAllowed: Boolean
)
