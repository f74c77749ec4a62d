/*
 * Shows header and content rows in a RecyclerView, mapping each row's ViewType order to a
 * view-type int and back to the matching view holder. Every holder binds its row with the shared
 * interaction listener.
 */
package app.batch.test.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TestListAdapter(
    var data: MutableList<ListItem>,
    val interactionListener: TestListInteractionListener
) : RecyclerView.Adapter<BaseTestViewHolder>() {

    override fun getItemCount(): Int = data.size

    /**
     * The enum's order value serves as RecyclerView's view-type int, which onCreateViewHolder maps
     * back to a holder.
     */
    override fun getItemViewType(position: Int) = data[position].viewType.order

    override fun onBindViewHolder(holder: BaseTestViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item, interactionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTestViewHolder {
        return when (viewType) {
            ViewType.Header.order -> TestHeaderViewHolder.create(parent)
            ViewType.Content.order -> TestViewHolder.create(parent)
            else -> {
                // Only the two declared ViewType orders are valid here.
                throw IllegalStateException("Unknown ViewType Received $viewType")
            }
        }
    }

    /**
     * Replaces the contents of the same list in place and redraws every row.
     */
    fun submitList(newDataSet: List<ListItem>) {
        data.clear()
        data.addAll(newDataSet)
        notifyDataSetChanged()
    }

}
