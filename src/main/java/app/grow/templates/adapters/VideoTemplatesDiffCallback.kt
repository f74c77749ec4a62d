/*
 * Compares two template lists for DiffUtil. Two rows are the same item when their templateId
 * matches, and unchanged when the templates are equal. A null old list counts as size zero, so
 * every new row is reported as an insertion.
 */
package app.grow.templates.adapters

import androidx.recyclerview.widget.DiffUtil
import app.data.model.grow.videos.VideoTemplate

class VideoTemplatesDiffCallback(
    private val oldList: ArrayList<VideoTemplate>? = arrayListOf(),
    private val newList: ArrayList<VideoTemplate> = arrayListOf()
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition)?.templateId == newList[newItemPosition].templateId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == (oldList?.get(oldItemPosition) ?: false)
    }
}
