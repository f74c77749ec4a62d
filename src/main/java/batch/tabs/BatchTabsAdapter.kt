/*
 * Lists a batch's tabs with on/off switches and lets the user drag rows to reorder them, changing
 * the backing list in place. Binding writes the shown state back into each model, and onTabToggled
 * records later toggles and logs an analytics event. onItemMove and onItemSelected are driven by
 * an item-touch helper: the first moves a model between indices, the second shows or hides a drag
 * handle on the held row. getTabList hands back the mutated list so the caller can read the final
 * order and flags.
 */
package batch.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.touch.ItemTouchHelperAdapter
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import co.thanos.ykzsw.R

class BatchTabsAdapter(val context: Context, val batchtabs: ArrayList<BatchTabsModel>) : RecyclerView.Adapter<BatchTabsAdapter.TabViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Last non-null holder passed to onItemSelected, kept so a call with a null holder can still
     * reset that row.
     */
    private var holder: RecyclerView.ViewHolder? = null
    /**
     * Only the exact value "ONLINE" changes the analytics label; any other value logs the offline
     * event.
     */
    var  batchType : String = "OFFLINE"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_batch_tabs, parent, false))
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val model: BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel = batchtabs[position]
        holder.let {
            it.toggleSwitch.setOnCheckedChangeListener(null)
            // A null flag counts as on, as does any non-zero value: null or 2 shows checked, 0
            // shows unchecked.
            it.toggleSwitch.isChecked = model.isActive()?.let { it != 0 } ?: kotlin.run { true }
            // A row whose id is Int.MAX_VALUE is dimmed, disabled and has no switch or toggle
            // listener, so its flag is never changed here.
            if (model.getId() == Int.MAX_VALUE) {
                it.parentLayout.isEnabled = false
                it.parentLayout.alpha = 0.5f
                it.toggleSwitch.visibility = View.GONE
            } else {
                it.parentLayout.isEnabled = true
                it.parentLayout.alpha = 1f
                it.toggleSwitch.visibility = View.VISIBLE
                it.iconView.visibility = View.GONE
                // Set after the switch is set above; the shown state is written back into the
                // model here.
                model.setActive(if (it.toggleSwitch.isChecked) 1 else 0)
                it.toggleSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    onTabToggled(it.adapterPosition, buttonView, isChecked)
                }

            }

            it.labelView.isAllCaps = true
            it.labelView.text = model.getLabel()
        }
    }

    private fun onTabToggled(position: Int, buttonView: CompoundButton?, isChecked: Boolean) {
        if(batchType == "ONLINE"){
            AppHelper.trackEvent(context, "Edit tabs click - online")
        }
        else{
            AppHelper.trackEvent(context, "Edit tabs click - offline")
        }
        if (isChecked) {
            batchtabs[position].setActive(1)
        }
        else{
            batchtabs[position].setActive(0)
        }
    }

    override fun getItemCount(): Int {
        return batchtabs.size
    }

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: LinearLayout = itemView.findViewById(R.id.ll_batch_tabs_parent)
        val labelView: TextView = itemView.findViewById(R.id.tv_batch_tabs_label)
        val indicatorView: View = itemView.findViewById(R.id.v_batch_tabs_indicator)
        val iconView: ImageView = itemView.findViewById(R.id.iv_batch_tabs_icon)
        val toggleSwitch: Switch = itemView.findViewById(R.id.switch_batch_tab)

        init {
            parentLayout.setBackgroundResource(R.drawable.shape_rectangle_elevated)
        }
    }

    /**
     * The same holder means no move. Otherwise the model is removed and reinserted at the target's
     * index: moving 0 to 2 in [A, B, C] gives [B, C, A].
     */
    override fun onItemMove(fromPosition: RecyclerView.ViewHolder, toPosition: RecyclerView.ViewHolder): Boolean {
        val model: BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel = batchtabs[fromPosition.adapterPosition]
        if (fromPosition == toPosition) {
            return true
        }
        batchtabs.removeAt(fromPosition.adapterPosition)
        batchtabs.add(toPosition.adapterPosition, model)
        notifyItemMoved(fromPosition.adapterPosition, toPosition.adapterPosition)
        return true
    }

    override fun onItemSelected(holder: RecyclerView.ViewHolder?, actionState: Int) {

          if (holder != null) {
            this.holder = holder
        }
        // Uses the last dragged holder, so the handle is hidden again when the drag ends
        val itemView = this.holder!!.itemView
        // Action state 0 is the idle state, reached when the drag ends; any other state shows the
        // hamburger icon and indicator as a drag handle.
        if (actionState == 0) {
            itemView.findViewById<View>(R.id.v_batch_tabs_indicator).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_batch_tabs_icon).visibility = View.GONE
            return
        }
        itemView.findViewById<ImageView>(R.id.iv_batch_tabs_icon).setImageResource(R.drawable.ic_hamburger_menu)
        itemView.findViewById<View>(R.id.v_batch_tabs_indicator).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.iv_batch_tabs_icon).visibility = View.VISIBLE
    }

    fun getTabList(): ArrayList<BatchTabsModel> {
        // Returns the adapter's own list, so it reflects every move and toggle made so far.
        return batchtabs
    }
}
