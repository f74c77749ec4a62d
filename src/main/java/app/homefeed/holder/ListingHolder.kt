/*
 * Binds a vertical list card with dividers between rows, giving each bind a new ListingAdapter
 * filtered by the model's title. The view-all click is set once in the constructor. When clicked,
 * it looks up the model by the holder's adapter position in the shared optionsList, logs an
 * analytics event and then follows the view-all deeplink.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.alsalio.ui.ListingAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.DividerDecoration
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class ListingHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The !! throws during construction if the divider drawable cannot be loaded.
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider)!!
        recycler?.addItemDecoration(DividerDecoration(divider))
        recycler?.layoutManager = createVerticalLayoutManager(mContext)
        viewAll?.setOnClickListener {
            onViewAllClick(optionsList, this, mContext, it)
        }
    }


    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as ListingWithoutFilterModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = ListingAdapter(context, model?.items)
        adapter.setFilter(model?.title)
        recycler?.adapter = adapter
    }

    companion object {

        private fun onViewAllClick(optionsList: ArrayList<HomeFeedModel>, holder: ListingHolder, mContext: Context, it: View) {
            // Skips the click when the position is -1 or no longer inside the list.
            if (holder.adapterPosition !in optionsList.indices) return
            val model = optionsList[holder.adapterPosition].data?.data as ListingWithoutFilterModel?

            val title = model?.title ?: AppHelper.CarouselType.LISTING_WITHOUT_FILTER_SORT.name
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, title, null, model?.viewAll?.deeplink)
            model?.viewAll?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it) }
        }
    }
}
