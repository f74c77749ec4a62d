/*
 * Adds horizontal gaps between RecyclerView items: middle items get spacing on both sides, the
 * first only on its right and the last only on its left, so the outer ends get no gap.
 */
package app.ui.common.util.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ColumnSpacingDecoration(private val spacing: Int, context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!

        // With one item nothing is set, so it keeps zero offsets; with two, each item gets spacing
        // only on the side facing the other.
        if (adapter.itemCount > 2) {
            if (position == adapter.itemCount - 1) outRect.left = spacing
            else if (parent.getChildAdapterPosition(view) == 0) {
                outRect.right = spacing
            } else {
                outRect.right = spacing
                outRect.left = spacing
            }
        } else if (adapter.itemCount == 2) {
            if (position == 0) outRect.right = spacing else outRect.left = spacing
        }
    }
}
