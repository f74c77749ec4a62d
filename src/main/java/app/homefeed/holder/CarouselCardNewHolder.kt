/*
 * Shows a home-feed card as a titled horizontal list of carousel items. The constructor sets the
 * layout manager and edge spacing once per holder. Each bindCard call reads the card payload as
 * CarouselCardNew, fills the title and view-all link, and swaps in a new adapter built from the
 * content, cache key and title.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.carouselFeaturedNew.CarouselCardNew
import co.thanos.ykzsw.R

import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.CarouselFeaturedCourseNewAdapter

class CarouselCardNewHolder(itemView: View, i: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, i, mContext) {


    init {
        // Setup lives in init, which runs once per holder, while bindCard runs on every reuse;
        // adding the decoration in bindCard would stack one more spacing on each bind.
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)

        // getDimension returns pixels as a float and toInt truncates them: 3.5dp at density 3
        // gives 10.5, so 10px.
        val itemDecorator = EdgeSpacingDecoration(
            mContext.resources.getDimension(R.dimen.ayp_3_5dp).toInt(), 0
        )

        recycler?.addItemDecoration(itemDecorator)
    }

    override fun bindCard(option: HomeFeedModel) {

        // A payload of another type throws ClassCastException here; a null payload leaves model
        // null, so every value bound below is null too.
        val model = option.data?.data as CarouselCardNew?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val cacheKey = option.cacheKey ?: ""
        val p = CarouselFeaturedCourseNewAdapter(context, model?.content, cacheKey)
        recycler?.adapter = p
        p.sectionTitle = model?.title
    }


}
