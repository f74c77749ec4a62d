package app.ui.common.util.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Description: This is a util class to create a long horizontal divider between items
 *
 * @property mDivider the Drawable that would act as the divider
 */
class DividerDecoration(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Reused for every child in onDraw to avoid allocating a Rect per frame.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // no offset for the last item on the list
        val childPosition = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Uses state.itemCount, so the last adapter item gets no bottom offset and sits flush with
        // the list end.
        if (childPosition == itemCount - 1) {
            outRect.setEmpty()
            return
        }

        // Reserves the divider height below each item so the divider does not overlap content.
        outRect.set(0, 0, 0, mDivider.intrinsicHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                    left,
                    parent.paddingTop,
                    right,
                    parent.height - parent.paddingBottom
            )
        } else {
            // Without clipping, the divider is inset by a fixed 10 pixels from each side instead
            // of the padding.
            left = 10
            right = parent.width - 10
        }

        val childCount = parent.childCount
        // no divider is drawn for the last child
        for (i in 0 until (childCount - 1)) {
            val child = parent.getChildAt(i)

            parent.getDecoratedBoundsWithMargins(child, bounds)

            // Adds translationY so dividers follow items during animations.
            val bottom = bounds.bottom + Math.round(child.translationY)
            val top = bottom - mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }

        canvas.restore()
    }
}
