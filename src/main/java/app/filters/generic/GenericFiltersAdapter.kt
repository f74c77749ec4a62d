/*
 * Renders the options of one filter in a RecyclerView as check boxes, radio buttons or a range
 * slider. The widget is chosen for the whole list by filterType, not per row. Selections live in
 * selectedItems keyed by item id, and the range lives in minSelected and maxSelected. Each user
 * change is reported through InteractionListener with filterPosition, so the receiver knows which
 * filter changed. Each bind method detaches the widget's change listener before setting its state,
 * so rebinding a recycled row reports nothing.
 */
package app.filters.generic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.chat.enums.AppHelper

import app.data.model.base.NameId
import co.thanos.ykzsw.R

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar

class GenericFiltersAdapter(
    var filterPosition: Int,
    var multiSelect: Boolean,
    var filterType: AppHelper.QuestionType,
    var items: ArrayList<NameId>,
    var listener: InteractionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last range picked on any range row, shared by all rows of this adapter. Binding uses it as
     * the slider start values, so a rebind keeps the user's choice.
     */
    var minSelected = 0
    var maxSelected = 0

    /**
     * Chosen options keyed by NameId.id. A row shows as selected when its id is a key here.
     */
    var selectedItems: HashMap<Int, NameId> = HashMap()

    /**
     * Merges into the current map without clearing it: matching ids are replaced, other entries
     * stay, and a null map is ignored.
     */
    fun addSelectedItems(selectedItems: HashMap<Int, NameId>?) {
        selectedItems?.forEach {
            this.selectedItems[it.key] = it.value
        }
    }

    /**
     * Changes the items list in place, clearing it first only when clear is true, then redraws
     * every row.
     */
    fun updateItems(clear: Boolean, items: ArrayList<NameId>) {
        if (clear) this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (filterType) {
            AppHelper.QuestionType.CHECK -> {
                bindCheckBox(holder, position)
            }

            AppHelper.QuestionType.RADIO -> {
                bindRadio(holder, position)
            }

            AppHelper.QuestionType.RANGE -> {
                bindRange(holder, position)
            }
        }

    }

    /**
     * The viewType argument is ignored, so every row uses the layout for filterType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (filterType) {
            AppHelper.QuestionType.CHECK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox, parent, false)
                CheckBoxHolder(view)
            }

            AppHelper.QuestionType.RADIO -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_radio, parent, false)
                RadioHolder(view)
            }

            AppHelper.QuestionType.RANGE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_range, parent, false)
                RangeHolder(view)
            }
        }
    }

    private fun bindCheckBox(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as CheckBoxHolder)
        val item = items[position]
        val selected = selectedItems.containsKey(item.id)
        viewHolder.label.text = item.name


        // Toggling the box here fires its change listener, which notifies the listener.
        viewHolder.container.setOnClickListener {
            viewHolder.checkBox.isChecked = !viewHolder.checkBox.isChecked
        }

        // A recycled holder still carries the listener bound for its previous item. Setting
        // isChecked with that listener attached would add or remove that other item and notify the
        // listener.
        viewHolder.checkBox.setOnCheckedChangeListener(null)
        viewHolder.checkBox.isChecked = selected
        viewHolder.checkBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                selectedItems[item.id] = item
            } else {
                selectedItems.remove(item.id)
            }
            listener.onItemSelected(filterPosition, item, isChecked)
        }

    }

    private fun bindRadio(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as RadioHolder)
        val item = items[position]
        viewHolder.label.text = item.name

        viewHolder.container.setOnClickListener {
            // Only one entry is kept, which gives single choice. Checking the button fires its
            // change listener, which notifies the listener and refreshes the other rows.
            selectedItems.clear()
            selectedItems[item.id] = item
            // If the button is already checked, its state does not change, so no change event
            // fires and the listener is not called again.
            viewHolder.radioButton.isChecked = true
        }
        // Detached first for the same reason as in bindCheckBox.
        viewHolder.radioButton.setOnCheckedChangeListener(null)
        viewHolder.radioButton.isChecked = selectedItems.containsKey(item.id)
        // Unchecking is ignored here. A radio row loses its selection only when another row
        // empties the map and notifyDataSetChanged rebinds this row unchecked.
        viewHolder.radioButton.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                selectedItems.clear()
                selectedItems[item.id] = item
                listener.onItemSelected(filterPosition, item, viewHolder.radioButton.isChecked)
                notifyDataSetChanged()
            }
        }


    }

    @SuppressLint("SetTextI18n")
    private fun bindRange(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as RangeHolder)
        val item = items[position]
        var availableMin = 0
        var availableMax = 0

        // The item name holds the range bounds as "min,max"
        item.name.run {
            // For example, "100,5000" gives availableMin 100 and availableMax 5000. Without a
            // comma both stay 0, parts after the second are ignored, and toInt throws on a part
            // that is not an integer.
            if (contains(",")) {
                val parts = split(",")
                availableMin = parts[0].toInt()
                availableMax = parts[1].toInt()
            }
        }

        viewHolder.seekBar.setMinValue(availableMin)
        viewHolder.seekBar.setMaxValue(availableMax)
        // Start values come from the adapter-wide fields, so after a rebind the thumbs return to
        // the last picked range. Both are 0 until the user moves a thumb.
        viewHolder.seekBar.setMinStartValue(minSelected)
        viewHolder.seekBar.setMaxStartValue(maxSelected)

        viewHolder.seekBar.apply()

        viewHolder.seekBar.setOnRangeSeekbarChangeListener { minValue: Number?, maxValue: Number? ->
           if (minValue != null && maxValue != null) {
               minSelected = minValue.toInt()
               maxSelected = maxValue.toInt()
               // The header is written only here, so it changes only once the user moves a thumb.
               // For 500 and 2000 it reads as <symbol>500 - <symbol>2000, where the symbol is the
               // rupee_symbol string.
               viewHolder.header.text =
                   "${holder.itemView.context.getString(R.string.rupee_symbol)}$minSelected - ${holder.itemView.context.getString(R.string.rupee_symbol)}${maxSelected}"
               listener.onRangeSelected(filterPosition, minSelected, maxSelected, availableMin, availableMax)
           }
        }

    }


    inner class CheckBoxHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tvItemName)
        val checkBox: CheckBox = itemView.findViewById(R.id.cbItem)
        val container: LinearLayout = itemView.findViewById(R.id.llItem)
    }

    inner class RadioHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tv_option_select)
        val radioButton: RadioButton = itemView.findViewById(R.id.rb_option_select)
        val container: LinearLayout = itemView.findViewById(R.id.ll_option_select)
    }

    inner class RangeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.tvHeader)
        val seekBar: CrystalRangeSeekbar = itemView.findViewById(R.id.rangeSlider)
    }

    /**
     * position in both methods is the adapter's filterPosition, not the row index. For radio rows,
     * isChecked is always true.
     */
    interface InteractionListener {
        fun onItemSelected(position: Int, item: NameId, isChecked: Boolean)
        fun onRangeSelected(position: Int, min: Int, max: Int, availableMin: Int, availableMax: Int)
    }
}
