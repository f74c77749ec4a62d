/*
 * Shows a home-feed share card with two emblem buttons, each opening its own deeplink. Click
 * listeners are set once in init and, on each tap, read the card from optionsList at the holder's
 * current adapter position rather than from the model last bound. For guest or tutor status a tap
 * first sends a click analytics event tagged with typeOrDefault, then routes the deeplink.
 * bindCard only fills the texts and images.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.ShareCard.ShareCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import app.analytics.events.CleverTapEvents
import app.ui.common.util.isGuestOrTutor
import app.homefeed.presenter.DynamicCardViewHolder
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils

import java.util.ArrayList

class ShareEmblemHolder(
    itemView: View,
    i1: Int,
    mContext: Context,
    optionsList: ArrayList<HomeFeedModel>,
) :
    DynamicCardViewHolder(itemView, i1, mContext) {

    var type: String? = null

    init {

        // Listeners go in init, once per holder; because they look up the card by position,
        // optionsList must hold the same items, in the same order, as the adapter.
        itemView.findViewById<View>(R.id.ll_emblemOne).setOnClickListener {
            onEmblemOneClick(optionsList, this, mContext, it)
        }

        itemView.findViewById<View>(R.id.ll_emblemTwo).setOnClickListener {
            onEmblemTwoClick(optionsList, this, mContext, it)
        }
    }

    companion object {
        fun onEmblemOneClick(
            optionsList: ArrayList<HomeFeedModel>,
            holder: ShareEmblemHolder,
            context: Context,
            view: View
        ) {
            // adapterPosition is -1 (NO_POSITION) during a pending layout change; such a tap is
            // ignored.
            if (holder.adapterPosition !in optionsList.indices) return
            val model: ShareCardModel? = optionsList[holder.adapterPosition].data?.data as ShareCardModel?
            if (isGuestOrTutor(holder.status)) {
                CleverTapEvents.sendDynamicCardClicked(
                    ctx = context,
                    position = holder.adapterPosition,
                    action = holder.typeOrDefault,
                    ctaModel = null,
                    deeplinkModel = model?.emblem1?.deeplink
                )
            }
            // A missing emblem or deeplink makes the tap a no-op after any analytics send.
            model?.emblem1?.deeplink?.let { deeplinkModel ->
                DeeplinkRouter.handleDeeplink(
                    context,
                    deeplinkModel
                )
            }
        }

        fun onEmblemTwoClick(
            optionsList: ArrayList<HomeFeedModel>,
            holder: ShareEmblemHolder,
            context: Context,
            view: View
        ) {
            // Same guard as emblem one: a tap during a pending layout change, or at a position
            // outside the list, is ignored.
            if (holder.adapterPosition !in optionsList.indices) return
            // Emblem two mirrors emblem one except that it reads emblem2 in both the event and the
            // routing.
            val model: ShareCardModel? = optionsList[holder.adapterPosition].data?.data as ShareCardModel?
            if (isGuestOrTutor(holder.status)) {
                CleverTapEvents.sendDynamicCardClicked(
                    ctx = context,
                    position = holder.adapterPosition,
                    action = holder.typeOrDefault,
                    ctaModel = null,
                    deeplinkModel = model?.emblem2?.deeplink
                )
            }
            model?.emblem2?.deeplink?.let { deeplinkModel ->
                DeeplinkRouter.handleDeeplink(
                    context,
                    deeplinkModel
                )
            }
        }
    }

    // Falls back to the share carousel type when no type is set
    val typeOrDefault: String
        get() {
            // Both null and "" fall back, e.g. type "" yields the SHARE name.
            return if (type.isNullOrEmpty())
                AppHelper.CarouselType.SHARE.name
            else
                type!!
        }

    override fun bindCard(option: HomeFeedModel) {

        val model = option.data?.data as ShareCardModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        heading?.text = model?.heading
        subheading?.text = model?.subHeading

        // Emblem labels are set from the model even when null; images are loaded for both emblem
        // icons without a presence check.
        emblemOneText?.text = model?.emblem1?.text
        emblemTwoText?.text = model?.emblem2?.text

        model?.bgImageUrl?.let { ViewUtils.loadImage(image, it, null) }
        ViewUtils.loadImage(emblemOneIcon, model?.emblem1?.icon, null)
        ViewUtils.loadImage(emblemTwoIcon, model?.emblem2?.icon, null)
    }


}
