/*
 * Shows a batch's co-owner settings as labelled on/off switches and reports each user toggle to a
 * SettingsListener. onBindViewHolder sets each switch from the model's value, then attaches a
 * listener that routes changes through onSwitchChanged. onSwitchChanged writes 1 or 0 back into
 * that same model object and then notifies the listener. A shared status field, changed through
 * setStatus, disables every switch while it equals 1.
 */
package batch.settings.ui

import android.annotation.SuppressLint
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
import app.data.model.batch.list.BatchCoownerSettingsModel
import app.ui.tutor.batchdetails.settings.BatchSettingsActivity
import co.thanos.ykzsw.R

class BatchSettingsAdapter(val context: Context, val batchSettingsList: ArrayList<BatchCoownerSettingsModel>, private val batchSettingsListner: SettingsListener): RecyclerView.Adapter<BatchSettingsAdapter.SettingsViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Switches are enabled for any value except 1; setStatus is the only writer.
     */
    private var status = 0

    override fun getItemCount(): Int {
         return batchSettingsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        return SettingsViewHolder(inflater.inflate(R.layout.item_batch_tabs, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val itemData = batchSettingsList[position]
        holder.let {
            it.toggleSwitch.visibility = View.VISIBLE
            it.iconView.visibility = View.GONE
            it.labelView.text = itemData.name
            // A recycled holder still carries the listener of its previous item, so it is removed
            // before isChecked is set; otherwise setting the state would fire onSwitchChanged for
            // the wrong row.
            it.toggleSwitch.setOnCheckedChangeListener(null)
            // Only 1 counts as on: a value of 0, 2 or any other number shows the switch off.
            it.toggleSwitch.isChecked = itemData.value == 1
            it.labelView.setTextColor(context.resources.getColor(R.color.black))
            it.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchChanged(itemData, position, buttonView, isChecked)
            }
            it.toggleSwitch.isEnabled = status != 1
        }
    }

    private fun onSwitchChanged(dataItem: BatchCoownerSettingsModel, position: Int, buttonView: CompoundButton?, isChecked: Boolean) {
        // When hosted by BatchSettingsActivity and its ud() returns false, the toggle is dropped
        // and the model and listener are left untouched. Any other context skips this check.
        if(context is BatchSettingsActivity){
            if (!context.ud()) {
                return
            }
        }
        if (isChecked) {
            dataItem.setValue(1)
        } else {
            dataItem.setValue(0)
        }
        batchSettingsListner.onSettingChanged(batchSettingsList[position])
    }


    fun setStatus(status: Int) {
        this.status = status
        // Rebinds every row so the new enabled state reaches switches already on screen.
        notifyDataSetChanged()
    }

    inner class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout: LinearLayout = itemView.findViewById(R.id.ll_batch_tabs_parent)
        val labelView: TextView = itemView.findViewById(R.id.tv_batch_tabs_label)
        val indicatorView: View = itemView.findViewById(R.id.v_batch_tabs_indicator)
        val iconView: ImageView = itemView.findViewById(R.id.iv_batch_tabs_icon)
        val toggleSwitch: Switch = itemView.findViewById(R.id.switch_batch_tab)

        init {
            parentLayout.setBackgroundResource(R.drawable.shape_rectangle_elevated)
            itemView.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
            }
        }
    }


    interface SettingsListener {
        fun onSettingChanged(item: BatchCoownerSettingsModel)
    }
}
