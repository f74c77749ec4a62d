/*
 * Shows a horizontal list of event cards from a CarouselEventsModel through an
 * EventCarouselAdapter that is tagged with the card title. A view-all click reports the card to
 * analytics with position -1, then opens the view-all deeplink when one is present.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.alsalio.ui.EventCarouselAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.data.model.homefeed.CarouselEvents.CarouselEventsModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class CarouselEventsHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    private var categoryName: String? = null

    init {
        recycler?.addItemDecoration(EdgeSpacingDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0))
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as CarouselEventsModel?
        setTitleText(data?.title)
        bindViewAll(data?.viewAll)
        val eventsAdapter = EventCarouselAdapter(context, data?.cards)
        recycler?.adapter = eventsAdapter
        eventsAdapter.setFilterTag(data?.title)

        // The listener is replaced on every bind, so the closure captures this bind's data. The
        // analytics call runs even when there is no deeplink.
        viewAll?.setOnClickListener {
            CleverTapEvents.sendDynamicCardClicked(
                context,
                -1,
                categoryNameOrDefault,
                data?.viewAll,
                null
            )
            data?.viewAll?.deeplink?.apply {
                DeeplinkRouter.handleDeeplink(context, this, null)
            }
        }
    }

    /**
     * Falls back to the CAROUSEL_EVENTS enum name whenever categoryName is null or empty, so
     * analytics never gets an empty category.
     */
    private val categoryNameOrDefault: String
        get() {
            return categoryName.takeIf { !it.isNullOrEmpty() } ?: AppHelper.CarouselType.CAROUSEL_EVENTS.name
        }
}
