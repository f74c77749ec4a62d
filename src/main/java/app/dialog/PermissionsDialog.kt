/*
 * Shows a cancellable dialog that lists permissions in a RecyclerView under a title, with a
 * dismiss text and an accept button. In onCreate the list is handed as given to
 * PermissionsAdapter, and each button calls the optional PermissionsListener before closing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.base.Permissions
import co.thanos.ykzsw.R

class PermissionsDialog : Dialog {
    private val title: String
    /**
     * May be null; the adapter then shows no rows.
     */
    val permissions: ArrayList<Permissions>?
    val listener: PermissionsListener?

    private var titleView: TextView? = null
    private var dismissView: TextView? = null
    private var acceptButton: Button? = null

    private var permissionsList: RecyclerView? = null

    constructor(context: Context, title: String, permissions: ArrayList<Permissions>?, listener: PermissionsListener?) : super(context) {
        this.title = title
        this.permissions = permissions
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fragment_permmsions)

        titleView = findViewById(R.id.tv_title)
        dismissView = findViewById(R.id.tv_dismiss)
        acceptButton = findViewById(R.id.btn_accept)

        permissionsList = findViewById(R.id.rv_permission)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back or outside taps close the dialog without calling onDismiss, since this class sets
        // no cancel listener.
        setCancelable(true)

        titleView?.text = title
        permissionsList?.apply {
            layoutManager  = LinearLayoutManager(context)
            adapter = PermissionsAdapter(permissions)
        }

        dismissView?.setOnClickListener {
            // The listener runs before dismiss. With a null listener, either button only closes
            // the dialog.
            listener?.onDismiss()
            dismiss()
        }

         acceptButton?.setOnClickListener {
            listener?.onAccept()
            dismiss()
        }
    }

    interface PermissionsListener {
        fun onDismiss()
        fun onAccept()
    }
}
