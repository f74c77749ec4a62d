/*
 * Shows one category's sub-categories as removable items and reports each removal to a
 * SubCategoryListener, with the index of the category that owns them. It works on its own list,
 * which setSubCategories fills by copying into it, so the listener must remove the same index from
 * its own list. A remove icon shows only when showRemoveIcon is true and the item count differs
 * from limit.
 */
package app.videostore.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.data.model.base.NameId

/**
 * categoryPosition is passed back with each removal so the listener knows which category row
 * changed.
 */
class SubCategoryAdapter(var categoryPosition: Int, private var subCategories: ArrayList<NameId>, private var showRemoveIcon: Boolean, private var limit: Int, deleteItemListner: SubCategoryListener) : RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder>() {
    private var listener: SubCategoryListener = deleteItemListner

    override fun getItemCount(): Int = subCategories.size

    fun setSubCategories(receipients: ArrayList<NameId>) {
        // Copies into the adapter's own list rather than keeping the argument, so the caller's
        // list is not changed by later removals here.
        subCategories.clear()
        subCategories.addAll(receipients)
        notifyDataSetChanged()
    }

    fun getSubCategories() = subCategories

    override fun onBindViewHolder(holder: SubCategoryViewHolder, i: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = subCategories[i].name
        if (showRemoveIcon) {
            // The icon hides only when the count equals limit: with limit 3 and three items none
            // can be removed, and with four items all can.
            holder.removeIcon.visibility = if (subCategories.size == limit) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            holder.removeIcon.visibility = View.GONE
        }

        holder.removeIcon.setOnClickListener {
            // Removes from this adapter's own list before telling the listener, which then removes
            // the same index from its own list; the position is read from the holder at tap time,
            // and taps are ignored while it is pending a rebind.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            subCategories.removeAt(position)
            notifyDataSetChanged()
            // The removed index is read before the removal and passed on unchanged, so it matches
            // the same index in the listener's list.
            listener.onSubCategoryRemoved(it.context, categoryPosition, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SubCategoryViewHolder {
        return SubCategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_capsule_click_to_remove_new, parent, false))
    }

    inner class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val removeIcon: ImageView = itemView.findViewById(R.id.iv_remove)
    }

    /**
     * context lets the listener show a message.
     */
    interface SubCategoryListener {
        fun onSubCategoryRemoved(context: Context, categoryPosition: Int, position: Int)
    }
}
