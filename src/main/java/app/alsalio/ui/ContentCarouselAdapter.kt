/*
 * Shows a row of image cards in a RecyclerView, marks video cards with an icon and opens each
 * card's deeplink when it is tapped. Binding sets only the thumbnail and the icon's visibility.
 * The holder's click listener reads the same card list at the tapped position and reports the
 * click with the section type for eligible page types before routing.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.ui.common.util.isGuestOrTutor
import app.data.model.homefeed.CardImageResponse
import co.thanos.ykzsw.R

class ContentCarouselAdapter(
    private val context: Context,
    private val cards: ArrayList<CardImageResponse>?,
    private val pageType: Int
) : RecyclerView.Adapter<ContentCarouselAdapter.ContentCarouselHolder>() {

    /**
     * Read only when a row is clicked; null or empty falls back to the CONTENT_CAROUSEL name.
     */
    var sectionType: String? = null

    override fun getItemCount(): Int = cards?.size ?: 0

    fun getSectionTypeOrDefault(): String =
        if (sectionType.isNullOrEmpty())
            AppHelper.CarouselType.CONTENT_CAROUSEL.name
        else
            sectionType!!

    override fun onBindViewHolder(holder: ContentCarouselHolder, position: Int) {
        val card = cards?.get(position)
        // Only an exact, case-sensitive "VIDEO" type shows the icon. Any other type, a null type
        // or a null card hides it, so a recycled view never keeps a stale icon.
        holder.icon.visibility = if (card?.type == "VIDEO") View.VISIBLE else View.GONE
        ViewUtils.loadImage(holder.thumbnail, card?.src, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentCarouselHolder =
        ContentCarouselHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_content_carousel,
                parent,
                false
            )
        )

    inner class ContentCarouselHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)

        init {
            itemView.setOnClickListener {
                // Skips taps made while the holder is detached from a valid position.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (isGuestOrTutor(pageType)) {
                    CleverTapEvents.sendDynamicCardClicked(
                        context,
                        adapterPosition,
                        getSectionTypeOrDefault(),
                        null,
                        cards?.get(adapterPosition)?.deeplink
                    )
                }
                // Navigation happens for every page type, but only when the card has a deeplink.
                cards?.get(adapterPosition)?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(context, it, null)
                }
            }
        }
    }
}
