/*
 * Binds a banner carousel card on the home feed as a horizontal, spaced list of images. When the
 * card asks for auto scroll, it posts a self-reposting runnable on a Handler that moves the list
 * one item every delayMillis, bouncing between the list's ends. The runnable is stored in
 * autoScrollRunnable so the attach listener can restart it when the card comes back to the window.
 * Every bind and every detach first empties the handler's queue, so at most one loop is queued.
 */
package app.homefeed.holder

import android.content.Context
import android.os.Handler
import android.view.View
import app.chat.enums.ErrorLogger
import app.alsalio.ui.BannerCarouselAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.ColumnSpacingDecoration
import app.data.model.homefeed.ContentCarousel.ContentCarouselModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class BannerCarouselHolder(itemView: View, viewType: Int, mContext: Context) : DynamicCardViewHolder(itemView, viewType, mContext) {

    private var handler: Handler? = null
    private var autoScrollRunnable: Runnable? = null
    /**
     * Pause before the first step and between steps, in milliseconds.
     */
    private val delayMillis = 2400L

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        val spacing = mContext.resources.getDimension(R.dimen.aya_4sp).toInt()
        recycler?.addItemDecoration(ColumnSpacingDecoration(spacing, mContext))
        handler = Handler()
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Clearing the queue first keeps a reattach from stacking a second loop on one that is
            // already queued.
            override fun onViewAttachedToWindow(v: View) {
                handler?.removeCallbacksAndMessages(null)
                autoScrollRunnable?.let { handler?.postDelayed(it, delayMillis) }
            }

            // Stops the loop while the card is off the window; the runnable stays stored for the
            // next attach.
            override fun onViewDetachedFromWindow(v: View) {
                handler?.removeCallbacksAndMessages(null)
            }
        })
    }

    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as ContentCarouselModel?
        val adapter = BannerCarouselAdapter(context, model?.images, model?.title)
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        recycler?.adapter = adapter
        // Holders are recycled across cards, so the loop and the stored runnable of the previously
        // bound card are dropped before the new card decides.
        handler?.removeCallbacksAndMessages(null)
        autoScrollRunnable = null
        // Only an autoScroll value of exactly 1 starts the loop; null or any other value leaves
        // the list still.
        if (model?.autoScroll == 1) {
            try {
                // Each bind replaces any runnable posted by an earlier bind, so only one loop
                // runs on the recycler.
                handler?.postDelayed(object : Runnable {
                    // Index last scrolled to; each bind creates a new runnable, so it starts at 0
                    // again.
                    internal var position = 0

                    var forward = true
                    override fun run() {
                        if (recycler?.adapter == null) {
                            return
                        }

                        // Stops the loop once the list has shrunk below the stored position or
                        // has fewer than two items.
                        if (position >= recycler?.adapter?.itemCount!! || recycler?.adapter?.itemCount!! < 2) {
                            return
                        }

                        // Example with 3 items: the targets go 1, 2, 1, 0, 1, because the
                        // direction flips at the last index and flips back at 0.
                        if (position == recycler?.adapter?.itemCount!! - 1) {
                            forward = false
                        } else if (position == 0) {
                            forward = true
                        }

                        position = if (forward) position + 1 else position - 1
                        recycler?.smoothScrollToPosition(position)

                        // Reposts itself, so the loop keeps running until one of the early returns
                        // above or the card is detached.
                        handler?.postDelayed(this, delayMillis)
                    }
                }.also { autoScrollRunnable = it }, delayMillis)
            } catch (e: Exception) {
                // A failure while posting is logged and leaves the card without auto scroll.
                ErrorLogger.logError(e)
            }

        }
    }
}
