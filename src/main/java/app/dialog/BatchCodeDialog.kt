/*
 * Shows a one-line text prompt built from its argument bundle and reports the entered text to a
 * listener. newInstance() packs the title, the button labels, the hint, cancelability and an
 * optional starting text. onViewCreated() reads them back and wires the two buttons.
 * setInputText() may run before or after the view exists, and the text it stores wins over the
 * bundle's.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.common.util.input.TextInputListener
import co.thanos.ykzsw.R

/**
 * Asks for one line of text (a batch code): a title, the field with its hint, and cancel / ok
 * buttons that hand the entered text to the listener.
 */
class BatchCodeDialog : DialogFragment() {

    private var listener: TextInputListener? = null
    private var inputView: EditText? = null
    /**
     * Holds text set before the view is created, so a setInputText() call made right after
     * newInstance() is not lost.
     */
    private var pendingText: String? = null

    fun setListener(listener: TextInputListener) {
        this.listener = listener
    }

    fun setInputText(text: String) {
        pendingText = text
        inputView?.setText(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_batch_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        isCancelable = args.getBoolean(PARAM_CANCELABLE)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = args.getString(PARAM_TITLE)
        inputView = view.findViewById<EditText>(R.id.et_batch_code).apply {
            hint = args.getString(PARAM_HINT)
            // The field shows the text from setInputText() first, then the bundle's PARAM_TEXT,
            // then nothing. A null text passed to newInstance() ends up as an empty field.
            setText(pendingText ?: args.getString(PARAM_TEXT) ?: "")
        }
        view.findViewById<TextView>(R.id.tv_no).apply {
            text = args.getString(PARAM_CANCEL)
            // Cancel passes the text untrimmed. With no listener set, the tap just dismisses the
            // dialog.
            setOnClickListener { listener?.onCancel(inputView?.text.toString()) ?: dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_done).apply {
            text = args.getString(PARAM_OK)
            // Ok trims the text first, so "  AB12 " reaches onOk as "AB12". With no listener the
            // tap does nothing and the dialog stays open.
            setOnClickListener { listener?.onOk(inputView?.text.toString().trim()) }
        }
    }

    companion object {
        const val TAG = "BatchCodeDialog"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_CANCEL = "PARAM_CANCEL"
        private const val PARAM_OK = "PARAM_OK"
        private const val PARAM_HINT = "PARAM_HINT"
        private const val PARAM_CANCELABLE = "PARAM_CANCELABLE"
        private const val PARAM_TEXT = "PARAM_TEXT"

        fun newInstance(title: String, cancel: String, ok: String, hint: String, cancelable: Boolean,
                        text: String?): BatchCodeDialog =
            BatchCodeDialog().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TITLE, title)
                    putString(PARAM_CANCEL, cancel)
                    putString(PARAM_OK, ok)
                    putString(PARAM_HINT, hint)
                    putBoolean(PARAM_CANCELABLE, cancelable)
                    putString(PARAM_TEXT, text)
                }
            }
    }
}
