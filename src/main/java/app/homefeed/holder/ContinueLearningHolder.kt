/*
 * Shows a home-feed card as a paged list of items to continue, with page dots. The dots are tied
 * to the pager once, at construction. Each bind then only sets the title and view-all, sizes the
 * dots to the item count and puts a new pager adapter in place.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import app.data.model.homefeed.Continue.ContinueLearningModel
import app.data.model.homefeed.cards.HomeFeedModel

import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.ContinueLearningPagerAdapter

class ContinueLearningHolder(itemView: View, i: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, i, mContext) {

    init {
        // Linking happens once in init, so later binds only replace the pager's adapter.
        dotsLayout?.setupWithViewPager(viewPager, true)
    }

    override fun bindCard(option: HomeFeedModel) {
        val continueLearningModel: ContinueLearningModel? =
            option.data?.data as ContinueLearningModel?
        setTitleText(continueLearningModel?.title)
        bindViewAll(continueLearningModel?.viewAll)

        val adapter = ContinueLearningPagerAdapter(context, continueLearningModel?.contents)
        // A null model or null contents counts as zero items.
        setDotsVisibility(continueLearningModel?.contents?.size ?: 0)
        viewPager?.adapter = adapter
        adapter.pageTitle = continueLearningModel?.title
    }

}
