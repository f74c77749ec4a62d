/*
 * Binds a course listing card as a vertical list of the card model's items. The adapter also gets
 * the whole card model and uses the card's title as its filter.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.CourseListingAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.AlsaLioCard.AlsaLioCardModel
import app.data.model.homefeed.cards.HomeFeedModel

class CourseListingHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {
    /**
     * Replaced on every bind with the card now shown; null when the card's data is null.
     */
    private var model: AlsaLioCardModel? = null

    init {
        recycler?.layoutManager = createVerticalLayoutManager(mContext)
    }

    override fun bindCard(option: HomeFeedModel) {
        model = option.data?.data as AlsaLioCardModel?
        setTitleText(model?.title)
        val adapter = CourseListingAdapter(mContext, model?.items)
        adapter.card = model
        recycler?.adapter = adapter
        // The filter is assigned after the adapter is attached to the recycler, not before.
        adapter.filter = model?.title
    }
}
