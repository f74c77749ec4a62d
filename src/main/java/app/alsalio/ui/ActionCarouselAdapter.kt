/*
 * Binds each card of an ActionCarouselModel into an item_major_card row, showing its heading, text
 * color and image. A tap on a row becomes an analytics event followed by deeplink routing. The
 * card list is read once from the model at construction, so the item count, binding and clicks all
 * index that same list. A null list gives zero rows.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.ActionCarousel.ActionCarouselModel
import co.thanos.ykzsw.R

class ActionCarouselAdapter(mContext: Context, private val data: ActionCarouselModel) : RecyclerView.Adapter<ActionCarouselAdapter.ActionCarouselViewHolder>() {

    private val context = mContext
    private val inflater = LayoutInflater.from(context)
    private val cards = data.cards

    override fun getItemCount(): Int = cards?.count() ?: 0

    override fun onBindViewHolder(holder: ActionCarouselViewHolder, position: Int) {

        val model = cards?.get(position)

        model?.let { obj ->
            holder.heading.text = obj.heading
            // Black is passed as the fallback text color alongside the card's own color.
            ViewUtils.applyTextColor(holder.heading, obj.color, "#000000")
            ViewUtils.loadImage(holder.icon, obj.image, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionCarouselViewHolder {
        return ActionCarouselViewHolder(inflater.inflate(R.layout.item_major_card, parent, false))
    }

    inner class ActionCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val heading = view.findViewById<TextView>(R.id.heading)
        val icon = view.findViewById<ImageView>(R.id.iv_icon)

        init {
            view.setOnClickListener {
                // While a row is detached or not yet laid out its position is NO_POSITION (-1),
                // and indexing the list with it would throw, so such a tap is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The event is labelled with the carousel's own title, or with the ACTION_CAROUSEL
                // type name when the model has no title.
                CleverTapEvents.sendDynamicCardClicked(context, adapterPosition, data.title
                        ?: AppHelper.CarouselType.ACTION_CAROUSEL.name, cards?.get(adapterPosition)?.cta, null)
                cards?.get(adapterPosition)?.cta?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it, null)

                    // After routing, a webview deeplink whose card heading contains "whatsapp"
                    // fires a second event with an empty property map. The match is
                    // case-sensitive.
                    if (it.screen.equals("UTIL_WEBVIEW")) {
                        if(cards[adapterPosition].heading?.contains("whatsapp") == true){
                            CleverTapEvents.sendSowClick(context, hashMapOf<String, Any>())
                        }

                    }
                }

            }
        }
    }
}
