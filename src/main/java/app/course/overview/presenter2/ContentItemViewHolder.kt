/*
 * Inflates and binds one row of a restriction content list. create inflates a row layout without
 * attaching it; the default is the recipients item layout. bind then fills the row from one
 * RestrictionContent: the description, either a check icon or a numbered position label, and the
 * text size and color. The styling depends on contentPosition, and -1 is treated as the unnumbered
 * case.
 */
package app.course.overview.presenter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isInvalid
import app.ui.common.util.isNotInvalid

class ContentItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, layoutId: Int = R.layout.item_recipients_item):ContentItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
            return ContentItemViewHolder(view)
        }
    }

    fun bind(w: RestrictionContent?) {
        // A null item returns at once, so the row keeps whatever a previously bound item put
        // there.
        w ?: return
        itemView.apply {
            findViewById<TextView>(R.id.tv_content_desc).text = w.content
            findViewById<ImageView>(R.id.iv_check).visibility  = w.contentPosition.isInvalid().booleanToVisibility()

            findViewById<TextView>(R.id.tv_content_position).visibility= w.contentPosition.isNotInvalid().booleanToVisibility()
            // Example: contentPosition 3 renders "3.". The label text is written even when the
            // label is hidden.
            findViewById<TextView>(R.id.tv_content_position).text= "${w.contentPosition}."

            // Numbered rows set both text views to 14sp in the grey color. Rows with -1 restyle
            // only the description, to 16sp black.
            if (w.contentPosition != -1)
            {
                findViewById<TextView>(R.id.tv_content_desc).textSize=14f
                findViewById<TextView>(R.id.tv_content_position).textSize=14f
                findViewById<TextView>(R.id.tv_content_desc).setTextColor(ContextCompat.getColor(context, R.color.color_DE333333))
                findViewById<TextView>(R.id.tv_content_position).setTextColor(ContextCompat.getColor(context, R.color.color_DE333333))
            }
            else{
                findViewById<TextView>(R.id.tv_content_desc).textSize=16f
                findViewById<TextView>(R.id.tv_content_desc).setTextColor(ContextCompat.getColor(context, R.color.black))
            }

        }
    }



}
