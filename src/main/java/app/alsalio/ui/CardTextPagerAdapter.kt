/*
 * Builds ViewPager pages from a list of home-feed cards. Each page is a fresh inflation of one
 * layout showing a heading, a subheading, two footer lines and up to two emblems. The page view
 * itself is the key handed back to the pager, so isViewFromObject compares by identity and
 * destroyItem removes that same view. Tapping a page logs a click event tagged with mCardType,
 * then opens the card's deeplink if it has one.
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
import app.chat.enums.DrawableUtils
import app.chat.enums.ViewUtils
import app.data.model.homefeed.CardResponseModel
import co.thanos.ykzsw.R

class CardTextPagerAdapter(private val mContext: Context, private val cards: ArrayList<CardResponseModel>?, cardType: String?) : PagerAdapter() {

    // The constructor's card type is not used; the card type is set through this property
    var mCardType: String? = null
        get() = if (field.isNullOrEmpty()) AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_1.name else field

    /**
     * The view here is the layout that instantiateItem returned for this position, so removing it
     * undoes the earlier addView.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // A null list gives zero pages, so instantiateItem is never asked for a position in that
        // case.
        return cards?.size ?: 0
    }

    /**
     * Each call inflates a new page and attaches it, with no reuse of page views, and the cards
     * lookup relies on position being below getCount.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.item_assignment_status, collection, false) as ViewGroup
        val card = cards?.get(position)
        val cardEmblem: CardResponseModel? = cards?.get(position)
        val drawable = DrawableUtils.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, mContext)
        val drawable2 = DrawableUtils.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, mContext)

        val tvHeading: TextView = layout.findViewById(R.id.tv_heading)
        val tvSubHeading: TextView = layout.findViewById(R.id.tv_subheading)
        val ivExpert: TextView = layout.findViewById(R.id.tvEmblem1)
        val ivImage: ImageView = layout.findViewById(R.id.image)
        val tvEmblem: TextView = layout.findViewById(R.id.tvEmblem2)
        val tvDateTime: TextView = layout.findViewById(R.id.tv_dateTime)
        val tvHeading2: TextView = layout.findViewById(R.id.tv_heading2)
        val iv_image2: ImageView = layout.findViewById(R.id.image2)


        tvHeading.text = card?.heading
        tvSubHeading.text = card?.subHeading
        tvDateTime.text = card?.footer1?.heading
        // The first footer line is always shown, with its icon taken from footer1, whereas the
        // second footer is hidden when it has no text.
        ViewUtils.loadImage(image = ivImage, imageUrl = card?.footer1?.icon, placeHolderId = null)

        // The second footer appears only when its heading has text; for example, a null footer2 or
        // a heading of "" hides the icon and leaves tvHeading2 unset.
        if (!card?.footer2?.heading.isNullOrEmpty()) {
            iv_image2.visibility = View.VISIBLE
            ViewUtils.loadImage(image = iv_image2, imageUrl = card?.footer2?.icon, placeHolderId = null)
            tvHeading2.text = card?.footer2?.heading
        } else {
            iv_image2.visibility = View.GONE
        }

        // An emblem is shown only when it has non-empty text, and its text colour comes from the
        // card with ffffff passed as the alternative. Its background is recoloured only when
        // bgColor is present; otherwise it keeps the layout's background.
        if (!card?.emblem1?.text.isNullOrEmpty()) {
            ivExpert.visibility = View.VISIBLE
            ViewUtils.setTextColor(textView = ivExpert, colorString = card?.emblem1?.color, altColorString = "ffffff")
            ivExpert.text = card?.emblem1?.text

            if (!card?.emblem1?.bgColor.isNullOrEmpty()) {
                ViewUtils.setBackgroundDrawableColor(drawable = drawable, view = ivExpert, color = card?.emblem1?.bgColor, altColor = "#F5A623")
            }
        } else {
            ivExpert.visibility = View.GONE
        }

        // The same rules apply to emblem2, using the second drawable fetched above.
        if (!card?.emblem2?.text.isNullOrEmpty()) {
            tvEmblem.visibility = View.VISIBLE
            tvEmblem.text = card?.emblem2?.text
            ViewUtils.setTextColor(textView = tvEmblem, colorString = card?.emblem2?.color, altColorString = "ffffff")
            if (!card?.emblem2?.bgColor.isNullOrEmpty()) {
                ViewUtils.setBackgroundDrawableColor(drawable = drawable2, view = tvEmblem, color = card?.emblem2?.bgColor, altColor = "#F5A623")
            }
        } else {
            tvEmblem.visibility = View.GONE
        }

        // The listener captures the position and card as they were when this page was built.
        layout.setOnClickListener {
            onCardClick(position, cardEmblem, layout)
        }

        // PagerAdapter expects instantiateItem to attach the view it returns, so the page is added
        // to the container here.
        collection.addView(layout)

        return layout

    }

    private fun onCardClick(position: Int, model: CardResponseModel?, it: View) {
        // The event is sent before navigation, even when the card has no deeplink. The action
        // falls back to CAROUSEL_CARDS_WITH_TEXT_1 when mCardType is null or empty.
        CleverTapEvents.sendDynamicCardClicked(ctx = mContext, position = position, action = mCardType, ctaModel = null, deeplinkModel = model?.deeplink)
        model?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it, null) }
    }

    /**
     * Pages are matched by reference because instantiateItem returns the page view itself as its
     * key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
