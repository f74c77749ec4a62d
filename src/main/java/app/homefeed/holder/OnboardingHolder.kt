/*
 * Renders an onboarding progress card from an OnboardingModel: a coloured heading, an optional
 * coloured emblem label, a progress bar from 0 to 100 and a vertical list of steps in a
 * ProgressTrackAdapter. The view-all listener is set once in init. At click time it looks up the
 * current model in the shared optionsList by adapterPosition, so it still finds the right model
 * after the holder is recycled to another position.
 */
package app.homefeed.holder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.alsalio.ui.ProgressTrackAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.decoration.DividerDecoration
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.onboarding.OnboardingModel
import co.thanos.ykzsw.R

class OnboardingHolder(itemView: View, viewType: Int, mContext: Context, optionsList: ArrayList<HomeFeedModel>) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider)!!
        val dividerItemDecoration: RecyclerView.ItemDecoration = DividerDecoration(divider)
        recycler?.addItemDecoration(dividerItemDecoration)
        recycler?.layoutManager = createVerticalLayoutManager(mContext)

        viewAll?.setOnClickListener {
            // adapterPosition is -1 (NO_POSITION) while the item is removed or not yet laid out,
            // and the list may also have shrunk. In either case, indexing optionsList would throw
            // IndexOutOfBoundsException.
            if (adapterPosition !in optionsList.indices) return@setOnClickListener
            val data = optionsList[adapterPosition].data?.data as OnboardingModel?
            CleverTapEvents.sendDynamicCardClicked(
                mContext,
                adapterPosition,
                data?.title ?: AppHelper.CarouselType.LISTING_WITHOUT_FILTER_SORT.name,
                null,
                data?.viewAll?.deeplink
            )
            data?.viewAll?.deeplink?.let { DeeplinkRouter.handleDeeplink(mContext, it) }
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val data = option.data?.data as OnboardingModel?
        try {
            itemView.findViewById<TextView>(R.id.title_heading).text = data?.heading ?: ""
            ViewUtils.setTextColor(
                itemView.findViewById(R.id.title_heading),
                data?.headingColor ?: "#DE000000",
                "#DE000000"
            )

            // The emblem is shown only when its text is non-empty. Otherwise it is hidden, so a
            // recycled holder does not keep a previous card's label.
            if (!TextUtils.isEmpty(data?.emblem?.text ?: "")) {
                itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.title_label_heading).text = data?.emblem?.text ?: ""
                ViewUtils.setTextColor(
                    itemView.findViewById(R.id.title_label_heading),
                    data?.emblem?.color ?: "#DE000000",
                    "#DE000000"
                )
                ViewUtils.setDrawableColor(
                    itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).background,
                    Color.parseColor(data?.emblem?.bgColor ?: "#FFFFFF")
                )
            } else itemView.findViewById<LinearLayout>(R.id.ll_label_container_heading).visibility = View.GONE

            itemView.findViewById<ProgressBar>(R.id.pb_onboard_progress).max = 100
            // With max set to 100 the value acts as a percentage: for example, progess 40 fills 40
            // of 100, and a missing value shows an empty bar.
            itemView.findViewById<ProgressBar>(R.id.pb_onboard_progress).progress = data?.progess ?: 0

            setTitleText(data?.title)
            bindViewAll(data?.viewAll)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        val adapter = ProgressTrackAdapter(context, data?.contents)
        adapter.setLabel(data?.title)
        recycler?.adapter = adapter
    }
}
