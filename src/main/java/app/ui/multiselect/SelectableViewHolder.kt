/*
 * Shows one selectable row with a name and a checkbox. A tap anywhere on the row flips the
 * checkbox, and the change listener installed by bind passes the new state to the
 * SelectionListener. bind clears the old listener before restoring the checked state, so recycling
 * a row does not report a change for the item it showed before.
 */
package app.ui.multiselect

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.Selectable
import co.thanos.ykzsw.R

class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var checkBox: CheckBox? = null
    private var nameView: TextView? = null

    init {
        nameView = itemView.findViewById(R.id.tv_selectable_name)
        checkBox = itemView.findViewById(R.id.cb_selectable)
        // Flipping the checkbox here fires whichever change listener the latest bind installed.
        itemView.setOnClickListener {
            toggleCheckBox(this, it)
        }
    }

    private fun toggleCheckBox(holder: SelectableViewHolder, v: View) {
        holder.checkBox?.let { it.isChecked = !it.isChecked }
    }

    fun bind(
        selectable: Selectable,
        checked: Boolean,
        listener: SelectionListener
    ) {
        nameView?.text = selectable.itemName
        // Cleared first so that setting isChecked for a recycled row does not fire the previous
        // item's listener.
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = checked
        checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyCheckedChanged(listener, selectable, buttonView, isChecked)
        }
    }

    private fun notifyCheckedChanged(
        listener: SelectionListener,
        selectable: Selectable,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        listener.onSelectionChanged(selectable, isChecked)
    }
}
