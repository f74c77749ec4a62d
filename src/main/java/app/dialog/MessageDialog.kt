/*
 * Builds a dialog with an image, a title, a description, a done button and an optional cancel
 * button, all fixed at construction. onCreate binds the views and applies these options. Each
 * button dismisses the dialog and then passes the stored requestCode to the MessageListener, which
 * lets one listener tell several dialogs apart.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import co.thanos.ykzsw.R

class MessageDialog : Dialog {
    /**
     * Passed back unchanged in onDone and onCancel; this class does not read it anywhere else.
     */
    val requestCode: Int
    private val imageRes: Int
    private val title: String
    private val description: String
    private val doneText: String
    val listener: MessageListener
    private val showCancel: Boolean
    private val cancelText: String
    private val cancelable: Boolean

    private var topImageView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var doneView: TextView? = null
    private var cancelView: TextView? = null

    constructor(context: Context, requestCode: Int, imageRes: Int, title: String, description: String, doneText: String, listener: MessageListener, showCancel: Boolean = true, cancelText: String = "", cancelable: Boolean = true) : super(context) {
        this.requestCode = requestCode
        this.imageRes = imageRes
        this.title = title
        this.description = description
        this.doneText = doneText
        this.listener = listener
        this.showCancel = showCancel
        this.cancelText = cancelText
        this.cancelable = cancelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message_image)

        topImageView = findViewById(R.id.iv_dialog_top)
        titleView = findViewById(R.id.tv_dialog_title)
        descriptionView = findViewById(R.id.tv_dialog_description)
        doneView = findViewById(R.id.tv_done)
        cancelView = findViewById(R.id.tv_no)

        // With the cancel button shown, the done text aligns to END and the cancel text to START.
        // Without it, done is centred and cancel is GONE, so it takes no space.
        if (showCancel) {
            cancelView?.setVisibility(View.VISIBLE)
            doneView?.setGravity(Gravity.END)
            cancelView?.setGravity(Gravity.START)
            // An empty cancelText, which is the default, falls back to the literal CANCEL.
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView?.text = cancelText
            } else {
                cancelView?.text = "CANCEL"
            }
        } else {
            cancelView?.setVisibility(View.GONE)
            doneView?.setGravity(Gravity.CENTER_HORIZONTAL)
        }

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // When cancelable is true, closing by back or outside tap calls neither listener method,
        // since this class sets no cancel listener.
        setCancelable(cancelable)

        topImageView?.setImageResource(imageRes)
        titleView?.text = title
        descriptionView?.text = description
        doneView?.text = doneText

        doneView?.setOnClickListener {
            // dismiss runs first, so the listener is called while the dialog is already closing.
            dismiss()
            listener.onDone(requestCode)
        }

        cancelView?.setOnClickListener {
            dismiss()
            listener.onCancel(requestCode)
        }
    }

    companion object

    interface MessageListener {
        fun onCancel(requestCode: Int)
        fun onDone(requestCode: Int)
    }
}
