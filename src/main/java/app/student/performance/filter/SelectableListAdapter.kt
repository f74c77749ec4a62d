/*
 * The adapter holds the full item list and a set of selected ids. Every selection change goes
 * through changed() or a row's checkbox listener, and both report the new count and whether
 * everything is selected to the one registered Callback. setItems drops selected ids that are no
 * longer present, and setSelectedIds accepts only ids found in the current items, so the set stays
 * a subset of the items' ids.
 */
package app.student.performance.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thanos.ykzsw.R

/**
 * A checkable list of filter items (batches or courses) for the filter sheet: the first five
 * until "view more" is toggled, with the selection kept by item id.
 */
class SelectableListAdapter : RecyclerView.Adapter<SelectableListAdapter.ItemHolder>() {

    interface Callback {
        fun onAllSelectedChanged(allSelected: Boolean)
        fun onCountChanged(count: Int)
    }

    private val items = ArrayList<MyBottomSheetDTO>()
    private val selected = LinkedHashSet<Int>()
    private var callback: Callback? = null
    private var showingAll = false

    fun setItems(list: List<MyBottomSheetDTO>) {
        items.clear()
        items.addAll(list)
        // This keeps the selection in step with the new list without telling the callback. For
        // example, selected {1, 4} with new ids [1, 2, 3] leaves {1}.
        selected.retainAll(items.map { it.id })
        notifyDataSetChanged()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Returns a copy, so a caller changing it does not change the adapter's selection.
     */
    fun selectedIds(): Set<Int> = HashSet(selected)

    fun setSelectedIds(ids: Set<Int>) {
        selected.clear()
        selected.addAll(ids.filter { id -> items.any { it.id == id } })
        changed()
    }

    /**
     * An empty list never counts as all selected.
     */
    fun isAllSelected(): Boolean = items.isNotEmpty() && selected.size == items.size

    fun selectAll() {
        selected.addAll(items.map { it.id })
        changed()
    }

    fun deselectAll() {
        selected.clear()
        changed()
    }

    fun clearAll() {
        selected.clear()
        showingAll = false
        changed()
    }

    fun toggleViewMore() {
        showingAll = !showingAll
        notifyDataSetChanged()
    }

    private fun changed() {
        notifyDataSetChanged()
        callback?.onCountChanged(selected.size)
        callback?.onAllSelectedChanged(isAllSelected())
    }

    /**
     * When collapsed, at most five rows show: 8 items give 5 rows and 3 items give 3. selectAll
     * still selects items in rows that are hidden.
     */
    override fun getItemCount(): Int = if (showingAll) items.size else minOf(items.size, 5)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_payment_filter_batch_item, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // The old listener is removed before isChecked is set. Otherwise a recycled holder's
        // listener would take the bind for a tap and change the selection of the item it showed
        // before.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = selected.contains(item.id)
        holder.check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selected.add(item.id) else selected.remove(item.id)
            callback?.onCountChanged(selected.size)
            callback?.onAllSelectedChanged(isAllSelected())
        }
        // Tapping anywhere on the row toggles the checkbox, which runs the listener above.
        holder.itemView.setOnClickListener { holder.check.toggle() }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val check: CheckBox = itemView.findViewById(R.id.cb_batch)
        val name: TextView = itemView.findViewById(R.id.tv_batch_name)
    }
}
