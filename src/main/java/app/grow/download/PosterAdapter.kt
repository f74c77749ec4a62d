/*
 * Shows poster thumbnails in a RecyclerView. Tapping one opens EditPosterActivity for that poster
 * and records a click event. Posters arrive only through addItems, which appends to the held list
 * and redraws every row. Each row's holder exposes only its image view.
 */
package app.grow.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.analytics.events.AppActionTracker
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.grow.posters.PosterItemModel
import app.ui.tutor.grow.posters.EditPosterActivity

class PosterAdapter : RecyclerView.Adapter<PosterAdapter.PosterViewHolder>() {

    val items = ArrayList<PosterItemModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This appends rather than replaces, so passing the same list twice shows each poster twice.
     */
    fun addItems(items: ArrayList<PosterItemModel>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Builds the event properties and sends them through AppActionTracker. Any exception along the
     * way, including one from a null context, goes to ErrorLogger and does not reach the caller.
     */
    fun trackPosterClick(posterId: Int, posterType: String?, context: Context?){
        try {
            val props = HashMap<String, Any>()
            props["ACTION"] = "Home card click"
            props["POSTER_ID"] = posterId
            // POSTER_TYPE is left out entirely when the type is null.
            posterType?.let { props["POSTER_TYPE"] = posterType }
            props["CT_APP_VERSION"] = "1.4.29.1"
            AppActionTracker.logWlAppBase(context!!, props)
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        ViewUtils.loadImage(holder.getPosterImage(), items[position].templateImage)
        // At click time, the listener reads items[position] using the position captured in this
        // bind.
        holder.getPosterImage().setOnClickListener {
            val properties = hashMapOf<String, Any>("imageId" to items[position].id)
            holder.itemView.context.startActivity(EditPosterActivity.createIntent(holder.itemView.context, items[position]))
            trackPosterClick(items[position].id, items[position].type, holder.itemView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        return PosterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_poster_item, parent, false))
    }

    inner class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val posterImage: ImageView = itemView.findViewById(R.id.iv_poster)

        fun getPosterImage(): ImageView {
            return posterImage
        }
    }
}
