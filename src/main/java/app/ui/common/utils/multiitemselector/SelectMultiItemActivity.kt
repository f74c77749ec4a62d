/*
 * Reads the Selectable entries of the incoming list and keeps the picked ones as positions in a
 * set. Each row tap toggles its position in that set. On Done, the picked items go back with
 * RESULT_OK in list order. Rows whose item already reports isSelected start out picked.
 */
package app.ui.common.utils.multiitemselector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.base.Selectable
import co.thanos.ykzsw.R

/**
 * Picks several items from the list it is given ("param_selectable_list") and hands the picked
 * ones back as "param_selected_items".
 */
class SelectMultiItemActivity : BaseActivity() {

    private val items = ArrayList<Selectable>()
    /**
     * Holds positions into items, not the items themselves; the LinkedHashSet keeps tap order,
     * which the Done handler re-sorts.
     */
    private val selected = LinkedHashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_multi_item)
        intent.getParcelableArrayListExtra<Parcelable>(PARAM_SELECTABLE_LIST)?.forEach { item ->
            if (item is Selectable) {
                // Uses items.size before the add, so positions count only Selectable entries: with
                // input [A, x, B], where x is not Selectable, B gets position 1.
                if (item.isSelected) selected.add(items.size)
                items.add(item)
            }
        }
        findViewById<RecyclerView>(R.id.rv_items).apply {
            layoutManager = LinearLayoutManager(this@SelectMultiItemActivity)
            adapter = ItemsAdapter()
        }
        findViewById<View>(R.id.tv_done).setOnClickListener {
            val picked = ArrayList<Parcelable>()
            // Sorting restores list order whatever the tap order: tapping row 4 and then row 1
            // returns items 1 and 4 in that order.
            selected.sorted().forEach { picked.add(items[it]) }
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PARAM_SELECTED_ITEMS, picked))
            finish()
        }
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_single, parent, false)) {}

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = items[position].itemName
            holder.itemView.findViewById<View>(R.id.rl_selected).isSelected = selected.contains(position)
            holder.itemView.setOnClickListener {
                val at = holder.adapterPosition
                // remove returns false when the position was not picked, so this one line toggles
                // a position in or out.
                if (!selected.remove(at)) selected.add(at)
                notifyItemChanged(at)
            }
        }
    }

    companion object {
        const val PARAM_SELECTABLE_LIST = "param_selectable_list"
        const val PARAM_SELECTED_ITEMS = "param_selected_items"
    }
}
