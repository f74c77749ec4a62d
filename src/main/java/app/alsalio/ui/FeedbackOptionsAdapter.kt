/*
 * Shows feedback options as chips that the user can toggle. Each bind styles a row from the
 * option's isSelected flag plus the limit and selectedCount passed to the constructor, and the
 * disabled flag turns every row off. A tap flips isSelected on the model object in place and
 * reports the position and item through updateModel. The adapter never rebinds itself, so the new
 * styling appears only once the row is bound again.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.homefeed.FeedbackOptionsModel
import co.thanos.ykzsw.R

class FeedbackOptionsAdapter(
    mContext: Context,
    private val items: ArrayList<FeedbackOptionsModel>?,
    val updateModel: (position: Int, item: FeedbackOptionsModel) -> Unit,
    private val limit: Int,
    private val selectedCount: Int,
    private val disabled: Boolean
) : RecyclerView.Adapter<FeedbackOptionsAdapter.FeedbackOptionsViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private val context = mContext

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Builds a rectangle with 4-pixel rounded corners. RoundRectShape takes eight radii, an x and
     * y pair for each corner, and the null inset arguments give a solid shape. The paint fills by
     * default; with isStroke it draws only a 3-pixel outline.
     */
    fun createBackground(isStroke: Boolean, color: Int): ShapeDrawable {
        val radius = 4.0f
        val shapeDrawable = ShapeDrawable()
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        shapeDrawable.shape = RoundRectShape(radii, null, null)
        shapeDrawable.paint.color = color
        shapeDrawable.paint.strokeWidth = 3.0f
        if (isStroke) {
            shapeDrawable.paint.style = Paint.Style.STROKE
        }
        return shapeDrawable
    }

    override fun onBindViewHolder(holder: FeedbackOptionsViewHolder, position: Int) {
        val feedbackOption = items?.get(position)
        if (feedbackOption != null) {
            holder.helpTextView.text = feedbackOption.text

            // There are three cases. A selected option is filled blue with white text. An
            // unselected one is outlined blue and enabled only when limit is below selectedCount.
            // For example, limit 2 with selectedCount 3 enables it, while limit 3 with
            // selectedCount 2 greys it out and disables it. Every branch sets isEnabled because
            // recycled holders keep the previous row's value.
            if (feedbackOption.isSelected) {
                holder.itemView.isEnabled = true
                holder.helpTextView.background =
                    createBackground(false, Color.parseColor("#008DEA"))
                ViewUtils.setTextColor(holder.helpTextView, "#FFFFFF", "#FFFFFF")
            } else {
                if (limit < selectedCount) {
                    holder.itemView.isEnabled = true
                    holder.helpTextView.background =
                        createBackground(true, Color.parseColor("#008DEA"))
                    ViewUtils.setTextColor(holder.helpTextView, feedbackOption.color, "#008DEA")
                } else {
                    holder.itemView.isEnabled = false
                    holder.helpTextView.background =
                        createBackground(true, context.getResources().getColor(R.color.grayE5))
                    ViewUtils.setTextColor(holder.helpTextView, "#E5E5E5", "#E5E5E5")
                }
            }

            // This runs after the styling, so disabled wins in every case, but the colours chosen
            // above stay. A disabled view does not deliver taps to its click listener.
            if (disabled) {
                holder.itemView.isEnabled = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackOptionsViewHolder {
        return FeedbackOptionsViewHolder(inflater.inflate(R.layout.item_feedbackoptions, parent, false))
    }

    inner class FeedbackOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val helpTextView: TextView = itemView.findViewById(R.id.tv_help_text)

        init {
            itemView.setOnClickListener { view ->
                handleClick(this@FeedbackOptionsAdapter, this@FeedbackOptionsViewHolder, view)
            }
        }

        private fun handleClick(
            adapter: FeedbackOptionsAdapter,
            holder: FeedbackOptionsViewHolder,
            view: View
        ) {
            // adapterPosition can be -1 during layout changes; such taps find no option and are ignored.
            val feedbackOption = adapter.items?.getOrNull(holder.adapterPosition)

            if (feedbackOption != null) {
                // This changes the list element itself, so the adapter's items already hold the
                // new state when updateModel is called.
                feedbackOption.isSelected = !feedbackOption.isSelected
                adapter.updateModel(holder.adapterPosition, feedbackOption)
            }
        }
    }
}
