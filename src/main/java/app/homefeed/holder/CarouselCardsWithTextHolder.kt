/*
 * Binds a paged text carousel from a CarouselCardsWithTextModel: the title, the view-all link, an
 * optional heading and description, and a new CardTextPagerAdapter over its cards set on the view
 * pager.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.CardTextPagerAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.homefeed.cards.HomeFeedModel

class CarouselCardsWithTextHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The dots are linked once for each holder, and each bind only replaces the pager's
        // adapter, so the dots follow whichever card list is bound.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as CarouselCardsWithTextModel?
        setTitleText(data?.title)
        bindViewAll(data?.viewAll)
        if (!data?.heading.isNullOrEmpty()) {
            heading?.visibility = View.VISIBLE
            heading?.text = data?.heading
        } else {
            // The heading is hidden explicitly because the holder is reused; otherwise a previous
            // card's heading would stay visible.
            heading?.visibility = View.GONE
        }

        if (!data?.description.isNullOrEmpty()) {
            description?.visibility = View.VISIBLE
            description?.text = data?.description
        } else {
            description?.visibility = View.GONE
        }

        val adapter = CardTextPagerAdapter(context, data?.cards, data?.title)

        setDotsVisibility(data?.cards?.size ?: 0)
        viewPager?.adapter = adapter
        adapter.mCardType = data?.title
    }
}
