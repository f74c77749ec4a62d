/*
 * Shows a home-feed card as a titled horizontal list of featured images. It is laid out like the
 * newer carousel holder, with one-time setup in init and a fresh adapter on each bind. The adapter
 * here gets the card's images and the holder's status rather than a content list and a cache key.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.CarouselFeaturedCourseAdapter

class CarouselFeaturedHolder(itemView: View, i: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, i, mContext) {

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        // The spacing is added only once per holder for the same reason as the layout manager:
        // init does not run again when the holder is reused.
        val itemDecorator = EdgeSpacingDecoration(
            mContext.resources.getDimension(R.dimen.ayp_3_5dp).toInt(), 0
        )

        recycler?.addItemDecoration(itemDecorator)
    }

    override fun bindCard(option: HomeFeedModel) {
        // The cast requires the payload to be a CarouselFeaturedCardModel or null; null makes the
        // title, images and view-all all null.
        val model: CarouselFeaturedCardModel? =
            option.data?.data as CarouselFeaturedCardModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val o = CarouselFeaturedCourseAdapter(context, model?.images, status)
        recycler?.adapter = o
        o.sectionTitle = model?.title
    }

}
