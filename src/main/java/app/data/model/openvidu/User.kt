/*
 * All fields are defaulted; id is an Int defaulting to 0.
 */
package app.data.model.openvidu

data class User(val id: Int = 0, val name: String = "", val imageUrl: String = "")
