/*
 * Binds a list of banner cards into RecyclerView items that each show a heading, a call-to-action
 * text and an optional background image. Each holder sets its tap handling and width once, when it
 * is created. A tap on a card with a cta reports a click event, and if that cta has a deeplink the
 * tap is routed to it. Item width depends on the card count: a lone card spans the screen less 16
 * dp, and otherwise each card takes 80% of the screen width.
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
import app.data.model.homefeed.CardImageResponse
import co.thanos.ykzsw.R

/**
 * A null cards list counts as empty: getItemCount returns 0 and every lookup goes through a
 * null-safe call.
 */
class BannerCarouselAdapter(
    private val mContext: Context,
    private val cards: ArrayList<CardImageResponse>?,
    var label: String?
) : RecyclerView.Adapter<BannerCarouselAdapter.BannerViewHolder>() {
    private val inflater = LayoutInflater.from(mContext)

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.heading)
        val ctaView: TextView = itemView.findViewById(R.id.cta)
        val imageView: ImageView = itemView.findViewById(R.id.image)

        init {
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                cards?.let {
                    // adapterPosition is NO_POSITION (-1) during a layout change; such taps
                    // return above.
                    if (it[adapterPosition]?.cta != null) {
                        cards?.get(adapterPosition)?.cta.let {
                            // The event reports adapterPosition, the same index used to look up
                            // the clicked card.
                            CleverTapEvents.sendDynamicCardClicked(
                                mContext,
                                adapterPosition,
                                AppHelper.CarouselType.BANNER_CAROUSEL.name,
                                it,
                                null
                            )
                        }
                    }
                }

                // Runs on every valid tap after the analytics branch, so it does not depend on
                // that branch; a card without a cta or a deeplink does nothing here.
                cards?.get(adapterPosition)?.cta?.deeplink?.let {
                    DeeplinkRouter.handleDeeplink(mContext, it, null)
                }
            }

            // Width is fixed per holder when it is created, using cards.size at that moment. For
            // example, on a 1080 px screen with two or more cards each item is 864 px wide, while
            // a single card is 1080 minus dpToPx(16).
            val screenWidth = mContext.resources.displayMetrics.widthPixels
            val layoutParams =
                if (cards?.size == 1) {
                    RecyclerView.LayoutParams(
                        screenWidth - ViewUtils.dpToPx(16f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    RecyclerView.LayoutParams(
                        (screenWidth * 0.8).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            itemView.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // With attachToRoot false the RecyclerView adds the view itself, and the holder's init
        // then replaces its layout params.
        return BannerViewHolder(inflater.inflate(R.layout.item_advertisement_card, parent, false))
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // A null cards list or a null entry skips binding, so the holder keeps whatever it showed
        // before.
        val resource = cards?.get(position)
        if (resource != null) {
            holder.headingView.text = resource.heading
            holder.ctaView.text = resource.cta?.text
            // The image view is GONE when there is no URL, so the card collapses to its text.
            if (!resource.bgImage.isNullOrEmpty()) {
                holder.imageView.visibility = View.VISIBLE
                ViewUtils.loadImage(holder.imageView, resource.bgImage, null)
            } else {
                holder.imageView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }
}
