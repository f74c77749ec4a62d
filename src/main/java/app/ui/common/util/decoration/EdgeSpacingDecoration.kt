/*
 * Sets item offsets for a vertical or horizontal list. Every item gets bottom spacing, plus left
 * spacing when vertical or top spacing when horizontal. The first vertical item also gets top
 * spacing. Horizontal items get side gaps only between neighbours.
 */
package app.ui.common.util.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val spacing: Int, private val orientation: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }

        /* If there is only one item, don't add any spacing, even edge spacing */
        if (orientation == RecyclerView.HORIZONTAL && (parent.adapter?.itemCount == 1)) {
            outRect.right = 0
            outRect.left = 0
        } else {
            // The first horizontal item gets only right spacing and the last only left, so the
            // outer ends stay flush; middle items get both sides.
            if (orientation == RecyclerView.HORIZONTAL && parent.getChildAdapterPosition(view) == 0) {
                outRect.right = spacing
            } else if (orientation == RecyclerView.HORIZONTAL
                    && (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1))) {
                outRect.left = spacing
            } else if (orientation == RecyclerView.HORIZONTAL
                    && (parent.getChildAdapterPosition(view) != 0
                            && parent.getChildAdapterPosition(view) != parent.adapter?.itemCount?.minus(1))) {
                outRect.right = spacing
                outRect.left = spacing
            }
        }
        // This runs for every item after the branches above, so even a single horizontal item gets
        // top and bottom spacing.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.left = spacing
        } else {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
