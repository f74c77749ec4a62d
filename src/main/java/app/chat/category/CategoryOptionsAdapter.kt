/*
 * Shows categories as tappable options in a RecyclerView and tracks which ones are selected. Each
 * tap toggles that category in selectedCategories, reports the new state to the listener, then
 * redraws every row so the filled or outlined style follows the set. setCategories replaces the
 * shown rows, while the selection set is kept separately and is not cleared by it.
 */
package app.chat.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.ViewUtils
import app.data.model.chatV2.Category

class CategoryOptionsAdapter(val context: Context, val listener: OnCategorySelectedListener) : RecyclerView.Adapter<CategoryOptionsAdapter.OptionViewHolder>() {

    var dataList = ArrayList<Category>(0)
    /**
     * Membership uses Category's equals and hashCode, and the set survives setCategories, so a
     * selected category that appears again in a new list is drawn filled.
     */
    var selectedCategories = HashSet<Category>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = dataList[position]

        holder.nameView.text = item.name

        if (selectedCategories.contains(item)) {
            ViewUtils.setTextColor(holder.nameView, "#FFFFFF", "#FFFFFF")
            holder.optionsLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_dark_blue_solid_r4)
        } else {
            ViewUtils.setTextColor(holder.nameView, "#00688F", "#00688F")
            holder.optionsLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_filled_dark_blue_outline_r4)
        }

        holder.nameView.setOnClickListener {
            if (selectedCategories.contains(item)) {
                selectedCategories.remove(item)
            } else {
                selectedCategories.add(item)
            }
            // isSelected is read after the toggle: a first tap on an unselected item adds it and
            // reports true, and a second tap removes it and reports false.
            listener.onCategorySelected(item, selectedCategories.contains(item))
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val optionsView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_options_item, parent, false)

        return OptionViewHolder(optionsView)
    }

    /**
     * A null list is ignored and the current rows stay, while an empty list clears them. Items are
     * copied into dataList, so later changes to the caller's list do not show.
     */
    fun setCategories(categories: ArrayList<Category>?) {
        if (categories != null) {
            dataList.clear()
            dataList.addAll(categories)
            notifyDataSetChanged()
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val optionsLayout: LinearLayout = itemView.findViewById(R.id.llOptions)
    }


    interface OnCategorySelectedListener {
        fun onCategorySelected(selectedCategory: Category, isSelected: Boolean)
    }
}
