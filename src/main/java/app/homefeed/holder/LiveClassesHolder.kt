/*
 * Binds a paged card of live classes. The constructor links the dots indicator to the pager once,
 * and each bindCard installs a new LiveClassPagerAdapter with the model's contents and the feed
 * callback, setting the dots by the content count.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.LiveClassPagerAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.homefeed.presenter.HomeFeedView
import app.data.model.homefeed.liveClasses.LiveClassesModel
import app.data.model.homefeed.cards.HomeFeedModel

class LiveClassesHolder(itemView: View, viewType: Int, mContext: Context, private val callback: HomeFeedView?) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as LiveClassesModel?

        setTitleText(model?.title)
        bindViewAll(model?.viewAll)

        val adapter = LiveClassPagerAdapter(context, model?.contents, callback)
        // A null model or null contents counts as 0 items.
        setDotsVisibility(model?.contents?.size ?: 0)
        viewPager?.adapter = adapter
        adapter.setCardType(model?.title)
    }
}
