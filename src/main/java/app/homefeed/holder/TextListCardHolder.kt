/*
 * Binds a text-list card as a vertical list with dividers. On each bind a new AlsaLioAdapter is
 * built from the TextListModel's items and labelled with the card title.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.alsalio.ui.AlsaLioAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.DividerDecoration
import app.data.model.homefeed.TextList.TextListModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class TextListCardHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {
    init {
        // The divider is added once in init, because adding it in bindCard would stack another
        // decoration on every rebind. The !! throws if the drawable cannot be loaded.
        val itemDecor = DividerDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider)!!)
        recycler?.addItemDecoration(itemDecor)
        recycler?.layoutManager = createVerticalLayoutManager(mContext)
    }

    override fun bindCard(option: HomeFeedModel) {
        val model: TextListModel? = option.data?.data as TextListModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = AlsaLioAdapter(context, model?.items)
        recycler?.adapter = adapter
        adapter.label = model?.title
    }
}
