/*
 * Shows the chosen images as thumbnails, each with a cancel button. Tapping cancel removes that
 * entry from the list passed to the constructor and rebinds every row. It then reports the removed
 * entry's variableName to the listener set by setListener; with no listener, the removal still
 * happens silently.
 */
package app.grow.templates.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SelectedImageItemBinding
import app.data.model.grow.videos.SelectedSceneImageModel

class SelectedImageAdapter(private var images: ArrayList<SelectedSceneImageModel>? = ArrayList()) :
    RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder>() {

    private var listener: SelectedImageListener? = null

    override fun getItemCount() = images?.size ?: 0

    class SelectedImageViewHolder(val binding: SelectedImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindImage(selectedImage: SelectedSceneImageModel) {
            binding.ivSelectedImage.setImageURI(selectedImage.uri)
        }
    }

    override fun onBindViewHolder(holder: SelectedImageViewHolder, position: Int) {
        // Despite its name, this holds the whole model captured at bind time; only its
        // variableName reaches the listener.
        val variableName = images?.get(position)
        images?.get(position)?.let { holder.bindImage(it) }
        holder.binding.ivCancel.setOnClickListener {
            // The position is read from the holder at tap time; a tap while the row awaits its
            // rebind is ignored.
            val at = holder.adapterPosition
            // The bound check covers a list that has shrunk since this holder got its position,
            // such as after another removal.
            if (at != RecyclerView.NO_POSITION && at < (images?.size ?: 0)) {
                images?.removeAt(at)
                // Every row is rebound, so each row's position and captured model refresh after
                // the removal.
                notifyDataSetChanged()

                variableName?.let { listener?.onImageRemoved(it.variableName) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SelectedImageViewHolder(
            SelectedImageItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    fun setListener(cancelClickListener: SelectedImageListener) {
        listener = cancelClickListener
    }

    /**
     * Receives the removed image's variableName, not its uri.
     */
    interface SelectedImageListener {
        fun onImageRemoved(element: String)
    }
}
