/*
 * Binds a stats-tiles card as a two-column staggered list whose adapter is rebuilt from
 * StatsTilesData on every bind, with the card title reused as the adapter's label.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.StatsTilesAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.statsTilesCards.StatsTilesData

class StatsTilesCardHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {
    init {
        recycler?.layoutManager = createStaggeredLayoutManager(mContext, 2)
    }

    override fun bindCard(option: HomeFeedModel) {
        // The safe cast turns data of any other type into null, so the title, view-all and adapter
        // items all receive null.
        val model: StatsTilesData? = option.data?.data as? StatsTilesData
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = StatsTilesAdapter(context, model?.statsTilesItem)
        recycler?.adapter = adapter
        adapter.label = model?.title
    }
}
