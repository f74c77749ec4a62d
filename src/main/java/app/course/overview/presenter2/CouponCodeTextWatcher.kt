/*
 * Holds small listeners for the course overview fragment. A text watcher relabels and recolors the
 * coupon apply button as the user types. There is a bodiless RestrictionItem subtype and an empty
 * message dialog listener. A confirm dialog listener toggles a download. The watcher and the
 * download listener both reach into the CourseOverviewFragment passed to them. The watcher calls
 * requireActivity and requireContext, which throw when the fragment is detached, so it should only
 * fire while the fragment is attached.
 */
package app.course.overview.presenter2

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.events.CleverTapEvents
import app.chat.enums.ViewUtils
import app.dialog.ConfirmDialog
import app.dialog.MessageDialog
import app.ui.common.listener.ConfirmDialogListener
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.overview.CourseCouponsModel
import co.thanos.ykzsw.R
import com.google.android.exoplayer2.RenderersFactory

/**
 * Text watcher that switches the apply button's text and color while a coupon code is typed.
 */
class CouponCodeTextWatcher(private val comparison: String, private val appliedText: TextView, private val course: CourseCouponsModel, private val activity:CourseOverviewFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No Op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No Op
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        // Only an exact match restores the applied look: the coupon's link text and color, with
        // #009AE0 as the fallback color. Example: with comparison "SAVE10", typing "SAVE10" shows
        // the link text, while "SAVE1" shows APPLY.
        if (text.contentEquals(comparison)) {
            appliedText.text = course.data?.label?.linkText
            ViewUtils.setTextColor(appliedText, course.data?.label?.linkTextColor, "#009AE0")
        } else {
            appliedText.text = "APPLY"

            // The analytics event is sent on every edit that does not match, including each
            // keystroke and clearing the field. Any exception it throws is swallowed, so the
            // button coloring below still runs.
            try {
                val map = HashMap<String, Any>()
                map["ACTION"] = "Coupon code apply"
                map["couponCode"] = course.data?.label?.code.toString()
                CleverTapEvents.sendStoreBaseNoAction(
                    ctx = activity.requireActivity(),
                    properties = map
                )
            } catch (e: Exception) {
            }
            // Non-empty text that does not match colors the button blue. An empty field turns it
            // grey.
            if (text != "") {
                appliedText.setTextColor(
                    ContextCompat.getColor(
                        activity.requireContext(),
                        R.color.intercom_composer_blue
                    )
                )
            } else {
                appliedText.setTextColor(
                    ContextCompat.getColor(
                        activity.requireContext(),
                        R.color.gray
                    )
                )
            }
        }
    }
}


class NoOpInteractionListener : RestrictionItem

/**
 * No Op
 */
class NoOpPlayerListener : MessageDialog.MessageListener {
    override fun onDone(requestCode: Int) {
    }

    override fun onCancel(requestCode: Int) {
    }
}


/**
 * Dialog Listener
 */
class DownloadDialogListener(private val dialog: ConfirmDialog, private val activity:CourseOverviewFragment, private val positionDetail: Int, private val selectedItem: ContentBaseModel, private val name: RenderersFactory, private val asCourse: Boolean) : ConfirmDialogListener {
    override fun onConfirm() {
        // Shows the item position as a toast. It then passes the selected item's name, its URL
        // parsed as a Uri and the ".m3u8" extension to downloadTracker.toggleDownload, along with
        // the renderers factory and the asCourse flag. If downloadTracker is null the toggle is
        // skipped, but the dialog is still dismissed.
        activity.presenter.showToast(positionDetail.toString())
        activity.downloadTracker?.toggleDownload(activity.childFragmentManager, selectedItem.name, Uri.parse(selectedItem.url), ".m3u8", name, asCourse)
        dialog.dismiss()
    }

    override fun onCancel() {
        // Cancelling only dismisses the dialog; no download state changes.
        dialog.dismiss()
    }
}
