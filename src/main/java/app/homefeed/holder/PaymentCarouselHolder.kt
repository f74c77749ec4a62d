/*
 * Shows a horizontal list of payment items from a PaymentCarouselCardModel, with an optional
 * call-to-action button and a view-all link. Both click listeners are set once in init. Each one
 * resolves the current model from the shared optionsList by adapterPosition, reports the click to
 * analytics under categoryNameOrDefault, then opens the matching deeplink if one exists.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.alsalio.ui.PaymentCardAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.EdgeSpacingDecoration
import app.data.model.homefeed.PaymentCarousel.PaymentCarouselCardModel
import app.data.model.homefeed.cards.HomeFeedModel
import co.thanos.ykzsw.R

class PaymentCarouselHolder(
    itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>
) : DynamicCardViewHolder(itemView, viewType, mContext) {

    private var categoryName: String? = null

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
        recycler?.addItemDecoration(EdgeSpacingDecoration(mContext.resources.getDimension(R.dimen.ayp_8dp).toInt(), 0))

        ctaButton?.setOnClickListener {
            // Skips clicks while the position is -1 or beyond the end of the list, where indexing
            // optionsList would throw.
            if (adapterPosition !in optionsList.indices) return@setOnClickListener
            val data = optionsList[adapterPosition].data?.data as PaymentCarouselCardModel?
            CleverTapEvents.sendDynamicCardClicked(
                mContext,
                adapterPosition,
                categoryNameOrDefault,
                data?.cta,
                null
            )
            // This event carries the whole cta object, while the view-all event below passes only
            // its deeplink in the last argument.
            data?.cta?.deeplink?.apply {
                DeeplinkRouter.handleDeeplink(mContext, this)
            }
        }

        viewAll?.setOnClickListener {
            if (adapterPosition !in optionsList.indices) return@setOnClickListener
            val data = optionsList[adapterPosition].data?.data as PaymentCarouselCardModel?
            CleverTapEvents.sendDynamicCardClicked(
                mContext,
                adapterPosition,
                categoryNameOrDefault,
                null,
                data?.viewAll?.deeplink
            )
            data?.viewAll?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it) }
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as PaymentCarouselCardModel?
        setTitleText(data?.title)
        bindViewAll(data?.viewAll)
        // The button is shown only when the model has a cta. Otherwise it is hidden, so a recycled
        // holder does not keep a previous card's button.
        if (data?.cta != null) {
            ctaButton?.visibility = View.VISIBLE
            ctaButton?.text = data.cta?.text
        } else ctaButton?.visibility = View.GONE

        val paymentAdapter = PaymentCardAdapter(context, data?.items)

        recycler?.adapter = paymentAdapter
        paymentAdapter.setLabel(data?.title)
    }

    /**
     * Returns the PAYMENT_CAROUSEL_CARDS enum name whenever categoryName is null or empty.
     */
    private val categoryNameOrDefault: String
        get() {
            return categoryName.takeIf { !it.isNullOrEmpty() } ?: AppHelper.CarouselType.PAYMENT_CAROUSEL_CARDS.name
        }
}
