/*
 * Binds an info card with an image, title, view-all, heading, subheading, background image and an
 * emblem whose text colour comes from the model. Tapping the emblem text follows the emblem's
 * deeplink. The click listener set in init looks the card up in optionsList by adapter position,
 * so that list has to match the adapter's data at each index.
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
import java.util.ArrayList

class InfoViewHolder(itemView : View, viewType : Int, mContext : Context, optionsList : ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        private fun onInfoClick(optionsList : ArrayList<HomeFeedModel>, holder: InfoViewHolder, mContext: Context, it: View) {
            // Returns when the holder has no valid position, such as NO_POSITION while it is
            // detached.
            if (holder.adapterPosition !in optionsList.indices) return
            val info = optionsList[holder.adapterPosition].data?.data as InfoTwoModel?
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, holder.resolveTitle(info), null, deeplinkModel = info?.emblem?.deeplink)
            info?.emblem?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(mContext, it, null)
            }
        }
    }

    init {
        emblemText?.setOnClickListener {
            onInfoClick(optionsList,this, mContext, it)
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val info = option.data?.data as InfoTwoModel?

        ViewUtils.loadImage(image, info?.imageUrl, null)
        setTitleText(info?.title)
        bindViewAll(info?.viewAll)
        heading?.text = info?.heading
        subheading?.text = info?.subHeading
        emblemText?.text = info?.emblem?.text

        ViewUtils.loadImage(backgroundImageView, info?.bgImageUrl, null)
        // #009AE0 is passed as the default colour argument alongside the emblem's own colour.
        ViewUtils.setTextColorOrDefault(emblemText!!, info?.emblem?.color, "#009AE0")
    }

    /**
     * Labels the analytics event with the INFO_1 enum name when the title is null or empty.
     */
    fun resolveTitle(info: InfoTwoModel?) = when {
        info?.title.isNullOrEmpty() -> AppHelper.CarouselType.INFO_1.name
        else -> info?.title
    }
}
