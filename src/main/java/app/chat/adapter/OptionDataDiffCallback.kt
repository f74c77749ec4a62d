/*
 * Compares option items for DiffUtil: two items are the same item when they are equal, and their
 * contents are unchanged when their index values match.
 */
package app.chat.adapter

import androidx.recyclerview.widget.DiffUtil
import app.data.model.openvidu.OptionData

class OptionDataDiffCallback : DiffUtil.ItemCallback<OptionData>() {
    override fun areContentsTheSame(oldItem: OptionData, newItem: OptionData): Boolean {
        return oldItem.index == newItem.index
    }

    override fun areItemsTheSame(oldItem: OptionData, newItem: OptionData): Boolean {
        return oldItem == newItem
    }

}
