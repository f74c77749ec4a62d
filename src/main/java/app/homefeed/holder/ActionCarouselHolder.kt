/*
 * Binds a horizontal carousel card whose look depends on whether the model has a background image.
 * The constructor adds spacing and a horizontal layout manager once and wires the arrow buttons to
 * fixed-pixel scrolls. Each bindCard installs a fresh adapter and then takes one of two paths:
 * with an image it adds padding and hides the arrows, and without one it clears padding and
 * attaches a ScrollListener that keeps the arrows in step with the scroll position. The holder
 * keeps its one attached listener so that a recycled holder drops the old one before binding
 * again.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.alsalio.ui.ActionCarouselAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.data.model.homefeed.ActionCarousel.ActionCarouselModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class ActionCarouselHolder(itemView: View, viewType: Int, mContext: Context)
    : DynamicCardViewHolder(itemView, viewType, mContext) {
    private var layoutManager: LinearLayoutManager
    private var layout: CardView
    /**
     * Matches RecyclerView.NO_POSITION, which the find...CompletelyVisibleItemPosition calls
     * return when no item is fully on screen, such as before the first layout.
     */
    private val MIN_POS =-1
    /**
     * Set only in the no-image branch of bindCard and kept so the next bind can detach it.
     */
    private var scrollListener: ScrollListener? = null

    init {
        val spacing = mContext.resources.getDimension(R.dimen.ayp_8dp).toInt()
        recycler?.addItemDecoration(EdgeSpacingDecoration(spacing, 0))

        layoutManager = createHorizontalLayoutManager(mContext)
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        layout = itemView.findViewById(R.id.cv_actions)


        // The arrows only start a scroll, and ScrollListener changes their visibility as that
        // scroll moves through its states.
        leftArrow?.setOnClickListener {
            onPreviousClick(this, it)
        }

        rightArrow?.setOnClickListener {
            onNextClick(this, it)
        }

    }

    override fun bindCard(option: HomeFeedModel) {
        // This is a nullable cast: null data skips the whole bind, while data of another type
        // throws ClassCastException.
        val model = option.data?.data as ActionCarouselModel?
        model?.let {
            setTitleText(it.title)
            bindViewAll(it.viewAll)
            val linearLayoutManager = recycler?.layoutManager as LinearLayoutManager
            val actionCarouselAdapter = ActionCarouselAdapter(context, model)
            recycler?.adapter = actionCarouselAdapter
            // This runs before the branch, so after an image bind the holder has no scroll
            // listener at all.
            scrollListener?.let { listener -> recycler?.removeOnScrollListener(listener) }
            scrollListener = null
            if (it.imageUrl != null && it.imageUrl!!.isNotEmpty()) {
                val padding = ViewUtils.dpToPx(16F,)
                ViewUtils.loadBackgroundImage(backgroundImage, it.imageUrl)
                recycler?.setPadding(padding, 0, padding, 0)
                rightArrow?.visibility = View.GONE
                leftArrow?.visibility = View.GONE
            } else
            {
                recycler?.setPadding(0, 0, 0, 0)
                // Both positions are -1 when nothing has been laid out yet, so a fresh carousel
                // starts at its first item with the right arrow shown and the left one invisible
                // but still taking its space.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == MIN_POS &&
                        linearLayoutManager.findLastCompletelyVisibleItemPosition() == MIN_POS) {
                    rightArrow?.visibility = View.VISIBLE
                    leftArrow?.visibility = View.INVISIBLE

                }

                // The listener from the previous bind is removed above, so a recycled holder keeps
                // only one listener.
                val listener = ScrollListener(linearLayoutManager, this, actionCarouselAdapter)
                scrollListener = listener
                recycler?.addOnScrollListener(listener)
            }

        }
    }

    /**
     * Any state other than idle, dragging included, ends with both arrows hidden, and at idle the
     * arrow pointing toward the remaining items is shown. With 5 items, idle with item 0 fully
     * visible shows only the right arrow, idle with item 4 fully visible shows only the left, and
     * idle in between leaves both hidden from the preceding scroll. If all items fit on screen,
     * the first check wins and only the right arrow shows.
     */
    class ScrollListener(private val layoutManager: LinearLayoutManager, private val holder: ActionCarouselHolder, private val adapter: ActionCarouselAdapter) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == 2) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    holder.rightArrow?.visibility = View.VISIBLE
                    holder.leftArrow?.visibility = View.INVISIBLE
                }
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1) {
                    holder.leftArrow?.visibility = View.VISIBLE
                    holder.rightArrow?.visibility = View.INVISIBLE
                }
            }
            if (newState == 0) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    holder.rightArrow?.visibility = View.VISIBLE
                    holder.leftArrow?.visibility = View.INVISIBLE

                } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1) {
                    holder.leftArrow?.visibility = View.VISIBLE
                    holder.rightArrow?.visibility = View.INVISIBLE
                }
            } else {
                holder.rightArrow?.visibility = View.INVISIBLE
                holder.leftArrow?.visibility = View.INVISIBLE
            }
        }
    }

    companion object {

        private fun onPreviousClick(holder: ActionCarouselHolder, view: View) {
            // Scrolls 200 pixels toward earlier items, and onNextClick below scrolls the same
            // distance the other way.
            holder.recycler?.smoothScrollBy(-200, 0)
        }

        private fun onNextClick(holder: ActionCarouselHolder, view: View) {
            holder.recycler?.smoothScrollBy(200, 0)
        }

    }
}
