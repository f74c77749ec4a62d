/*
 * Shows one focus-content card with a heading, subheading, background image and a video icon for
 * VIDEO cards, and opens the card's deeplink when the thumbnail is tapped. The click listener is
 * attached once in init. It therefore reads the card from optionsList at the holder's current
 * adapterPosition rather than from the model passed to bindCard, so that list must match the
 * adapter's data index for index.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.isGuestOrTutor
import app.data.model.homefeed.FocusContent.FocusContentModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class FocusContentViewHolder(itemView : View, viewType : Int, mContext : Context, optionsList : ArrayList<HomeFeedModel>) : DynamicCardViewHolder(itemView, viewType, mContext) {

    companion object {
        private fun onThumbnailClick(optionsList : ArrayList<HomeFeedModel>, holder: FocusContentViewHolder, mContext: Context, it: View) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is detached or
            // waiting for layout, and this range check turns such clicks into a no-op.
            if (holder.adapterPosition !in optionsList.indices) return
            val focusContent = optionsList[holder.adapterPosition].data?.data as FocusContentModel?
            if(isGuestOrTutor(holder.status)) {
                // The click event is sent only when isGuestOrTutor(status) is true, but the
                // deeplink below is followed either way.
                CleverTapEvents.sendDynamicCardClicked(mContext, holder.adapterPosition, holder.resolveTitle(focusContent), null, deeplinkModel = focusContent?.deeplink)
            }
            focusContent?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(mContext, it, null)
            }
        }
    }

    init {
        itemView.findViewById<View>(R.id.rl_thumbnail).setOnClickListener {
            onThumbnailClick(optionsList,this, mContext, it)
        }

    }

    override fun bindCard(option: HomeFeedModel) {
        val focusContent = option.data?.data as FocusContentModel?

        heading?.text = focusContent?.heading
        subheading?.text = focusContent?.subHeading
        // videoIcon is shown for VIDEO cards and hidden otherwise, so a recycled holder
        // does not keep the icon from an earlier VIDEO card.
        if(focusContent?.type.equals("VIDEO")){
            videoIcon?.visibility = View.VISIBLE
        } else {
            videoIcon?.visibility = View.GONE
        }

        ViewUtils.loadImage(mediaImage, focusContent?.bgImageUrl, null)
    }

    /**
     * Falls back to the FOCUS_CONTENT enum name when the title is null or empty, so the analytics
     * event still gets a label.
     */
    fun resolveTitle(focusContent: FocusContentModel?) = when {
        focusContent?.title.isNullOrEmpty() -> AppHelper.CarouselType.FOCUS_CONTENT.name
        else -> focusContent?.title
    }
}
