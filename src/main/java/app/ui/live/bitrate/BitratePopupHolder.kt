/*
 * Holds a bitrate popup window, assigned later, and its label text.
 */
package app.ui.live.bitrate

import android.widget.PopupWindow

class BitratePopupHolder {
    lateinit var mPopupWindowBitrate: PopupWindow
    var bitrateText = ""
}
