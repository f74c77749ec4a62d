/*
 * Binds a video list card with an optional header, a change badge and a call-to-action row, laying
 * the list out horizontally or vertically according to the model's type. Views are looked up and
 * click listeners replaced on every bindCard, and each of those listeners captures that bind's
 * model. The view-all listener is set only once and instead reads the item at the holder's current
 * adapter position from the shared optionsList when clicked. Every click ends in DeeplinkRouter,
 * and only the view-all click also sends an analytics event.
 */
package app.homefeed.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.alsalio.ui.KycVideoAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.gamesListing.GamesModel
import app.data.model.homefeed.kycVideos.KycVideoModel
import co.thanos.ykzsw.R

class KycVideosHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        viewAll?.setOnClickListener { onViewAllClick(optionsList, this, mContext, it) }
    }

    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as KycVideoModel?

        setTitleText(model?.title)
        bindViewAll(model?.viewAll)

        val llChange = itemView.findViewById<LinearLayout>(R.id.ll_change)
        val tvChange = itemView.findViewById<TextView>(R.id.tv_change)
        val ivHeading = itemView.findViewById<ImageView>(R.id.iv_heading)
        val tvEmblem = itemView.findViewById<TextView>(R.id.tv_emblem)
        val llEmblem = itemView.findViewById<LinearLayout>(R.id.ll_emblem)
        val rvVideos = itemView.findViewById<RecyclerView>(R.id.rv_videos)
        val llHeader = itemView.findViewById<LinearLayout>(R.id.ll_header)
        // Only the value 1 shows the header. Any other value, or a null model, hides it and leaves
        // its texts from the previous bind in place.
        if (model?.showHeader == 1) {
            heading?.text = model.heading
            subheading?.text = model.subHeading
            ViewUtils.loadImage(ivHeading, model.imageUrl, null)
            if (!TextUtils.isEmpty(model.emblem1?.text)) {
                llChange.visibility = View.VISIBLE
                tvChange.text = model.emblem1?.text

                // The text color comes from the emblem, with a fixed fallback string when the
                // emblem has none.
                ViewUtils.setColorOrDefault(tvChange, model.emblem1?.color, "#009AE0")
            } else {
                llChange.visibility = View.GONE
            }
            llHeader.visibility = View.VISIBLE
        } else {
            llHeader.visibility = View.GONE
        }
        // The listener is set even when the badge is hidden, and with no emblem deeplink the click
        // does nothing.
        llChange.setOnClickListener { onEmblemClick(model, this, it) }

        // A type of 1 picks a horizontal list and the matching horizontal item layout, and any
        // other value, including null, gives the vertical pair.
        rvVideos.layoutManager = LinearLayoutManager(context, if (model?.type == 1) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL, false)
        val videoAdapter = KycVideoAdapter(context, model?.contents
                ?: ArrayList(), if (model?.type == 1) R.layout.item_kyc_video_horizontal else R.layout.item_kyc_video_vertical)
        rvVideos.adapter = videoAdapter

        // The row shows only when a CTA exists and its text is non-empty.
        if (model?.cta != null) {
            if (!TextUtils.isEmpty(model.cta?.text)) {
                llEmblem.visibility = View.VISIBLE
                tvEmblem.text = model.cta?.text

            } else {
                llEmblem.visibility = View.GONE
            }

        } else {
            llEmblem.visibility = View.GONE
        }
        llEmblem.setOnClickListener { onCtaClick(model, this, it) }

    }

    companion object {

        private fun onViewAllClick(optionsList: ArrayList<HomeFeedModel>, holder: KycVideosHolder, mContext: Context, it: View) {
            // adapterPosition is -1 when the holder is not bound to an item, and the list may have
            // changed since binding, so out-of-range positions are ignored.
            if (holder.adapterPosition !in optionsList.indices) return
            val model = optionsList[holder.adapterPosition].data?.data as GamesModel?
            val title = model?.title ?: AppHelper.CarouselType.LISTING_VIDEOS.name
            // The event is sent before routing and even when the deeplink is null, and the title
            // falls back to the enum constant name, for example LISTING_VIDEOS.
            CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, title, null, model?.viewAll?.deeplink)
            model?.viewAll?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it) }
        }

        private fun onEmblemClick(model: KycVideoModel?, holder: KycVideosHolder, it: View) {
            model?.emblem1?.deeplink?.let { DeeplinkRouter.handleDeeplink(holder.context, it) }

        }

        private fun onCtaClick(model: KycVideoModel?, holder: KycVideosHolder, it: View) {
            model?.cta?.deeplink?.let {
                val title = model.title ?: AppHelper.CarouselType.LISTING_VIDEOS.name
                DeeplinkRouter.handleDeeplink(holder.context, it, null)
            }

        }
    }
}
