/*
 * Lists categories as cards in a RecyclerView and lets the user toggle each one in or out of a
 * selection. The selection lives in selectedIds as the string form of each category id. Binding
 * colors a card light blue when its id is selected and white otherwise. A click toggles the id and
 * then notifies the listener. The adapter shows the list passed to its constructor, which
 * updateCategories refills in place.
 */
package app.videostore.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.chat.enums.ViewUtils

import app.data.model.videostore.categories.CategoryResponseModel
import co.thanos.ykzsw.R

import java.util.ArrayList
import java.util.HashSet

class CategoryAdapter(private val categories: ArrayList<CategoryResponseModel.CategoryResponse>?)
    : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Ids are stored as strings, so id 5 becomes "5", and every lookup must build the same string
     * form.
     */
    val selectedIds: HashSet<String> = HashSet()
    var listener: OnCategoryClickListener? = null

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    /**
     * Clears and refills the constructor's list instead of replacing it. If the adapter was built
     * with null, updates are ignored and the count stays 0.
     */
    fun updateCategories(categories: ArrayList<CategoryResponseModel.CategoryResponse>) {
        this.categories?.let {
            it.clear()
            it.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categoryResponse: CategoryResponseModel.CategoryResponse? =
            if (categories == null) null else (categories?.get(position))
        categoryResponse?.let {
            if (selectedIds.contains("" + it.id)) {
                holder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.lightblue
                    )
                )
            } else {
                holder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
            }
            holder.title.setText(it.name)
            ViewUtils.applyTextColor(holder.title, "#DE000000", "#000000")
            // The id is toggled before the listener runs, so the listener sees the updated
            // selectedIds. The card color only changes when this item is bound again.
            holder.itemView.setOnClickListener { v: View? ->
                if (selectedIds.contains("" + categoryResponse.id)) {
                    selectedIds.remove("" + categoryResponse.id)
                } else {
                    selectedIds.add("" + categoryResponse.id)
                }
                listener?.let {
                    it.onCategorySelected(categoryResponse)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false))
    }

    fun setInteractionListener(interactionListener: OnCategoryClickListener) {
        listener = interactionListener
    }

    inner class CategoryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cardView: androidx.cardview.widget.CardView = itemView.findViewById(R.id.cvCategory)
        val title: TextView = itemView.findViewById(R.id.heading)
    }

    interface OnCategoryClickListener {
        fun onCategorySelected(categoryResponse: CategoryResponseModel.CategoryResponse)
    }
}
