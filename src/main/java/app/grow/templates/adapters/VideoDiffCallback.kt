/*
 * Compares two lists of video templates for DiffUtil. Rows are the same item when their videoId
 * matches, and they have the same contents when the models are equal by equals. A null old list
 * counts as empty.
 */
package app.grow.templates.adapters

import androidx.recyclerview.widget.DiffUtil
import app.data.model.grow.videos.MyVideoTemplateModel

class VideoDiffCallback(
    private val oldList: ArrayList<MyVideoTemplateModel>? = ArrayList(),
    private val newList: ArrayList<MyVideoTemplateModel> = ArrayList()
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newList[newItemPosition] == (oldList?.get(oldItemPosition) ?: false)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList?.get(oldItemPosition)?.videoId == newList[newItemPosition].videoId

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList?.size ?: 0
}
