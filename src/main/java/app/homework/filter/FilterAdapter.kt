/*
 * Shows status filters as single-choice radio buttons, tracks the chosen index and reports it to
 * the listener. A tap on a row and a call to selectPosition both do the same steps: set
 * selectedPosition, call the listener with that index, then rebind every row so only that index is
 * checked.
 */
package app.homework.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.data.model.homework.StatusFilterModel
import co.thanos.ykzsw.R

class FilterAdapter(private val filters: ArrayList<StatusFilterModel>, val listener: OnFilterSelectedListener) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var selectedPosition = 0
        private set

    /**
     * Returns null for an empty list; otherwise returns the item at selectedPosition, which starts
     * at 0.
     */
    fun getSelectedFilter(): StatusFilterModel? {
        return if (filters.size > 0) {
            filters[selectedPosition]
        } else {
            null
        }
    }

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val model = filters[position]
        holder.radioButton.text = model.value
        holder.radioButton.isChecked = selectedPosition == position
        // The handler captures the position it was bound with, and notifyDataSetChanged redraws
        // all rows so the previously checked button is cleared.
        holder.radioButton.setOnClickListener {
            selectedPosition = position
            listener.onFilterSelected(position)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_radio, parent, false)
        return FilterViewHolder(binding)
    }

    /**
     * Lets code set the choice without a tap; the listener is called even if the position has not
     * changed.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        listener.onFilterSelected(position)
        notifyDataSetChanged()
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_item)
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(position: Int)
    }
}
