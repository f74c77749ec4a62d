/*
 * Shows a home-feed card as a grid of text items whose view-all link sends an analytics event and
 * opens a deeplink. The grid manager and the view-all listener are set once in init. The listener
 * looks up the card in optionsList by the holder's adapter position at tap time, while each bind
 * builds a new grid adapter from the bound model.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.StaggeredText.StaggeredTextModel
import app.data.model.homefeed.cards.HomeFeedModel

import app.analytics.events.CleverTapEvents
import app.homefeed.presenter.DynamicCardViewHolder
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.alsalio.ui.StaggeredTextAdapter

import java.util.ArrayList

class StaggeredTextHolder(
    itemView: View, viewType: Int,
    mContext: Context,
    optionsList: ArrayList<HomeFeedModel>,
) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        recycler?.layoutManager = createDefaultGridManager()

        // The listener is set once and reads the card by position, so it always acts on the card
        // currently at this holder's position, not on a captured model.
        viewAll?.setOnClickListener {
            onViewAllClick(optionsList, this, mContext, it)

        }
    }

    companion object {
        fun onViewAllClick(
            optionsList: ArrayList<HomeFeedModel>,
            holder: StaggeredTextHolder,
            context: Context,
            view: View
        ) {
            val adapterPosition = holder.adapterPosition
            // A negative position, such as -1 during a pending layout change, ends the tap before
            // the list is read.
            if (adapterPosition < 0) return
            val model =
                optionsList[adapterPosition].data?.data as StaggeredTextModel?
            CleverTapEvents.sendDynamicCardClicked(
                ctx = context,
                position = holder.adapterPosition,
                action = AppHelper.CarouselType.STAGGERED_TEXT.name,
                deeplinkModel = model?.viewAll?.deeplink,
                ctaModel = null
            )
            model?.viewAll?.deeplink?.let { deeplinkModel ->
                DeeplinkRouter.handleDeeplink(
                    context,
                    deeplinkModel
                )
            }
        }
    }


    override fun bindCard(option: HomeFeedModel) {
        val model: StaggeredTextModel? = option.data?.data as StaggeredTextModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        // A new adapter is built per bind; the label is set on it after it is attached to the
        // list.
        val d = StaggeredTextAdapter(context, model?.items)
        recycler?.adapter = d
        d.setLabel(model?.title)
    }
}
