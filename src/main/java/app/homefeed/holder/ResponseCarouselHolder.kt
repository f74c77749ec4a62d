/*
 * Binds a horizontal card carousel whose adapter reports the chosen response back through
 * updateUserResponse. The holder remembers that choice and passes it to each new adapter it
 * creates.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.CarouselTextThreeAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class ResponseCarouselHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    var responseIndex = 0

    private var boundData: CarouselCardsWithTextModel? = null

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        recycler?.addItemDecoration(EdgeSpacingDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0))
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as CarouselCardsWithTextModel?
        if (data != boundData) {
            responseIndex = 0
            boundData = data
        }
        setTitleText(data?.title)
        bindViewAll(data?.viewAll)
        heading?.text = data?.heading
        description?.text = data?.description

        val adapter = CarouselTextThreeAdapter(context, data?.cards, ::updateUserResponse, responseIndex)

        recycler?.adapter = adapter
        adapter.cardType = data?.title
    }

    private fun updateUserResponse(index: Int) {
        responseIndex = index
    }
}
