package app.wellenia.holder

import android.content.Context
import android.os.Handler
import android.view.View
import app.chat.enums.ErrorLogger
import app.alsalio.ui.BannerCarouselAdapter
import app.wellenia.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.ColumnSpacingDecoration
import app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import app.data.model.wellenia.cards.WelleNiaModel
import co.thanos.ykzsw.R

class ContentCarouselHolder(itemView: View, viewType: Int, mContext: Context) : DynamicCardViewHolder(itemView, viewType, mContext) {

    private var handler: Handler? = null
    /**
     * 2400 ms passes between auto-scroll steps.
     */
    private val delayMillis = 2400L

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        val spacing = mContext.resources.getDimension(R.dimen.aya_4sp).toInt()
        recycler?.addItemDecoration(ColumnSpacingDecoration(spacing, mContext))
        handler = Handler()
    }

    override fun bindCard(option: WelleNiaModel) {
        val model = option.data?.data as ContentCarouselModel?
        val adapter = BannerCarouselAdapter(context, model?.images, model?.title)
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        recycler?.adapter = adapter
        // Auto-scroll runs only when autoScroll is exactly 1.
        if (model?.autoScroll == 1) {
            try {
                // Each bind posts a new runnable and earlier ones are never removed, so rebinding
                // can run several loops on one recycler.
                handler?.postDelayed(object : Runnable {
                    internal var position = 0

                    var forward = true
                    override fun run() {
                        if (recycler?.adapter == null) {
                            return
                        }

                        // Stops the loop once the list has shrunk below the stored position.
                        if (position >= recycler?.adapter?.itemCount!!) {
                            return
                        }

                        // Ping-pongs through the list: with 3 items the positions run 1, 2, 1, 0,
                        // 1, …
                        if (position == recycler?.adapter?.itemCount!! - 1) {
                            forward = false
                        } else if (position == 0) {
                            forward = true
                        }

                        position = if (forward) position + 1 else position - 1
                        recycler?.smoothScrollToPosition(position)

                        // Reposts itself, so the loop keeps running until one of the early returns
                        // above.
                        handler?.postDelayed(this, delayMillis)
                    }
                }, delayMillis)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

        }
    }
}
