/*
 * Adapter for a searchable multi-select list that keeps the full data, a filtered copy that is
 * displayed, and a map of selected items keyed by item id. The constructor seeds the map from
 * items already marked selected, then runs an empty filter so every item shows. Each bind reads
 * the checked state from the map and gives the row a listener that writes checkbox changes back
 * into it. This lets a selection survive filtering and view recycling.
 */
package app.ui.multiselect

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.Selectable
import co.thanos.ykzsw.R
import java.util.ArrayList
import java.util.HashMap

class MultiSelectAdapter(private var data: ArrayList<Selectable>) :
    RecyclerView.Adapter<SelectableViewHolder>() {

    /**
     * Selection lives here, apart from the displayed list, so it stays intact when filter changes
     * which rows exist.
     */
    private var selectedById: HashMap<String, Selectable> = HashMap()
    private var filteredData: ArrayList<Selectable> = ArrayList()
    private var listener: FilterCountListener? = null

    /**
     * listener is still null at this point, because setListener can only be called after
     * construction, so the count from this first filter is never reported.
     */
    init {
        for (item in data) {
            if (item.isSelected) {
                // When two already-selected items share an id, the first one stays in the map.
                if (!selectedById.containsKey(item.getItemId())) {
                    selectedById[item.getItemId()] = item
                }
            }
        }
        filter("")
    }

    override fun getItemCount(): Int {
        return filteredData.size
    }

    /**
     * Overwrites any entry with the same id. It does not rebind rows, so visible checkboxes change
     * only on the next bind or filter.
     */
    fun addSelectedItems(items: ArrayList<Selectable>) {
        for (item in items) {
            selectedById[item.getItemId()] = item
        }
    }

    /**
     * Keeps items whose name contains the query, ignoring case; for example, "ar" keeps "Mark" and
     * "Arun". An empty query restores the whole list, and data itself is never changed.
     */
    fun filter(query: String) {
        if (TextUtils.isEmpty(query)) {
            filteredData.clear()
            filteredData.addAll(data)
        } else {
            filteredData.clear()
            for (item in data) {
                if (item.getItemName().contains(query, true)) {
                    filteredData.add(item)
                }
            }
        }
        listener?.onCountChanged(filteredData.size)
        notifyDataSetChanged()
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller alter which rows bind
     * as checked.
     */
    fun getSelectedItems(): HashMap<String, Selectable> {
        return selectedById
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        // The checked state is looked up by id, not taken from the item's isSelected, so it stays
        // correct after filtering shifts positions.
        val checked = selectedById.containsKey(filteredData[position].getItemId())
        // Writes checkbox changes into the map only; the item's own isSelected is left unchanged.
        val listener = object : SelectionListener {
            override fun onSelectionChanged(selectable: Selectable, selected: Boolean) {
                if (selected) {
                    getSelectedItems()[selectable.getItemId()] = selectable
                } else {
                    getSelectedItems().remove(selectable.getItemId())
                }
            }
        }
        holder.bind(filteredData[position], checked, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_multiple_selectable_item_with_image, parent, false)
        return SelectableViewHolder(view)
    }

    fun setListener(listener: FilterCountListener) {
        this.listener = listener
    }

    interface FilterCountListener {
        fun onCountChanged(count: Int)
    }
}
