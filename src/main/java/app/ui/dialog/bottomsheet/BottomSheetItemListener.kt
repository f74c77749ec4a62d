/*
 * Takes a tapped sheet item with its tag; the position and dismissal callbacks default to doing
 * nothing.
 */
package app.ui.dialog.bottomsheet

import app.ui.common.bottomSheet.MyBottomSheetDTO

interface BottomSheetItemListener {

    fun onBottomSheetItemClick(item: MyBottomSheetDTO, tag: String?)

    fun onPositionChanged(position: Int) {}

    fun onDismissed() {}
}
