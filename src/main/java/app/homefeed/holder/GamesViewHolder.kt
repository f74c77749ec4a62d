/*
 * Binds a games card in which a DiscreteScrollView picker, scaled between 0.75 and 1 around its
 * centre, cycles through the card's games. The text and play button below the picker follow
 * whichever game it has settled on. bindCard builds a GamesAdapter, wraps it in an
 * InfiniteScrollAdapter and fills the game text once from the wrapper's current real position. It
 * then registers a GamesScrollListener that refills the same views each time scrolling stops. The
 * view-all click is wired once in init and reads the card from optionsList by adapter position,
 * while the play click is rewired on every bind and every settled scroll.
 */
package app.homefeed.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.GamesAdapter
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.gamesListing.GamesModel
import co.thanos.ykzsw.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import java.util.ArrayList

class GamesViewHolder(itemView : View, viewType : Int, mContext : Context, optionsList : ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        private fun onViewAllClick(optionsList : ArrayList<HomeFeedModel>, holder: GamesViewHolder, mContext: Context, it: View) {
            // Ignores NO_POSITION and stale positions after the list shrinks; optionsList must
            // share the adapter's indexing.
            if (holder.adapterPosition !in optionsList.indices) return
            val game = optionsList[holder.adapterPosition].data?.data as GamesModel?
            val title = game?.title ?: AppHelper.CarouselType.LISTING_WITHOUT_FILTER_SORT.name
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, title, null, deeplinkModel = game?.viewAll?.deeplink)
            game?.viewAll?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(mContext, it)
            }
        }

        /**
         * Opens the selected game's CTA deeplink with the holder's context; a null game, CTA or
         * deeplink does nothing.
         */
        private fun onCtaClick(data: GamesModel.GamesData?, holder: GamesViewHolder, it: View) {
            data?.cta?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(holder.context, it, null)
            }
        }
    }

    /**
     * Holds the listener added by the latest bind. This is the holder's only handle for removing
     * it, since each bind creates a new listener tied to that bind's model and views.
     */
    private var scrollListener: GamesScrollListener? = null

    init {
        viewAll?.setOnClickListener {
            onViewAllClick(optionsList, this, mContext, it)
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val games = option.data?.data as GamesModel?
        setTitleText(games?.title)
        bindViewAll(games?.viewAll)

        // A null contents list becomes an empty list, so the adapter always receives a non-null
        // list.
        val adapter = GamesAdapter(context, games?.contents ?: arrayListOf())
        // The picker and recycler share this one wrapper, and its getRealCurrentPosition() index is what selects which
        // game's text is shown.
        val wrapper: InfiniteScrollAdapter<GamesAdapter.GamesViewHolder> = InfiniteScrollAdapter.wrap(adapter)
        val picker = itemView.findViewById<DiscreteScrollView>(R.id.picker)
        val tvHeading = itemView.findViewById<TextView>(R.id.tv_heading)
        val tvSubHeading = itemView.findViewById<TextView>(R.id.sub_heading)
        val gamesHeading = itemView.findViewById<TextView>(R.id.games_heading)
        val gamesSubHeading = itemView.findViewById<TextView>(R.id.games_sub_heading)
        val llPlay = itemView.findViewById<FrameLayout>(R.id.ll_play)
        val tvPlay = itemView.findViewById<TextView>(R.id.tv_play)
        // The transformer and scroll listener are set on every bind; the listener from the previous
        // bind is removed from a recycled picker first.
        picker.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(.75f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build())

        scrollListener?.let { picker.removeOnScrollListener(it) }
        val listener = GamesScrollListener(games, wrapper, gamesHeading, gamesSubHeading, tvPlay, llPlay, this)
        scrollListener = listener
        picker.addOnScrollListener(listener)

        recycler?.adapter = wrapper
        picker.adapter = wrapper

        adapter.setFilter(games?.title)

        //Heading and Subheading
        tvHeading.text = games?.heading
        tvSubHeading.text = games?.subHeading

        // contents is indexed by wrapper.getRealCurrentPosition() only when it is non-empty, and an index outside
        // contents yields null.
        val data = games?.contents?.takeIf { it.isNotEmpty() }?.getOrNull(wrapper.getRealCurrentPosition())
        // Example: with three games and a real position of 1, the second game's title, description
        // and CTA text fill the views. With no games, data is null and all three views are hidden.
        if (!TextUtils.isEmpty(data?.title)) {
            gamesHeading.text = data?.title
            gamesHeading.visibility = View.VISIBLE
        } else {
            gamesHeading.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data?.title)) {
            gamesSubHeading.text = data?.description
            gamesSubHeading.visibility = View.VISIBLE
        } else {
            gamesSubHeading.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data?.cta?.text)) {
            tvPlay.text = data?.cta?.text
            llPlay.visibility = View.VISIBLE
        } else {
            llPlay.visibility = View.GONE
        }
        // This listener captures data from this bind. GamesScrollListener replaces it after each
        // settled scroll, so the play button opens the game currently shown.
        llPlay.setOnClickListener {
            onCtaClick(data, this, it)
        }
    }

    /**
     * Refreshes the game heading, description and play button from the wrapper's real current
     * position whenever the picker stops scrolling, repeating the text logic in bindCard. It holds
     * the bind's model and views, so it has to be removed when the holder is rebound.
     */
    class GamesScrollListener(private val model: GamesModel?,
                              private val adapter: InfiniteScrollAdapter<GamesAdapter.GamesViewHolder>,
                              private val gamesHeading: TextView,
                              private val gamesSubHeading: TextView,
                              private val playText: TextView,
                              private val playLayout: FrameLayout,
                              private val holder: GamesViewHolder) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Intermediate scroll states are ignored, so the text changes only once the picker has
            // settled on a game.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val data = model?.contents?.takeIf { it.isNotEmpty() }?.getOrNull(adapter.getRealCurrentPosition())
                if (!TextUtils.isEmpty(data?.title)) {
                    gamesHeading.text = data?.title
                    gamesHeading.visibility = View.VISIBLE
                } else {
                    gamesHeading.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(data?.title)) {
                    gamesSubHeading.text = data?.description
                    gamesSubHeading.visibility = View.VISIBLE
                } else {
                    gamesSubHeading.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(data?.cta?.text)) {
                    playText.text = data?.cta?.text
                    playLayout.visibility = View.VISIBLE
                } else {
                    playLayout.visibility = View.GONE
                }
                playLayout.setOnClickListener {
                    onCtaClick(data, model, holder, it)
                }
            }
        }

        companion object {
            /**
             * Like the holder's onCtaClick, this follows the CTA deeplink of the settled game when
             * there is one.
             */
            private fun onCtaClick(data: GamesModel.GamesData?, model: GamesModel?, holder: GamesViewHolder, it: View) {
                data?.cta?.deeplink?.let {
                    model?.title ?: AppHelper.CarouselType.GAMES_LISTING.name
                    DeeplinkRouter.handleDeeplink(holder.context, it, null)
                }
            }
        }
    }
}
