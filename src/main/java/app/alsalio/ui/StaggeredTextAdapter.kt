/*
 * Shows StaggeredTextItemModel entries as staggered_item rows that hold only a coloured heading.
 * On tap, a row logs an analytics event and opens the item's deeplink. The inflater is built once
 * from the constructor context and reused for every row. A null item list gives zero rows.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.StaggeredText.StaggeredTextItemModel
import co.thanos.ykzsw.R

class StaggeredTextAdapter(mContext: Context, private val items: ArrayList<StaggeredTextItemModel>?) : RecyclerView.Adapter<StaggeredTextAdapter.StaggeredTextViewHolder>() {

    private var label: String? = null
    private val context = mContext
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = items?.count() ?: 0

    override fun onBindViewHolder(holder: StaggeredTextViewHolder, position: Int) {

        val model = items?.get(position)

        model?.let { obj ->
            holder.heading.text = obj.heading
            // Black is passed as the fallback colour alongside the item's own colour.
            ViewUtils.applyTextColor(holder.heading, obj.color, "#000000")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaggeredTextViewHolder {
        return StaggeredTextViewHolder(inflater.inflate(R.layout.staggered_item, parent, false))
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    inner class StaggeredTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val heading = view.findViewById<TextView>(R.id.heading)

        init {

            view.setOnClickListener {
                // NO_POSITION (-1) would make items.get throw, so a tap on a detached row is
                // ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The event is sent with -1 in the position slot, no CTA and the item's deeplink,
                // labelled with the STAGGERED_TEXT type name.
                CleverTapEvents.sendDynamicCardClicked(context, -1, AppHelper.CarouselType.STAGGERED_TEXT.name,
                        null, items?.get(adapterPosition)?.deeplink)
                items?.get(adapterPosition)?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it)
                }
            }
        }
    }

}
