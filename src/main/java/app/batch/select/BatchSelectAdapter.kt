/*
 * Shows batches as rows with a name and a round indicator that the user switches on or off. The
 * selection state lives on the BatchList items themselves, so the caller's list reflects every
 * change. Tapping an indicator flips one item, and selectAll sets every item. Both then refresh
 * the whole list, which re-binds each row and redraws its indicator.
 */
package app.batch.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ErrorLogger
import app.data.model.batch.list.BatchList
import co.thanos.ykzsw.R

class BatchSelectAdapter(var context: Context, var batchList: ArrayList<BatchList>) : RecyclerView.Adapter<BatchSelectAdapter.BatchViewHolder>() {

    private var inflater: LayoutInflater? = LayoutInflater.from(context)


    /**
     * Views are recycled, so both branches must set the background; otherwise a reused row would
     * keep the indicator of the item it showed before.
     */
    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batchList[position]
        holder.nameView.text = batch.name
        if (batch.isSelected) {
            holder.selectedLayout.setBackgroundDrawable(ErrorLogger.getDrawable(R.drawable.shape_circle_filled_green,context))
        } else {
            holder.selectedLayout.setBackgroundDrawable(ErrorLogger.getDrawable(R.drawable.shape_circle_filled_white_gray_outline, context))
        }

        // The click handler captures the batch for this position and is set again on each bind, so
        // a recycled view always toggles the item it now shows.
        holder.selectedLayout.setOnClickListener { view ->
            toggleBatchSelected(batch, this, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        return BatchViewHolder(inflater!!.inflate(R.layout.item_select_single, parent, false))
    }

    private fun toggleBatchSelected(batch: BatchList, adapter: BatchSelectAdapter, view: View) {
        // This flips the flag on the shared item, so the caller's batchList sees the change;
        // notifyDataSetChanged then re-binds every row, not just the tapped one.
        batch.isSelected = !batch.isSelected
        adapter.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return batchList.size
    }

    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val selectedLayout = itemView.findViewById<RelativeLayout>(R.id.rl_selected)

        init {
            itemView.setOnClickListener { view -> onItemClicked(this, view) }
        }

        // Row clicks do nothing; selection is toggled through the indicator.
        private fun onItemClicked(holder: BatchSelectAdapter.BatchViewHolder, view: View) {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
        }
    }

    /**
     * Gives every item the same state; for example, false clears all marks. With an empty list,
     * only the refresh happens.
     */
    fun selectAll(selected: Boolean) {
        for(b in batchList) {
            b.isSelected = selected
        }
        notifyDataSetChanged()
    }
}
