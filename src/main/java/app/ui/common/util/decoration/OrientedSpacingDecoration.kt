/*
 * Adds spacing to every item: right and bottom always, plus left for vertical lists or top for
 * horizontal ones. Only the first item gets the leading edge, so each gap between neighbours is
 * one spacing.
 */
package app.ui.common.util.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class OrientedSpacingDecoration(private val spacing: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }

        if (orientation == RecyclerView.HORIZONTAL && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing
        }
        // For vertical lists, left plus the right set below insets each item on both sides.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.left = spacing
        } else {
            outRect.top = spacing
        }
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
