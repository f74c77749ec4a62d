/*
 * Shows video templates in a RecyclerView. Each row is bound from a template's name and thumbnail,
 * and a tap on a row is reported to an optional listener. The list is replaced as a whole through
 * updateTemplates. That method diffs the held list against the new one with
 * VideoTemplatesDiffCallback and dispatches the resulting row changes. A null list is treated as
 * empty by the item count and by click handling.
 */
package app.grow.templates.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.databinding.MyVideoItemBinding
import app.data.model.grow.videos.VideoTemplate

class VideoTemplatesAdapter(private var templates: ArrayList<VideoTemplate>? = arrayListOf()) :
    RecyclerView.Adapter<VideoTemplatesAdapter.VideoTemplateViewHolder>() {

    interface OnTemplateClickListener {
        fun onTemplateClick(template: VideoTemplate)
    }

    /**
     * Assigned by the owner; while it is null, taps on rows do nothing.
     */
    var listener: OnTemplateClickListener? = null

    class VideoTemplateViewHolder(val binding: MyVideoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(template: VideoTemplate) {
            binding.apply {
                tvVideoDesc.text = template.name
                ViewUtils.loadImage(ivBackground, template.thumbnail)
                // Both views are hidden on every bind, so a recycled row never shows them.
                grpShare.visibility = View.GONE
                videoOptions.visibility = View.GONE

            }
        }

    }


    override fun getItemCount(): Int {
        return templates?.size ?: 0
    }


    fun updateTemplates(templates: ArrayList<VideoTemplate>) {
        // Example: a held list with ids [1, 2] and a new list with ids [2, 3] gives one removal
        // and one insertion, and the row for id 2 is kept and then checked for changed content.
        val diffResult = DiffUtil.calculateDiff(VideoTemplatesDiffCallback(this.templates, templates))
        diffResult.dispatchUpdatesTo(this)
        this.templates = templates
    }

    override fun onBindViewHolder(holder: VideoTemplateViewHolder, position: Int) {
        templates?.get(position)?.let {
            holder.bind(it)
        }
        // The position is read at click time; clicks while the row has no position are ignored.
        holder.binding.root.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick(pos, it)
        }
    }

    private fun onItemClick(position: Int, view: View) {
        templates?.let {
            listener?.onTemplateClick(it[position])
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoTemplateViewHolder {
        val binding =
            MyVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoTemplateViewHolder(binding)
    }
}
