/*
 * Renders the image slots of one scene. A slot either invites the user to add an image, hinting
 * the expected height and width, or shows the picked image with an optional aspect-ratio warning
 * and a close button. Taps are reported through ElementListener, keyed by the element's
 * variableName, and are dropped until setListener is called. Clearing an image sets the element's
 * uri to null in the list passed to the constructor. It then swaps this row's views back by hand
 * rather than through a notify call.
 */
package app.grow.templates.adapters

import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddSceneImageBinding
import app.ui.common.util.isGreaterThan
import app.data.model.grow.videos.SceneElement
import co.thanos.ykzsw.R
import kotlin.math.roundToInt

class SceneElementAdapter(private var elements: ArrayList<SceneElement>? = ArrayList()) :
    RecyclerView.Adapter<SceneElementAdapter.ElementViewHolder>() {

    /**
     * Stays null until setListener runs, and every callback is skipped while it is null.
     */
    private var listener: ElementListener? = null

    override fun getItemCount() = elements?.size ?: 0

    /**
     * The ratio in hundredths, rounded: 1920 by 1080 gives 178, 1080 by 1920 gives 56 and 1080
     * by 1080 gives 100.
     */
    fun aspectRatio(num: Int, den: Int) = (num * 100.0 / den).roundToInt()

    class ElementViewHolder(val binding: AddSceneImageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        val sceneElement = elements?.get(position)
        if (sceneElement != null) {
            holder.binding.sizeText.text =
                holder.binding.root.context.getString(
                    R.string.dimension_text,
                    sceneElement.height,
                    sceneElement.width
                )
        }
        // Numbered labels appear only when the scene has more than one slot, so position 0 reads
        // as image 1.
        if (elements?.size.isGreaterThan(1)) {
            holder.binding.addImageText.text =
                holder.binding.root.context.getString(R.string.add_image_count, (position + 1))
        }

        holder.binding.addImageText.setOnClickListener {
            // A slot with no element or no variableName ignores taps, since the listener is keyed
            // by that name.
            if (sceneElement == null) return@setOnClickListener
            listener?.onElementSelected(sceneElement.variableName ?: return@setOnClickListener, sceneElement)
        }


        // Whether uri is set decides which of the two states the row shows.
        sceneElement?.let {
            if (it.uri != null) {
                holder.binding.addedImage.root.visibility = View.VISIBLE
                holder.binding.addImageText.visibility = View.GONE
                holder.binding.sizeText.visibility = View.GONE
                holder.binding.addedImage.ivSelectedImage.setImageURI(it.uri)
                holder.binding.addedImage.tvSizeWarning.text = null

                val height = it.height
                val width = it.width
                // The warning check needs both expected dimensions; without either, the image is
                // shown with no warning.
                if (height != null && width != null) {
                    // Decodes the full bitmap on the binding thread, only to compare its aspect
                    // ratio with the expected width and height.
                    val bitmap = MediaStore.Images.Media.getBitmap(
                        holder.itemView.context.contentResolver,
                        it.uri
                    )
                    // The warning text is cleared above and set only on mismatch.
                    if (aspectRatio(width, height) != aspectRatio(bitmap.width, bitmap.height))
                        // An expected width of 1080 and height of 1920 gives 56. A picked 1920 by
                        // 1080 photo gives 178 and gets the warning, while a 720 by 1280 photo
                        // also gives 56 and passes.
                        holder.binding.addedImage.tvSizeWarning.text =
                            holder.binding.root.context.getString(
                                R.string.dimension_warning, height, width
                            )
                }
            } else {
                holder.binding.addedImage.root.visibility = View.GONE
                holder.binding.addImageText.visibility = View.VISIBLE
                // The size hint is shown only when both dimensions are known.
                holder.binding.sizeText.visibility =
                    if (it.height != null && it.width != null) View.VISIBLE else View.GONE
            }
        }

        // Writes the cleared element back at its bind-time position, tells the listener by
        // variableName and resets only this row's views.
        holder.binding.addedImage.ivClose.setOnClickListener {
            sceneElement?.apply {
                uri = null
                elements?.set(position, this)
            }
            sceneElement?.variableName?.let { listener?.onImageCleared(it) }
            holder.binding.addedImage.root.visibility = View.GONE
            holder.binding.addImageText.visibility = View.VISIBLE

            // Restores the same size hint that the empty state shows during bind.
            if (sceneElement?.height != null && sceneElement?.width != null) {
                holder.binding.sizeText.visibility = View.VISIBLE
                holder.binding.sizeText.text =
                    holder.binding.root.context.getString(
                        R.string.dimension_text,
                        sceneElement?.height,
                        sceneElement?.width
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ElementViewHolder(AddSceneImageBinding.inflate(layoutInflater, parent, false))
    }

    fun setListener(callback: ElementListener) {
        listener = callback
    }

    /**
     * onElementSelected passes the element itself, whose parentAdapterPosition and
     * childAdapterPosition are what SceneAdapter.updateElement uses to write it back.
     */
    interface ElementListener {
        fun onElementSelected(variableName: String, element: SceneElement)
        fun onImageCleared(variableName: String)
    }
}
