/*
 * Shows a home-feed card as a titled horizontal row of stat cards. Spacing and layout manager are
 * set once per holder; each bind builds a new adapter from the card list, the holder's status and
 * the cache key as given, then sets its card type to the title.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.data.model.homefeed.StatsCard.StatsCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.StatsCardAdapter

class StatsCardHolder(itemView: View, i: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, i, mContext) {

    init {
        // 8dp converts to pixels and truncates, e.g. 8dp at density 2.75 gives 22px.
        val itemDecorator = EdgeSpacingDecoration(
            mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0
        )
        recycler?.addItemDecoration(itemDecorator)
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    /**
     * Its only override has an empty body, so scroll state changes lead to no action.
     */
    class ScrollListener(val mContext: Context) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val model: StatsCardModel? = option.data?.data as StatsCardModel?
        setTitleText(model?.title)

        bindViewAll(model?.viewAll)
        // Unlike the carousel holder, a null cache key is passed on as null, not replaced.
        val e = StatsCardAdapter(context, model?.cards, status, option.cacheKey)
        recycler?.adapter = e
        e.cardType = model?.title

        // The listener is created but never attached to the list
        ScrollListener(context)

    }
}
