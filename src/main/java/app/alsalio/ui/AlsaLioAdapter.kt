/*
 * Shows items as rows with a heading, a sub-heading and an image, and opens an item's deeplink
 * when its row is tapped. onBindViewHolder fills each row by position, and the holder's click
 * listener reads the same items list by adapterPosition.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.loadImage
import app.data.model.homefeed.AlsaLioItemModel
import co.thanos.ykzsw.R

class AlsaLioAdapter(
    private val context: Context,
    private val items: ArrayList<AlsaLioItemModel>?
) : RecyclerView.Adapter<AlsaLioAdapter.AlsaLioViewHolder>() {

    var label: String? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound and no row can be tapped.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: AlsaLioViewHolder, position: Int) {
        holder.testName.text = items?.get(position)?.heading
        holder.assigneeName.text = items?.get(position)?.subHeading
        holder.quotesIcon.loadImage(items?.get(position)?.imageUrl, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlsaLioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_text_list, parent, false)
        return AlsaLioViewHolder(view)
    }

    inner class AlsaLioViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            // The holder registers itself once per inflated view, so the listener stays through
            // recycling and looks up the row's position only when a tap arrives.
            itemView.setOnClickListener(this)
        }

        val testName: TextView = itemView.findViewById(R.id.tv_test_name)
        val assigneeName: TextView = itemView.findViewById(R.id.tv_assignee_name)
        val quotesIcon: ImageView = itemView.findViewById(R.id.imgDoubleQuotes)
        override fun onClick(p0: View?) {
            // adapterPosition is -1 while an update is pending. A tap then finds no row and is
            // ignored, and a null deeplink ignores the tap.
            items?.getOrNull(adapterPosition)?.deeplink?.let { deeplink ->
                DeeplinkRouter.handleDeeplink(context, deeplink, null)
            }
        }
    }
}
