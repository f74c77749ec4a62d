/*
 * Binds a static card from a FixedModel: heading, emblem text and colour, background colour and
 * image. A tap on the emblem routes the emblem's deeplink.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.homefeed.presenter.DynamicCardViewHolder
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils

import app.data.model.homefeed.Fixed.FixedModel
import app.data.model.homefeed.cards.HomeFeedModel

class FixedCardViewHolder(
    itemView: View,
    viewType: Int,
    mContext: Context
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    override fun bindCard(option: HomeFeedModel) {
        val fixedModel = option.data?.data as FixedModel?
        heading?.text = fixedModel?.heading
        emblemText?.text = fixedModel?.emblem?.text
        // A missing emblem colour falls back to the given default. emblemText and contentView must
        // exist, or !! throws.
        ViewUtils.applyTextColor(emblemText!!, fixedModel?.emblem?.color, "#009AE0")

        ViewUtils.applyBackgroundColor(contentView!!, fixedModel?.bgColor, "#FFF8EC")

        ViewUtils.loadImage(image, fixedModel?.imageUrl, null)

        // Reassigned on every bind to capture this bind's model, and a tap does nothing when no
        // deeplink is present.
        emblemText?.setOnClickListener {
            fixedModel?.emblem?.deeplink?.run {
                DeeplinkRouter.handleDeeplink(context, this, null)
            }
        }
    }
}
