/*
 * Shows a vertical list of filter groups, each a header row with its own nested list of options,
 * and keeps the user's choices in the group models. Each header binds a GenericFiltersAdapter for
 * its options and registers this adapter as that inner adapter's listener. Option taps therefore
 * come back through onItemSelected and onRangeSelected, which write into the shared filters list.
 * Header taps and taps on the option below the header go to the OnFilterSelectListener given at
 * construction. The list stays empty until setFilters is called.
 */
package app.filters.generic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import app.chat.enums.AppHelper.QuestionType
import app.data.model.base.NameId
import co.thanos.ykzsw.R
class GenericFiltersAdapter2 (private val listener: OnFilterSelectListener) : RecyclerView.Adapter<GenericFiltersAdapter2.HeaderViewHolder>(),
        GenericFiltersAdapter.InteractionListener{

    private var filters = ArrayList<GenericFilterModel>()

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bindHeader(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_filter_header, parent, false))
    }

    /**
     * Radio groups keep at most one entry: the map is cleared before the new item is stored, so
     * picking id 4 after id 2 leaves only 4, and the selected flag is ignored. Check groups add or
     * remove by id. Any other type, range included, leaves the map unchanged. The header row is
     * then rebound so its inner list shows the new selection.
     */
    override fun onItemSelected(filterPos: Int, selectedItem: NameId, selected: Boolean) {

        //updating selected item for that particular filter
        if (filters[filterPos].type.equals("radio", true)) {

            //inorder to maintain only one item per filter for radio type
            filters[filterPos].selectedItems.clear()
            filters[filterPos].selectedItems[selectedItem.id] = selectedItem
        } else if (filters[filterPos].type.equals("check", true)) {

            //check the status if the item is selected update the map or remove from the map
            if (selected) filters[filterPos].selectedItems[selectedItem.id] = selectedItem
            else filters[filterPos].selectedItems.remove(selectedItem.id)
        }
        notifyItemChanged(filterPos)
    }

    /**
     * Stores the chosen and available bounds only for range groups; other types ignore the call.
     * No row is refreshed here; the values are read on the next bind through minSelected and
     * maxSelected.
     */
    override fun onRangeSelected(filterPos: Int, min: Int, max: Int, availableMin: Int, availableMax: Int) {
        if (filters[filterPos].type.equals("range", true)) {
            filters[filterPos].min = min
            filters[filterPos].max = max
            filters[filterPos].availableMin = availableMin
            filters[filterPos].availableMax = availableMax
        }
    }

    /**
     * Copies the given groups into the adapter's own list, so later changes to the caller's list
     * are not seen, and redraws every row.
     */
    fun setFilters(data: ArrayList<GenericFilterModel>) {
        this@GenericFiltersAdapter2.filters.clear()
        this@GenericFiltersAdapter2.filters.addAll(data)
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private val header: TextView = itemView.findViewById(R.id.tv_header)
        private val optionRight: TextView = itemView.findViewById(R.id.tv_option_header_right)
        private val optionBelow: TextView = itemView.findViewById(R.id.tv_option_header_below)
        private val filtersList: RecyclerView = itemView.findViewById(R.id.rv_filters)

        @SuppressLint("SetTextI18n")
        fun bindHeader(position: Int) {

            val filter = filters[position]

            header.text = filter.name
            optionRight.text = "SEE ALL"

            // "SEE ALL" appears only when the server count exceeds the options held. With count 12
            // and 5 options it shows; a null list counts as size 0.
            optionRight.visibility = if (filter.count > filter.list?.size ?: 0) View.VISIBLE else View.GONE

            optionRight.setOnClickListener { onFilterItemClick(position, filter, it) }

            // Nested scrolling is turned off so scrolling is left to the outer list.
            ViewCompat.setNestedScrollingEnabled(filtersList, false)

            optionBelow.setOnClickListener { onShowAllClick(it) }

            // The type match is case-sensitive, and any other string, such as "Radio", binds as
            // CHECK.
            filter.list?.let { list ->

                val filterType = when (filter.type) {
                    "check" -> QuestionType.CHECK
                    "radio" -> QuestionType.RADIO
                    "range" -> QuestionType.RANGE
                    else -> QuestionType.CHECK
                }

                // A new inner adapter is built on every bind and seeded from the model's stored
                // selection and range, so the model holds the record of what is chosen.
                val adapter = GenericFiltersAdapter(
                        position,
                        true,
                        filterType,
                        list,
                        listener = this@GenericFiltersAdapter2)

                adapter.addSelectedItems(filter.selectedItems)
                adapter.minSelected = filter.min
                adapter.maxSelected = filter.max

                filtersList.layoutManager = LinearLayoutManager(itemView.context)

                filtersList.adapter = adapter
            }
        }

        private fun onFilterItemClick(position: Int, filter: GenericFilterModel, v: View) {
            listener.onFilterClicked(position, filter)
        }

        private fun onShowAllClick(v: View) {
            listener.onShowAllClicked()
        }
    }

    /**
     * Callbacks to the screen: a header tap with the group's position and model, and a tap on the
     * option below the header.
     */
    interface OnFilterSelectListener {
        fun onFilterClicked(selectedFilterPos: Int, genericFilterModel: GenericFilterModel)
        fun onShowAllClicked()
    }
}
