/*
 * A RecyclerView adapter over Selectable items that tracks a single selection by itemId in
 * selectedId. The selection starts from the items' isSelected flags. A tap stores the item's id,
 * rebinds every row so only rows with that id show rl_selected, and then passes the id to the
 * listener.
 */
package app.ui.common.videostore.editCourse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.Selectable
import co.thanos.ykzsw.R

/**
 * A list of items of which one is picked by a tap; the picked item is ticked and its id goes to the
 * listener.
 */
class SelectSingleItemAdapterNew(
    private val context: Context?,
    private val items: ArrayList<out Selectable>,
    private val isCreate: Boolean,
    private val listener: ItemSelectListener
) : RecyclerView.Adapter<SelectSingleItemAdapterNew.ItemViewHolder>() {

    fun interface ItemSelectListener {
        fun onItemSelected(itemId: String)
    }

    /**
     * When several items are flagged, only the first counts. When none are, this is null and no
     * row is ticked.
     */
    private var selectedId: String? = items.firstOrNull { it.isSelected }?.itemId

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_single, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.itemName
        // INVISIBLE rather than GONE keeps the tick's space, so rows do not shift. Items that
        // share an id are all ticked.
        holder.selected.visibility = if (item.itemId == selectedId) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            selectedId = item.itemId
            // Every row is rebound because the position of the previously ticked row is not kept.
            notifyDataSetChanged()
            listener.onItemSelected(item.itemId)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val selected: View = itemView.findViewById(R.id.rl_selected)
    }
}
