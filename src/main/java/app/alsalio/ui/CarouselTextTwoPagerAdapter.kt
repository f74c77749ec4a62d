/*
 * Builds ViewPager pages for a text carousel, one fresh inflation per card, showing a heading, a
 * subheading, an image with a course placeholder, and an emblem label. Each page view doubles as
 * the key returned to the pager, so isViewFromObject compares by identity and destroyItem removes
 * that view. A tap logs a click event tagged with mCardType, then opens the card's deeplink when
 * present.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.CardResponseModel
import co.thanos.ykzsw.R

import java.util.HashMap

class CarouselTextTwoPagerAdapter constructor(private val mContext: Context, private val cards: ArrayList<CardResponseModel>?) : PagerAdapter() {

    /**
     * Null or empty reads as CAROUSEL_CARDS_WITH_TEXT_3, the same default that
     * CarouselTextThreeAdapter uses.
     */
    var mCardType: String? = null
        get() = if (field.isNullOrEmpty()) AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.name else field

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // A null list gives zero pages.
        return cards?.size ?: 0
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.item_carousel_with_text_two, collection, false) as ViewGroup
        // looked up without using the result
        cards?.get(position)

        val card = cards?.get(position)

        val tvHeading = layout.findViewById<TextView>(R.id.heading)
        tvHeading.text = card?.heading

        val tvSubheading = layout.findViewById<TextView>(R.id.subHeading)
        tvSubheading.text = card?.subHeading

        val ivImage: ImageView = layout.findViewById(R.id.image)

        val tvEmblem: TextView = layout.findViewById(R.id.tvEmblem)
        ViewUtils.loadImage(image = ivImage, imageUrl = card?.imageUrl, placeHolderId = R.drawable.course_placeholder)
        // The emblem view is never hidden here, so a card without an emblem just gets null text.
        tvEmblem.text = card?.emblem?.text

        // The click uses the position and card captured when this page was built.
        layout.setOnClickListener {
            onCardClick(position, card, layout)
        }

        collection.addView(layout)

        return layout

    }

    private fun onCardClick(position: Int, model: CardResponseModel?, it: View) {
        HashMap<String, Any>().put("ACTION", AppHelper.CarouselType.ACTION_CAROUSEL)

        // The event is sent even when the card has no deeplink; only the routing below depends on
        // it.
        CleverTapEvents.sendDynamicCardClicked(ctx = mContext, position = position, action = mCardType, ctaModel = null, deeplinkModel = model?.deeplink)
        model?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it, null) }
    }

    /**
     * This is an identity match, since instantiateItem returns the page view as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
