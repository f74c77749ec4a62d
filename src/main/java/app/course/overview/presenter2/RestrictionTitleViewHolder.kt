/*
 * Inflates and binds a restriction section title row. create inflates the title layout without
 * attaching it. bind writes the title and shows or hides the status view according to
 * viewRestrictionStatus.
 */
package app.course.overview.presenter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.ui.common.util.booleanToVisibility

class RestrictionTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {


    companion object {
        fun create(parent: ViewGroup, layoutId:Int = R.layout.item_restriction_title):RestrictionTitleViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
            return RestrictionTitleViewHolder(view)
        }

    }


    fun bind(x: RestrictionTitle?) {

        // A null title skips binding, so the row keeps the values bound before.
        x?.let {
            itemView.findViewById<TextView>(R.id.tv_view_restriction_title).text= it.title
            itemView.findViewById<TextView>(R.id.tv_view_restriction_status).visibility = it.viewRestrictionStatus.booleanToVisibility()
        }
    }


}
