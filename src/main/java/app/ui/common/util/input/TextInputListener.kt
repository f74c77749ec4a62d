/*
 * Receives entered text when confirmed with OK or when cancelled.
 */
package app.ui.common.util.input

interface TextInputListener {

    fun onOk(message: String)

    fun onCancel(text: String)
}
