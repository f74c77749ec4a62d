/*
 * Receives labels of listed apps found installed, called on the main thread.
 */
package app.chat.enums

interface SecureCheckCallback {
    fun onResult(list: List<String>)
}
