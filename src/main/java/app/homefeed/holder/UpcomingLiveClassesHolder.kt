/*
 * Binds a live-classes card as a view pager with page dots, hiding the heading and subheading when
 * their text is empty.
 */
package app.homefeed.holder

import android.content.Context
import android.view.View
import app.alsalio.ui.UpcomingLiveAdapter
import app.homefeed.presenter.DynamicCardViewHolder
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isGuestOrTutor
import app.ui.common.util.isNotEmpty
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.liveClasses.LiveClassesModelNew

class UpcomingLiveClassesHolder(itemView: View, viewType: Int, mContext: Context) :
    DynamicCardViewHolder(itemView, viewType, mContext) {

    init {
        // The dots are tied to the pager once here; each bind only swaps the pager's adapter.
        dotsLayout?.setupWithViewPager(adjustableViewPager, true)
    }

    override fun bindCard(option: HomeFeedModel) {
        val model: LiveClassesModelNew? = option.data?.data as LiveClassesModelNew?
        heading?.text = model?.heading
        subheading?.text = model?.subHeading
        heading?.visibility = booleanToVisibility(model?.heading.isNotEmpty())
        subheading?.visibility = booleanToVisibility(model?.subHeading.isNotEmpty())
        // A case-insensitive match against one fixed cache key marks the trial variant for the
        // adapter.
        val isTrialCache = option.cacheKey.equals("trailLiveClassesCacheId1", true)
        val adapter = UpcomingLiveAdapter(context, model?.liveClasses, !isGuestOrTutor(status), isTrialCache)
        (model?.liveClasses?.size ?: 0).let {
            setDotsVisibility(it)
        }
        adjustableViewPager?.adapter = adapter
    }
}
