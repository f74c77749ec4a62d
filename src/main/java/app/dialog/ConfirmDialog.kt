/*
 * Shows a yes/no confirmation built from its argument bundle and reports the choice to a listener.
 * newInstance() packs the two button labels, the message and an optional title. onViewCreated()
 * reads them back, hides the title when it is null or empty, and wires both buttons. A tap reaches
 * the listener when one is set; with none, either button dismisses the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.common.listener.ConfirmDialogListener
import co.thanos.ykzsw.R

/**
 * Asks to confirm an action: the message (and title, when given) with a negative and a positive
 * button; the listener hears which one was tapped.
 */
class ConfirmDialog : DialogFragment() {

    private var listener: ConfirmDialogListener? = null

    fun setListener(listener: ConfirmDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message_image, container, false)

    /**
     * Reads the bundle set in newInstance(); requireArguments() throws if the dialog was created
     * without one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val title = view.findViewById<TextView>(R.id.tv_dialog_title)
        title.text = args.getString(PARAM_TITLE)
        // The title view is gone for both null and an empty string, so Java callers may pass null
        // to leave the title out.
        title.visibility = if (args.getString(PARAM_TITLE).isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_dialog_description).text = args.getString(PARAM_MESSAGE)
        view.findViewById<TextView>(R.id.tv_no).apply {
            text = args.getString(PARAM_NEGATIVE)
            setOnClickListener { listener?.onCancel() ?: dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_done).apply {
            text = args.getString(PARAM_POSITIVE)
            setOnClickListener { listener?.onConfirm() ?: dismiss() }
        }
    }

    companion object {
        private const val PARAM_NEGATIVE = "PARAM_NEGATIVE"
        private const val PARAM_POSITIVE = "PARAM_POSITIVE"
        private const val PARAM_MESSAGE = "PARAM_MESSAGE"
        private const val PARAM_TITLE = "PARAM_TITLE"

        @JvmStatic
        fun newInstance(negative: String, positive: String, message: String, title: String?) =
            ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString(PARAM_NEGATIVE, negative)
                    putString(PARAM_POSITIVE, positive)
                    putString(PARAM_MESSAGE, message)
                    putString(PARAM_TITLE, title)
                }
            }
    }
}
