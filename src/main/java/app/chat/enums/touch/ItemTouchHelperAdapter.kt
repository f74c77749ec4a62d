/*
 * Declares callbacks for moving a RecyclerView item between holders and for selecting a possibly
 * null holder.
 */
package app.chat.enums.touch

import androidx.recyclerview.widget.RecyclerView

interface ItemTouchHelperAdapter {

    fun onItemMove(fromPosition: RecyclerView.ViewHolder, toPosition: RecyclerView.ViewHolder): Boolean

    fun onItemSelected(holder: RecyclerView.ViewHolder?, actionState: Int)
}
