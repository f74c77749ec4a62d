/*
 * Binds an empty-resource card: title, view-all, heading texts, an image, a call-to-action button
 * and an emblem text, each read from the card's model. Clicking the button or the emblem opens the
 * matching deeplink through DeeplinkRouter. An emblem click first sends an analytics event with
 * the holder's adapter position and the card's title, or the carousel type's name when the title
 * is empty.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.CardResponseModel
import app.data.model.homefeed.cards.HomeFeedModel

class EmptyResourceHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        private fun onCtaClick(model: CardResponseModel?, holder: EmptyResourceHolder, view: View) {
            // Without a call-to-action deeplink, the click does nothing.
            model?.cta?.deeplink?.let { DeeplinkRouter.handleDeeplink(holder.context, it, null) }
        }

        private fun onEmblemClick(holder: EmptyResourceHolder, model: CardResponseModel?, v: View) {
            val titleOrDefault = holder.getTitleOrDefault(model)
            CleverTapEvents.sendDynamicCardClicked(
                holder.context,
                holder.adapterPosition,
                titleOrDefault,
                null,
                model?.emblem?.deeplink
            )
            model?.emblem?.deeplink?.let { DeeplinkRouter.handleDeeplink(holder.context, it, null) }
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val model: CardResponseModel? = option.data?.data as CardResponseModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        heading?.text = model?.heading
        subheading?.text = model?.subHeading
        ViewUtils.loadImage(image, model?.imageUrl, null)
        ctaButton?.text = model?.cta?.text
        emblemText?.text = model?.emblem?.text
        ViewUtils.setTextColor(emblemText!!, model?.emblem?.color, "#009AE0")
        // The listeners capture this bind's model, so a recycled holder replaces them on each bind
        // and clicks always act on the card now shown.
        ctaButton?.setOnClickListener {
            onCtaClick(model, this, it)
        }
        emblemText?.setOnClickListener {
            onEmblemClick(this, model, it)
        }
    }

    /**
     * Example: a null or empty title gives "EMPTY_RESOURCE"; the title "Notes" gives "Notes".
     */
    fun getTitleOrDefault(model: CardResponseModel?): String? {
        return if (model?.title.isNullOrEmpty()) AppHelper.CarouselType.EMPTY_RESOURCE.name else model?.title
    }
}
