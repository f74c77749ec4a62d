/*
 * Both fields have defaults, so Kotlin also emits a no-argument constructor.
 */
package app.data.model.openvidu

data class ClassEnded(val sessionId: String = "", val expected: Boolean = false)
