/*
 * Binds a home-feed card built from an InfoTwoModel, showing optional image, background and emblem
 * icon, text fields and a tappable emblem label. The constructor attaches the label's tap handler
 * once. On a tap, the companion handler looks the card up again in optionsList by adapter
 * position, sends a card-click event and then opens the emblem deeplink if there is one.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.Info.InfoTwoModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class EmblemViewHolder constructor(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // emblemText is a base-class field; it is set here once, so the listener lasts for the
        // holder's life while bindCard only changes its text and color.
        emblemText = itemView.findViewById(R.id.tv_emblem)
        emblemText?.setOnClickListener { onEmblemClicked(optionsList, this, mContext, it) }
    }

    override fun bindCard(option: HomeFeedModel) {
        // The cast needs the inner data to be an InfoTwoModel or null, and any other type throws
        // ClassCastException. A null model skips all binding, leaving every view as it was.
        val model = option.data?.data as InfoTwoModel?
        if (model != null) {
            if (!model.imageUrl.isNullOrEmpty()) {
                image?.visibility = View.VISIBLE
                ViewUtils.loadImage(image,model.imageUrl, null)
            } else {
                image?.visibility = View.GONE
            }

            if (!model.bgImageUrl.isNullOrEmpty()) {
                backgroundImage?.visibility = View.VISIBLE
                ViewUtils.loadImage(backgroundImage,model.bgImageUrl, null)
            } else {
                backgroundImage?.visibility = View.GONE
            }

            // The icon is shown only when its URL is non-empty, tinted with the emblem color and
            // #009AE0 passed as the default.
            if (!model.emblem?.icon.isNullOrEmpty()) {
                ViewUtils.loadImage(emblemIcon, model.emblem?.icon, null)
                emblemIcon?.let {
                    ViewUtils.setTint(it,model.emblem?.color, "#009AE0")
                }
                emblemIcon?.visibility = View.VISIBLE
            } else {
                emblemIcon?.visibility = View.GONE
            }
            setTitleText(model.title)
            bindViewAll(model.viewAll)
            heading?.text = model.heading
            subheading?.text = model.subHeading
            emblemText?.text = model.emblem?.text
            emblemText?.let { ViewUtils.setTextColor(it, model.emblem?.color, "#009AE0") }
        }

    }

    /**
     * An untitled card, with a null or empty title, reports the INFO_2 enum name, "INFO_2", in the
     * click event.
     */
    fun resolveTitle(model: InfoTwoModel?): String? {
        return if (model?.title.isNullOrEmpty()) {
            AppHelper.CarouselType.INFO_2.name
        } else {
            model?.title
        }
    }

    companion object {
        fun onEmblemClicked(optionsList: ArrayList<HomeFeedModel>, holder: EmblemViewHolder, mContext: Context, view: View) {
            // adapterPosition is read here and again for the event, and must index optionsList;
            // a tap while the position is unknown is ignored.
            if (holder.adapterPosition !in optionsList.indices) return
            // The model is read from optionsList at the tap position, not from the last bindCard
            // call, so the list must match the adapter's data.
            val model = optionsList[holder.adapterPosition].data?.data as InfoTwoModel?
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, holder.resolveTitle(model), null, model?.emblem?.deeplink)
            // The event above is sent first, so a tap without a deeplink is still tracked but
            // opens nothing.
            model?.emblem?.let { emblem ->
                emblem.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(mContext, deeplink, null)
                }
            }
        }
    }
}
