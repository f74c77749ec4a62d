/*
 * Wraps a single required index; equals and hashCode use only it.
 */
package app.data.model.openvidu

data class OptionData(val index: Int)
