/*
 * Shows a checkbox list of batches for a filter and tracks the chosen batch ids in a set kept
 * apart from the batch objects. Tapping a name or a checkbox flips that id in the set, rebinds the
 * row and calls updateSelectionState, which tells the SelectionListener whether every batch is
 * selected and how many ids are chosen. selectAll, deselectAll and clearSelection change the set
 * in bulk and report the same way. setSelectedBatches merges in a prior selection and reorders the
 * list, and only five rows show until toggleExpanded.
 */
package app.ui.common.userprofile.assignment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.bottomSheet.MyBottomSheetDTO
import co.thanos.ykzsw.R

@SuppressLint("UseSparseArrays")
class BatchFilterAdapter : RecyclerView.Adapter<BatchFilterAdapter.BatchViewHolder>() {

    private var batches: MutableList<MyBottomSheetDTO> = mutableListOf()
    /**
     * Source of truth for checkbox state: onBindViewHolder reads it, and getSelectedBatchIds
     * returns this same set.
     */
    private val selectedBatchIds = HashSet<Int>()
    private val selectedNames = HashSet<String>()
    private var isExpanded = false
    private var selectionListener: SelectionListener? = null

    class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox? = itemView.findViewById(R.id.cb_batch)
        val nameView: TextView? = itemView.findViewById(R.id.tv_batch_name)
    }

    interface SelectionListener {
        fun onSelectionCountChanged(count: Int)
        fun onAllSelectionChanged(isAllSelected: Boolean)
    }

    fun setInteractionListener(interaction: SelectionListener) {
        selectionListener = interaction
    }

    fun setSelectedBatches(selectedBatches: HashSet<Int>) {
        // Adds to the current selection rather than replacing it.
        selectedBatchIds.addAll(selectedBatches)
        val newBatches = ArrayList<MyBottomSheetDTO>().apply { addAll(this@BatchFilterAdapter.batches) }
        for (batch in newBatches) {
            if (selectedBatchIds.contains(batch.id)) {
                batch.setIsSelected(true)
            } else {
                batch.setIsSelected(false)
            }
        }
        // Sort by name, then move selected batches to the top
        newBatches.sortWith { a, b -> a.name.toLowerCase().compareTo(b.name.toLowerCase()) }
        // Both sorts are stable, so the second keeps alphabetical order within each group:
        // selected b and c with unselected A come out as b, c, A.
        newBatches.sortWith { a, b -> b.isSelected().compareTo(a.isSelected()) }
        batches.clear()
        batches.addAll(newBatches)
        setBatches(newBatches)
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun toggleExpanded() {
        isExpanded = !isExpanded
        notifyDataSetChanged()
    }

    // While collapsed, at most five batches are shown
    override fun getItemCount(): Int = if (batches.size > 5) if (isExpanded) batches.size else 5 else batches.size

    /**
     * The add and remove calls leave the set unchanged, since each runs only when the id is
     * already present or already absent. The result is whether every batch id is selected; it
     * stops at the first one that isn't and is true for an empty list.
     */
    fun updateSelectionState() {
        val isAllSelected = batches.all { it ->
            if (selectedBatchIds.contains(it.id)) {
                selectedBatchIds.add(it.id)
                true
            } else {
                selectedBatchIds.remove(it.id)
                return@all false
            }
        }
        println(" isAllSelected $isAllSelected")
        selectionListener?.onAllSelectionChanged(isAllSelected)
        // The count is the size of the whole set, which can include ids merged in by
        // setSelectedBatches that match no current batch.
        selectionListener?.onSelectionCountChanged(selectedBatchIds.size)
    }

    fun clearSelection() {
        println(" clearBatchIds ")
        selectedBatchIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun getSelectedBatchIds(): HashSet<Int> = selectedBatchIds

    fun isExpanded(): Boolean = isExpanded

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        holder.nameView?.let {
            it.text = batch.name
            it.setOnClickListener {
                val checkBox = holder.checkBox
                // A name tap toggles based on the checkbox's current state, and notifyItemChanged
                // then rebinds the row so the checkbox shows the new set contents.
                if (checkBox?.isChecked == false) {
                    selectedBatchIds.add(batch.id)
                } else {
                    selectedBatchIds.remove(batch.id)
                }
                notifyItemChanged(position)
                updateSelectionState()
            }
        }

        holder.checkBox?.let { checkBox ->
            checkBox.setOnCheckedChangeListener(null)
            // The previous listener was cleared just above, so setting the state of a recycled row
            // does not fire the old batch's callback and alter the set.
            checkBox.isChecked = selectedBatchIds.contains(batch.id)
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedBatchIds.add(batch.id)
                } else {
                    selectedBatchIds.remove(batch.id)
                }
                notifyItemChanged(position)
                updateSelectionState()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_payment_filter_batch_item, parent, false)
        return BatchViewHolder(view)
    }

    fun selectAll() {
        for (batch in batches) {
            selectedBatchIds.add(batch.id)
        }
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedBatchIds.clear()
        updateSelectionState()
        notifyDataSetChanged()
    }

    fun setBatches(data: List<MyBottomSheetDTO>) {
        batches.clear()
        batches.addAll(data)
        notifyDataSetChanged()
    }
}
