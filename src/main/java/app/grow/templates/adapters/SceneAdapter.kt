/*
 * Shows scenes as rows, each with a background preview, a 1-based serial number and a nested
 * vertical list of its elements drawn by SceneElementAdapter. The scenes list is the data every
 * row reads. updateElement writes an edited element into it and rebinds that row, and the bind
 * builds a fresh element adapter from the updated list.
 */
package app.grow.templates.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.databinding.SceneItemBinding
import app.ui.common.util.booleanToVisibility
import app.data.model.grow.videos.Scene
import app.data.model.grow.videos.SceneElement

class SceneAdapter(
    private val listener: SceneElementAdapter.ElementListener,
    var scenes: ArrayList<Scene>?,
) : RecyclerView.Adapter<SceneAdapter.SceneViewHolder>() {

    /**
     * One pool is shared by every nested element list, so element views can be reused across scene
     * rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount() = scenes?.size ?: 0

    class SceneViewHolder(val binding: SceneItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindScene(scene: Scene) {
            ViewUtils.loadImage(binding.ivBackground, scene.scenePreview)
        }
    }

    /**
     * Both positions must be in range, or the list's get or set throws. A null scenes or element
     * list skips the write but still rebinds the row.
     */
    fun updateElement(sceneElement: SceneElement) {
        val parentAdapterPosition = sceneElement.parentAdapterPosition
        val childAdapterPosition = sceneElement.childAdapterPosition

        scenes?.get(parentAdapterPosition)?.sceneElements?.set(childAdapterPosition, sceneElement)
        notifyItemChanged(sceneElement.parentAdapterPosition)
    }

    override fun onBindViewHolder(holder: SceneViewHolder, position: Int) {
        holder.binding.tvSerialNumber.text = (position + 1).toString()
        scenes?.get(position)?.let { holder.bindScene(it) }

        val elementAdapter = SceneElementAdapter(scenes?.get(position)?.sceneElements)
        elementAdapter.setListener(listener)
        val elementLayoutManager =
            LinearLayoutManager(
                holder.binding.rvSceneElements.context,
                LinearLayoutManager.VERTICAL,
                false
            ).apply {
                // Lets the nested list prefetch all of the scene's elements, for example 3 for
                // three elements, or 0 when the list is null.
                initialPrefetchItemCount = scenes?.get(position)?.sceneElements?.size ?: 0
            }

        val elementRecyclerView = holder.binding.rvSceneElements
        elementRecyclerView.layoutManager = elementLayoutManager
        elementRecyclerView.adapter = elementAdapter
        elementRecyclerView.setRecycledViewPool(recycledViewPool)

        // The argument is false only for the last scene: with 4 scenes, position 3 gives 4 != 4.
        holder.binding.tvVerticalRuler.visibility =
            booleanToVisibility(position + 1 != (scenes?.size ?: 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SceneViewHolder(SceneItemBinding.inflate(layoutInflater, parent, false))
    }
}
