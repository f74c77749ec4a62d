/*
 * Callbacks the broadcast presenter calls on the screen when a send ends.
 */
package app.chat.broadcast

import app.ui.base.MvpView

interface BroadcastMvpView : MvpView {
    fun onBroadcastSent()
    fun hideLoading()
    fun onRequestSuccess()
}
