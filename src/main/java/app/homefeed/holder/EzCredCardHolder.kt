/*
 * Shows a home-feed card built from an EzCredCardModel and handles its two taps. The constructor
 * finds the emblem text and the cross icon and wires both to handlers in the companion object.
 * bindCard then fills the inherited views from the model, hiding each one whose text or URL is
 * null or empty. At tap time each handler looks up the holder's current adapterPosition in the
 * optionsList passed at construction, so that list must stay in step with the adapter's data. The
 * emblem tap and the cross tap both send a dynamic-card click event and open a deeplink, taken
 * from emblem and emblem1 respectively.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.ezcred.EzCredCardModel
import co.thanos.ykzsw.R

class EzCredCardHolder(
    itemView: View, viewType: Int,
    mContext: Context, optionsList: ArrayList<HomeFeedModel>
) :
    DynamicCardViewHolder(itemView, viewType, mContext) {
    companion object {

        /**
         * Reads the card's model from optionsList at the holder's current position and logs the
         * click with the title from getTitleOrDefault and the emblem deeplink. It then opens that
         * deeplink if there is one; with no model or no deeplink, only the event is sent, carrying
         * a null link.
         */
        private fun onEzCredClick(
            optionsList: ArrayList<HomeFeedModel>,
            holder: EzCredCardHolder,
            mContext: Context,
            v: View
        ) {
            // A tap while the holder has no valid index of optionsList is ignored.
            if (holder.adapterPosition !in optionsList.indices) return
            // The nullable cast gives null when the inner data is null, but throws
            // ClassCastException if the data holds another type.
            val model: EzCredCardModel? =
                (optionsList[holder.adapterPosition].data?.data as EzCredCardModel?)
            val titleOrDefault = holder.getTitleOrDefault(model)
            CleverTapEvents.sendDynamicCardClicked(
                mContext,
                holder.adapterPosition,
                titleOrDefault,
                null,
                model?.emblem?.deeplink
            )
            model?.emblem?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(
                    mContext, it, null
                )
            }
        }

        private fun onCrossClick(
            optionsList: ArrayList<HomeFeedModel>,
            holder: EzCredCardHolder,
            mContext: Context,
            v: View
        ) {
            if (holder.adapterPosition !in optionsList.indices) return
            // The tapped cross icon is hidden before anything else, so it disappears even when the
            // model or its emblem1 is null.
            v.visibility = View.INVISIBLE
            val model: EzCredCardModel? =
                (optionsList[holder.adapterPosition].data?.data as EzCredCardModel?)
            val titleOrDefault = holder.getTitleOrDefault(model)
            CleverTapEvents.sendDynamicCardClicked(
                mContext,
                holder.adapterPosition,
                titleOrDefault,
                null,
                model?.emblem1?.deeplink
            )
            model?.emblem1?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(
                    mContext,
                    it,
                    null
                )
            }
        }
    }

    /**
     * Listeners are set once here and read adapterPosition only at tap time, so a recycled holder
     * acts on whichever item it currently shows.
     */
    init {
        emblemText = itemView.findViewById(R.id.tv_emblem)
        emblemText?.setOnClickListener {
            onEzCredClick(optionsList, this, mContext, it)
        }
        itemView.findViewById<ImageView>(R.id.ivCrossIcon)?.setOnClickListener {
            onCrossClick(optionsList, this, mContext, it)
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val ezCredCard: EzCredCardModel? = option.data?.data as EzCredCardModel?
        ezCredCard?.let {
            if (ezCredCard.imageUrl.isNullOrEmpty()) {
                image?.visibility = View.GONE
            } else {
                image?.visibility = View.VISIBLE
                ViewUtils.loadImage(image, ezCredCard.imageUrl, null)
            }
            if (ezCredCard.bgImageUrl.isNullOrEmpty()) {
                backgroundImage?.visibility = View.GONE
            } else {
                backgroundImage?.visibility = View.VISIBLE
                ViewUtils.loadImage(backgroundImage, ezCredCard.bgImageUrl, null)
            }
            if (ezCredCard.headingIcon.isNullOrEmpty()) {
                headingIcon?.visibility = View.GONE
            } else {
                headingIcon?.visibility = View.VISIBLE
                ViewUtils.loadImage(headingIcon, ezCredCard.headingIcon, null)
            }

            if (ezCredCard.heading.isNullOrEmpty()) {
                heading?.visibility = View.GONE
            } else {
                heading?.visibility = View.VISIBLE
            }
            if (ezCredCard.emblem?.icon.isNullOrEmpty()) {
                emblemIcon?.visibility = View.GONE
            } else {
                ViewUtils.loadImage(emblemIcon, ezCredCard.emblem?.icon, null)
                // The tint uses the emblem color, with the hex string as the fallback passed to
                // ViewUtils; the same pair colors emblemText at the end of bindCard.
                emblemIcon?.let { ViewUtils.setImageTint(it, ezCredCard.emblem?.color, "#009AE0") }
                emblemIcon?.visibility = View.VISIBLE
            }
            if (ezCredCard.emblem1?.icon.isNullOrEmpty()) {
                // The cross icon is shown only when emblem1 has an icon, so a card without one
                // offers no cross tap.
                itemView.findViewById<ImageView>(R.id.ivCrossIcon)?.visibility = View.GONE
            } else {
                ViewUtils.loadImage(
                    itemView.findViewById<ImageView>(R.id.ivCrossIcon),
                    ezCredCard.emblem1?.icon,
                    null
                )
                itemView.findViewById<ImageView>(R.id.ivCrossIcon)?.visibility = View.VISIBLE
            }

            setTitleText(ezCredCard.title)
            heading?.text = ezCredCard.heading
            subheading?.text = ezCredCard.subHeading
            emblemText?.text = ezCredCard.emblem?.text
            emblemText?.let { ViewUtils.setTextColor(it, ezCredCard.emblem?.color, "#009AE0") }
        }
    }

    /**
     * Example: a model whose title is null or "" gives "EZ_CREDIT", the enum constant's name, and
     * a null model gives the same; a title "Loan" is returned as is.
     */
    fun getTitleOrDefault(model: EzCredCardModel?): String? {
        return if (model?.title.isNullOrEmpty()) AppHelper.CarouselType.EZ_CREDIT.name else model?.title
    }
}
