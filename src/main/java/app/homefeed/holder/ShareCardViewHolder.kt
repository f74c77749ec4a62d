/*
 * Binds a share-style home-feed card from a ShareCardModel, showing text fields, a heading image
 * and an optional action row. The constructor attaches the row's tap handler once. On a tap, the
 * companion handler looks the card up in optionsList by adapter position, sends a click event
 * labelled by resolveHeading and opens emblem1's deeplink when it is present.
 */
package app.homefeed.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.ShareCard.ShareCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class ShareCardViewHolder constructor(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {
    var headingText: String? = null

    init {
        itemView.findViewById<View>(R.id.ll_change).setOnClickListener {
            onShareClicked(optionsList, this, mContext, it)
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as ShareCardModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        heading?.text = model?.heading
        subheading?.text = model?.subHeading
        val changeText = itemView.findViewById<LinearLayout>(R.id.ll_change)
        val actionText = itemView.findViewById<TextView>(R.id.tv_change)
        ViewUtils.loadImage(itemView.findViewById<ImageView>(R.id.iv_heading), model?.imageUrl, null)
        // TextUtils.isEmpty is also true for null, so with no emblem1 text the row is gone and
        // cannot be tapped.
        if (TextUtils.isEmpty(model?.emblem1?.text)) {
            changeText.visibility = View.GONE
        } else {
            changeText.visibility = View.VISIBLE
            actionText.text = model?.emblem1?.text
            ViewUtils.setTextColor(actionText, model?.emblem1?.color, "#009AE0")
        }
    }

    /**
     * bindCard does not set headingText, so unless other code assigns it, this returns the
     * SIMPLE_CTA_HEADING enum name.
     */
    fun resolveHeading(): String? {
        return if (headingText.isNullOrEmpty()) {
            AppHelper.CarouselType.SIMPLE_CTA_HEADING.name
        } else {
            headingText
        }
    }

    companion object {
        fun onShareClicked(optionsList: ArrayList<HomeFeedModel>, holder: ShareCardViewHolder, mContext: Context, view: View) {
            if (holder.adapterPosition !in optionsList.indices) return
            // The cast needs a ShareCardModel or null, and the data comes from optionsList at the
            // tap position rather than from the bound card.
            val model = optionsList[holder.adapterPosition].data?.data as ShareCardModel?
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, holder.resolveHeading(), null, model?.emblem1?.deeplink)

            // A missing deeplink still leaves the click event sent.
            model?.emblem1?.let { emblem ->
                emblem.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(mContext, deeplink)
                }
            }

        }
    }
}
