/*
 * Close callback; dismissing defaults to the same handling as finishing.
 */
package app.login.flow

interface LoginCallbacks {
    fun onDismiss() {
        onFinish()
    }

    fun onFinish()
}
