/*
 * Builds one live-class card page per response entry, with a heading, an image, a label and up to
 * three emblems that can carry icons. Each page is inflated in instantiateItem, added straight to
 * the pager container, and returned as its own key object. isViewFromObject is therefore an
 * identity check, and destroyItem just removes the view. Clicking a page logs an analytics event
 * with the current card type and then routes the page's deeplink.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.homefeed.presenter.HomeFeedView
import androidx.viewpager.widget.PagerAdapter
import app.data.model.homefeed.LiveClassResponse
import app.data.model.videostore.course.Label
import co.thanos.ykzsw.R

class LiveClassPagerAdapter(
    private val mContext: Context,
    private val items: ArrayList<LiveClassResponse>?,
    private val listener: HomeFeedView?
) : PagerAdapter() {

    private var cardType: String? = null
    /**
     * Falls back to the CAROUSEL_CARDS_WITH_TEXT_3 name when no card type was set or it is empty,
     * e.g. after setCardType("").
     */
    val cardTypeToUse: String
        get() = if (cardType.isNullOrEmpty()) AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.name else cardType!!

    /**
     * The click is logged first, even when the model has no deeplink to route.
     */
    fun onItemClick(position: Int, model: LiveClassResponse, view: View) {

        // log the card click
        CleverTapEvents.sendDynamicCardClicked(
            mContext,
            position,
            cardTypeToUse,
            null,
            model.deeplink
        )

        model.deeplink?.let {
            DeeplinkRouter.handleDeeplink(mContext, it, null)
        }
    }

    /**
     * Unlike bindLabelWithIcon, this has no icon, and its text color fallback is "#FFFFFF".
     */
    private fun bindLabel(label: Label?, labelLayout: LinearLayout, text: TextView) {

        try {

            if (label == null || TextUtils.isEmpty(label.text)) {
                labelLayout.visibility = View.GONE
                return
            }

            labelLayout.visibility = View.VISIBLE

            ViewUtils.tintDrawable(
                labelLayout.background,
                Color.parseColor(label.bgColor)
            )
            text.text = label.text
            ViewUtils.setTextColor(text, label.color, "#FFFFFF")
        } catch (e : Exception) {
            // Hiding here means a label that fails to bind is not left half-filled on screen.
            labelLayout.visibility = View.GONE
            ErrorLogger.log(e)
        }
    }


    /**
     * The icon view may be null. It is shown and loaded only when iconUrl is non-empty.
     */
    private fun bindLabelWithIcon(
        label: Label?,
        labelLayout: LinearLayout,
        text: TextView,
        icon: ImageView?
    ) {
        try {
            if(label != null && !TextUtils.isEmpty(label.text)) {
                if (!TextUtils.isEmpty(label.iconUrl)) {
                    icon?.visibility = View.VISIBLE
                    ViewUtils.loadIcon(icon, label.iconUrl,null)
                } else {
                    icon?.visibility = View.GONE
                }
                labelLayout.visibility = View.VISIBLE
                // Color.parseColor throws on a missing or malformed bgColor. The catch logs it and
                // hides the label.
                ViewUtils.tintDrawable(labelLayout.background, Color.parseColor(label.bgColor))
                text.text = label.text
                ViewUtils.setTextColor(text, label.color, "#DE000000")
            } else {
                labelLayout.visibility = View.GONE
            }

        } catch (e : Exception) {
            labelLayout.visibility = View.GONE
            ErrorLogger.log(e)
        }
    }

    /**
     * The cast relies on the key object being the View that instantiateItem returned.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    fun setCardType(cardType: String?) {
        this.cardType = cardType
    }

    override fun getCount() = items?.size ?: 0

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // A fresh view is inflated for every page; nothing is recycled between pages.
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_live_classes, collection, false);
        (view as ViewGroup).run {

            // Inside this block `this` is the response entry. Unqualified findViewById and
            // setOnClickListener still resolve to the page ViewGroup, because the entry has no
            // such members.
            items?.get(position)?.run {
                findViewById<TextView>(R.id.heading).text = this.heading
                ViewUtils.loadImage(
                    findViewById<ImageView>(R.id.iv_thumbnail),
                    this.imageUrl,
                    null
                )

                // The fields map with an offset: emblem1 fills the label slot, and emblem2 to
                // emblem4 fill emblem slots 1 to 3.
                bindLabel(emblem1, findViewById<LinearLayout>(R.id.llLabel), findViewById(R.id.tv_label))
                bindLabelWithIcon(emblem2, findViewById<LinearLayout>(R.id.llEmblem1), findViewById(R.id.tv_emblem1), findViewById(
                    R.id.iv_emblem1
                ))
                bindLabelWithIcon(emblem3, findViewById<LinearLayout>(R.id.llEmblem2), findViewById(R.id.tv_emblem2), findViewById(
                    R.id.iv_emblem2
                ))
                bindLabelWithIcon(emblem4, findViewById<LinearLayout>(R.id.llEmblem3), findViewById(R.id.tv_emblem3), findViewById(
                    R.id.iv_emblem3
                ))

                setOnClickListener {
                    onItemClick(position, this, it)
                }
            }
        }
        // The view was inflated without attaching it, so it must be added here for the pager to
        // show it.
        collection.addView(view)

        return view
    }


    override fun isViewFromObject(view: View, obj: Any) : Boolean {
        // The pager matches pages by reference, because each page's key is the view itself.
        return view === obj
    }
} // Adapter ends
