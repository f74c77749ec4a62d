/*
 * Callback through which a row reports its checkbox being turned on or off.
 */
package app.ui.multiselect

import app.ui.base.Selectable

interface SelectionListener {
    fun onSelectionChanged(selectable: Selectable, selected: Boolean)
}
