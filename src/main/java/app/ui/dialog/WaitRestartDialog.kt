/*
 * Bottom sheet with a restart button. The button routes a deeplink with screen "UTIL_APP_LAUNCH"
 * through DeeplinkRouter, using the button's context. A host context that implements
 * RestartListener is captured in onAttach and notified when the sheet is cancelled. A host that
 * does not implement it gets no callback.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.thanos.ykzsw.R
import app.chat.enums.DeeplinkRouter
import app.data.model.common.deeplink.DeeplinkModel

class WaitRestartDialog : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    
    interface RestartListener {
        fun onRestartRequested()
    }
    
    /**
     * Set only in onAttach, and null when the host context does not implement RestartListener.
     */
    private var listener: RestartListener? = null
    
    companion object {
        fun newInstance(deeplink: DeeplinkModel): WaitRestartDialog {
            return WaitRestartDialog()
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wait_restart, container, false).apply {
            findViewById<Button>(R.id.bt_restart).setOnClickListener {
                // Inside apply, this is the inflated root view, so its context is the one used for
                // routing.
                onRestartClicked(this)
            }
        }
    }
    
    private fun onRestartClicked(view: View) {
        val ctx = view.context
        val restartDeeplink = DeeplinkModel().apply {
            screen = "UTIL_APP_LAUNCH"
        }
        DeeplinkRouter.handleDeeplink(ctx, restartDeeplink)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? RestartListener
    }
    
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the sheet is cancelled, for example with back or an outside tap. It does not
        // run when the restart button routes the deeplink.
        listener?.onRestartRequested()
    }
}
