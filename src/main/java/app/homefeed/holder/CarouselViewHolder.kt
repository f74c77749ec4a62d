/*
 * Binds a carousel home-feed card. The holder's recycler gets a horizontal layout manager and edge
 * spacing once, at construction. Each bind reads the card's CarouselFeaturedCardModel, sets the
 * title and view-all, then installs a new CarouselCardAdapter built from the card's images, status
 * and cache key.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.CarouselCardAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.data.model.homefeed.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class CarouselViewHolder(itemView : View, viewType : Int, mContext : Context) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)

        val spacing = mContext.resources.getDimension(R.dimen.ayp_3_5dp).toInt()
        recycler?.addItemDecoration(EdgeSpacingDecoration(spacing, 0))
    }

    override fun bindCard(option: HomeFeedModel) {
        val carousel = option.data?.data as CarouselFeaturedCardModel?

        setTitleText(carousel?.title)
        bindViewAll(carousel?.viewAll)

        // A new adapter is created on every bind, so a recycled holder does not keep the adapter
        // and images of the card it held before.
        val adapter = CarouselCardAdapter(context, carousel?.images, status, option.cacheKey)
        recycler?.adapter = adapter
        adapter.sectionType = carousel?.title
    }
}
