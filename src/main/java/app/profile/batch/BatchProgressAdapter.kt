/*
 * Shows batch progress items in a RecyclerView, creating each holder from one item layout with the
 * adapter's showActions flag and binding it with its item and the current listener.
 */
package app.profile.batch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.model.studentprofile.batch.BatchProgressModel
import co.thanos.ykzsw.R

class BatchProgressAdapter(private val showActions: Boolean) : RecyclerView.Adapter<BatchViewHolder>() {

    private var callback: Listener? = null

    private val items = arrayListOf<BatchProgressModel>()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: BatchViewHolder, position: Int) {
        viewHolder.bind(items[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        return BatchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_batch_item, parent, false), showActions)
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list,
     * then redraws every row.
     */
    fun updateItems(items: ArrayList<BatchProgressModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Rows bound before this call hold a null callback until they are bound again.
     */
    fun setCallback(callback: Listener) {
        this.callback = callback
    }


    interface Listener {
        fun onBatchActionRequested(reqType: Int, actionType: String, actionValue: Int, jsonSource: String)
        fun onBatchSelected(selected: Boolean, batchId: String)
    }

}
