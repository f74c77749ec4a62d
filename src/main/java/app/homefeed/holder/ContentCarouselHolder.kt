/*
 * Binds a horizontal image carousel card. The constructor adds edge spacing and a horizontal
 * layout manager once per holder, and each bindCard sets the title and view-all row, then installs
 * a new ContentCarouselAdapter built from the model's images and the holder's status.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.ContentCarousel.ContentCarouselModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.ContentCarouselAdapter

class ContentCarouselHolder(itemView: View, i: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, i, mContext) {

    init {
        val itemDecorator = EdgeSpacingDecoration(
            mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0
        )

        recycler?.addItemDecoration(itemDecorator)
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
    }


    override fun bindCard(option: HomeFeedModel) {
        val model: ContentCarouselModel? = option.data?.data as ContentCarouselModel?
        setTitleText(model?.title)

        bindViewAll(model?.viewAll)


        // A null model still produces an adapter, with null images.
        val r = ContentCarouselAdapter(context, model?.images, status)
        r.sectionType = model?.title
        recycler?.adapter = r
        r.sectionType = model?.title
    }
}
