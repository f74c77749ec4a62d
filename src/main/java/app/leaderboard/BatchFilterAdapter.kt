/*
 * Backs a checkbox list of batches for a filter, keeping the chosen batch ids in a set kept apart
 * from the row list. Row taps, checkbox toggles and the bulk methods change that set, rebind rows
 * and then call notifySelectionChanged. That call tells the listener whether every shown batch is
 * chosen and how many ids the set holds. setBatches only swaps rows and leaves the set alone, so
 * ids from an earlier list stay selected.
 */
package app.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.base.NameId
import co.thanos.ykzsw.R

class BatchFilterAdapter : RecyclerView.Adapter<BatchFilterAdapter.BatchViewHolder>() {
    private val batches: ArrayList<NameId> = ArrayList()
    private var interaction: BatchFilterInteraction? = null

    /**
     * May hold ids that are not in the current batches, for example after setSelectedBatchIds, and
     * those still count toward the reported size.
     */
    private val selectedBatchIds: HashSet<Int> = HashSet()
    override fun getItemCount(): Int {
        return batches.size
    }

    /**
     * Each add or remove matches the existing membership, so the set is left as it is. The loop
     * only decides the all-selected flag, which stays true for an empty list.
     */
    fun notifySelectionChanged() {
        var isAllSelected = true
        for (nameIds in batches) {
            if (selectedBatchIds.contains(nameIds.id)) {
                selectedBatchIds.add(nameIds.id)
            } else {
                isAllSelected = false
                selectedBatchIds.remove(nameIds.id)
            }
        }
        interaction?.onAllSelectedChanged(isAllSelected)
        interaction?.onSelectedCountChanged(selectedBatchIds.size)
    }

    fun clearSelection() {
        selectedBatchIds.clear()
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes the selection.
     */
    fun getSelectedBatchIds(): HashSet<Int> {
        return selectedBatchIds
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val nameIds = batches[position]

        holder.nameView?.let {
            it.text = nameIds.name

            it.setOnClickListener {
                // Toggles from the checkbox's current state. The rebind from notifyItemChanged
                // then updates the box.
                if (holder.checkBox?.isChecked == false)
                    selectedBatchIds.add(nameIds.id)
                else
                    selectedBatchIds.remove(nameIds.id)
                notifyItemChanged(position)
                notifySelectionChanged()
            }
        }

        holder.checkBox?.let {
            // Detaching the listener first stops the programmatic isChecked below from firing a
            // listener left by an earlier bind of this recycled view, which would toggle another
            // batch's id.
            it.setOnCheckedChangeListener(null)
            it.isChecked = selectedBatchIds.contains(nameIds.id)

            it.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    selectedBatchIds.add(nameIds.id)
                else
                    selectedBatchIds.remove(nameIds.id)
                notifyItemChanged(position)
                notifySelectionChanged()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): BatchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_payment_filter_batch_item, parent, false)

        return BatchViewHolder(view)
    }

    fun selectAll() {
        for (nameIds in batches) {
            selectedBatchIds.add(nameIds.id)
        }
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedBatchIds.clear()
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    fun setBatches(data: List<NameId>) {
        batches.clear()
        batches.addAll(data)
        notifyDataSetChanged()
    }

    fun setInteraction(interaction: BatchFilterInteraction) {
        this.interaction = interaction
    }

    /**
     * Merges into the current selection rather than replacing it. It then sets each batch's own
     * selected flag from the merged set and refills the list with the same items in the same
     * order.
     */
    fun setSelectedBatchIds(selectedBatches : HashSet<Int>){
        selectedBatchIds.addAll(selectedBatches)
        val nameIdsList =  ArrayList<NameId>()
        nameIdsList.addAll(batches)
        for(item in nameIdsList){
            if(selectedBatchIds.contains(item.id)){
                item.setIsSelected(true)
            }
            else{
                item.setIsSelected(false)
            }
        }
        batches.clear()
        batches.addAll(nameIdsList)
        notifySelectionChanged()
        notifyDataSetChanged()
    }

    interface BatchFilterInteraction {
        fun onSelectedCountChanged(count: Int)
        fun onAllSelectedChanged(selected: Boolean)
    }

    class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView? = null
        /**
         * Nullable because findViewById returns null when the layout lacks the id; binding skips a
         * missing view.
         */
        var checkBox: CheckBox? = null

        init {
            nameView = itemView.findViewById(R.id.tv_batch_name)
            checkBox = itemView.findViewById(R.id.cb_batch)
        }
    }
}
