package app.homefeed.holder

import android.content.Context
import android.view.View
import app.chat.enums.events.AppEvent
import app.homefeed.presenter.DynamicCardViewHolder
import app.alsalio.ui.InlineVideoAdapter
import app.ui.jwplayer.JWPlayerListener
import app.CoachingApplication
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.inlineVideo.InlineVideoModel

/**
 * Binds a horizontal list of inline videos; keepScreenOnHandler is handed to each new adapter.
 */
class InlineVideoViewHolder constructor(itemView: View, viewType: Int, mContext: Context, keepScreenOnHandler: JWPlayerListener) : DynamicCardViewHolder(itemView, viewType, mContext) {
    var keepScreenOnHandler: JWPlayerListener = keepScreenOnHandler
    private var detachListener: View.OnAttachStateChangeListener? = null

    init {
        recycler?.layoutManager = createHorizontalLayoutManager(mContext)
    }

    override fun bindCard(option: HomeFeedModel) {
        val model = option.data?.data as InlineVideoModel?
        setTitleText(model?.title)
        bindViewAll(model?.viewAll)
        val adapter = InlineVideoAdapter(context,model?.contents,model?.autoPlay,keepScreenOnHandler)
        // A fresh layout manager is set on every bind although init already set one, so scroll
        // state from the previous card does not carry over.
        recycler?.layoutManager = createHorizontalLayoutManager(context)
        recycler?.adapter = adapter
        // Each bind replaces the listener from the previous bind, so a recycled holder posts the
        // event once on detach.
        detachListener?.let { recycler?.removeOnAttachStateChangeListener(it) }
        detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                //do nothing
            }

            // Detaching the list posts AppEvent(5) on the application event bus; this needs the
            // application context to be a CoachingApplication.
            override fun onViewDetachedFromWindow(v: View?) {
                (context.applicationContext as
                        CoachingApplication).eventBus.post(AppEvent(5))
            }

        }.also { recycler?.addOnAttachStateChangeListener(it) }
        adapter.setVideoTag(model?.title)
    }
}
