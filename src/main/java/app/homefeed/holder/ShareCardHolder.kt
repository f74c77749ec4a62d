/*
 * Shows a home-feed share card: a title, heading, subheading, optional background image and one
 * share button built from the payload's first emblem. Every bind looks up the button views, sets
 * the label's text and colours, decides whether the button shows at all, and sets a click listener
 * that routes the emblem's deeplink.
 */
package app.homefeed.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.data.model.homefeed.ShareCard.ShareCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder

import java.util.ArrayList

class ShareCardHolder(
    itemView: View,
    i: Int,
    mContext: Context,
    optionsList: ArrayList<HomeFeedModel>,
) :
    DynamicCardViewHolder(itemView, i, mContext) {


    override fun bindCard(option: HomeFeedModel) {

        val model = option.data?.data as ShareCardModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        heading?.text = model?.heading
        subheading?.text = model?.subHeading

        // With no background URL no load call is made, whereas the emblem icon below is loaded
        // even when null.
        model?.bgImageUrl?.let { ViewUtils.loadImage(image, it, null) }

        // These views are looked up again on every bind, not cached in fields.
        val llShare: LinearLayout = itemView.findViewById(R.id.ll_Share)
        val shareImage: ImageView = itemView.findViewById(R.id.iv_share)
        val shareText: TextView = itemView.findViewById(R.id.tv_share)
        ViewUtils.loadImage(shareImage, model?.emblem1?.icon, null)

        // Worked case: an icon but an empty label hides the label yet keeps the button shown; no
        // icon and no label hides the whole button. TextUtils.isEmpty is true for null as well as
        // "".
        if (!TextUtils.isEmpty(model?.emblem1?.text)) {
            shareText.visibility = View.VISIBLE
            shareText.text = model?.emblem1?.text
            // When no valid colour is given, the text falls back to white.
            ViewUtils.setTextColorOrDefault(shareText, model?.emblem1?.color, "#FFFFFF")
            // A missing or malformed bgColor is skipped, so a label with no valid background
            // colour keeps the background's current tint.
            ViewUtils.parseColorOrNull(model?.emblem1?.bgColor)?.let {
                ViewUtils.setDrawableColor(llShare.background, it)
            }
        } else {
            shareText.visibility = View.GONE
        }
        // The share button is shown only when it has an icon or a label
        if (!TextUtils.isEmpty(model?.emblem1?.icon) || !TextUtils.isEmpty(model?.emblem1?.text)) {
            llShare.visibility = View.VISIBLE
        } else {
            llShare.visibility = View.GONE
        }


        // Each bind replaces the listener, so a tap uses the model from the latest bind; with no
        // deeplink the tap does nothing.
        llShare.setOnClickListener {
            model?.emblem1?.deeplink?.let { deeplinkModel ->
                DeeplinkRouter.handleDeeplink(
                    context,
                    deeplinkModel
                )
            }
        }
    }
}
