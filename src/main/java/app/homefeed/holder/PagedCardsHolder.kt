/*
 * Binds a CarouselCardsWithTextModel as a view pager with dots through
 * CarouselTextTwoPagerAdapter, setting the title, the view-all link and the heading.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.CarouselTextTwoPagerAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.homefeed.cards.HomeFeedModel

class PagedCardsHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as CarouselCardsWithTextModel?
        setTitleText(data?.title)
        bindViewAll(data?.viewAll)
        // Visibility is not changed here, so a null heading leaves the view visible with empty
        // text.
        heading?.text = data?.heading
        val adapter = CarouselTextTwoPagerAdapter(context, data?.cards)

        adapter.mCardType = data?.title
        setDotsVisibility(data?.cards?.size ?: 0)
        viewPager?.adapter = adapter
    }
}
