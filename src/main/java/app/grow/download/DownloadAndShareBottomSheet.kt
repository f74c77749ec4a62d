/*
 * Shows a sheet of share targets and passes the user's choice to the hosting activity.
 * onCreateView takes the activity as listener only when it implements OnClickShareListener, and
 * onViewCreated then wires each button. Each button dismisses the sheet first and then calls the
 * matching callback. With no listener, a tap only closes the sheet.
 */
package app.grow.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import co.thanos.ykzsw.R
import app.ui.base.BaseDialogFragment

class DownloadAndShareBottomSheet : BaseDialogFragment() {

    /**
     * The setter is private, so callers cannot assign a listener; it comes only from the activity
     * check in onCreateView.
     */
    var listener: OnClickShareListener? =null
        private set

    interface OnClickShareListener {
        fun onDownloadRequested()
        fun onWhatsAppRequested()
        fun onFacebookRequested()
        fun onMoreRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This check runs on every view creation; a host that does not implement the interface
        // leaves listener null.
        if (activity is OnClickShareListener){
            listener = activity as OnClickShareListener
        }
        return inflater.inflate(R.layout.bottom_sheet_download_and_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // view is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        view!!.findViewById<ImageView>(R.id.close_button).setOnClickListener(this::onCloseClicked)
        view!!.findViewById<ImageView>(R.id.download).setOnClickListener(this::onDownloadClicked)
        view!!.findViewById<ImageView>(R.id.whatsApp).setOnClickListener(this::onWhatsAppClicked)
        view!!.findViewById<ImageView>(R.id.facebook).setOnClickListener(this::onFacebookClicked)
        view!!.findViewById<ImageView>(R.id.more_option).setOnClickListener(this::onMoreClicked)

    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The sheet is dismissed before the callback runs, so the host handles the choice with the
     * sheet already closing.
     */
    private fun onDownloadClicked(view: View) {
        dismiss()
        listener?.onDownloadRequested()
    }

    private fun onWhatsAppClicked(view: View) {
        dismiss()
        listener?.onWhatsAppRequested()
    }

    private fun onFacebookClicked(view: View) {
        dismiss()
        listener?.onFacebookRequested()
    }

    private fun onMoreClicked(view: View) {
        dismiss()
        listener?.onMoreRequested()
    }

    companion object {
        /**
         * Takes no arguments; the listener is resolved later from the host activity, not passed in
         * here.
         */
        fun newInstance() : DownloadAndShareBottomSheet {
            return DownloadAndShareBottomSheet()
        }
    }
}
