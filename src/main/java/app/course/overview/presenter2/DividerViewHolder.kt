/*
 * Builds a divider row by inflating the divider layout. Its container gets 10dp of top and bottom
 * padding, converted to pixels with the view's context. The view is wrapped in a
 * ContentItemViewHolder, so adapters hold it as that type.
 */
package app.course.overview.presenter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.ui.common.util.dpToPx

class DividerViewHolder protected constructor() :
    RecyclerView.ViewHolder(null!!) {

    companion object {
        fun create(parent: ViewGroup, layoutId: Int = R.layout.divider):ContentItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
            view.findViewById<LinearLayout>(R.id.ll_container)
                    .setPadding(0, 10.dpToPx(view.context), 0, 10.dpToPx(view.context))
            return ContentItemViewHolder(view)

        }
    }

}
