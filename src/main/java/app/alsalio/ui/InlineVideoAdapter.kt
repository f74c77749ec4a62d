/*
 * Shows a list of inline video players, one per content item, and opens the selected video in a
 * separate player screen. Each holder's player is registered with the adapter in
 * onCreateViewHolder and kept in players. When one player becomes active, onActivePlayerChanged
 * pauses every other player that is playing. The adapter also listens to the application event bus
 * from construction onward and pauses or suspends all created players on certain AppEvent types.
 * That subscription is dropped when the list detaches from the adapter or from its window, and
 * renewed when it attaches again.
 */
package app.alsalio.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.batch.model.BatchData
import app.chat.enums.ErrorLogger
import app.chat.enums.ShareHelper
import app.chat.enums.ViewUtils
import app.chat.enums.events.AppEvent
import app.ui.jwplayer.JWPlayerListener
import app.CoachingApplication
import app.data.model.videostore.content.ContentBaseModel
import app.ui.common.jwplayer.CustomJWPlayerView
import app.ui.common.jwplayer.JWPlayerActivity
import app.ui.common.offline.player.ExoPlayerActivity
import co.thanos.ykzsw.R
import com.longtailvideo.jwplayer.JWPlayerView
import jwplayer.webview.PlayerState
import ads.config.PlayStateEvent
import ads.config.SeekEvent
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler
import ads.data.target.AdTargetEntry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class InlineVideoAdapter(
    private val mContext: Context,
    private val items: ArrayList<ContentBaseModel>?,
    private var autoPlayMode: Int?,
    private var listener: JWPlayerListener?
) : RecyclerView.Adapter<InlineVideoAdapter.InlineVideoViewHolder>(),
    CustomJWPlayerView.ActivePlayerListener {

    /**
     * Becomes true once position 0 has been auto-started and is never reset, so rebinding the
     * first item later does not restart it.
     */
    private var autoPlayed = false
    private val inflater = LayoutInflater.from(mContext)
    /**
     * Every player created by onCreateViewHolder, in creation order. Entries are never removed, so
     * the pause and suspend loops also reach players in recycled or off-screen holders.
     */
    private val players = ArrayList<CustomJWPlayerView>()
    private var activePlayer: JWPlayerView?=null
    /**
     * Null until the first subscription succeeds. The checks use `isDisposed != false`, so both
     * null and disposed count as "not subscribed".
     */
    private var busSubscription: Disposable?=null
    private var videoTag: String?=null
    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // A reattach after onViewDetachedFromWindow finds the subscription disposed and renews
            // it, while a live subscription is left alone and not duplicated.
            if (busSubscription?.isDisposed != false) subscribeToBus()
        }

        override fun onViewDetachedFromWindow(v: View) {
            // The list's own AppEvent(5) comes after this listener, so the players pause here.
            pausePlaying()
            busSubscription?.dispose()
        }
    }

    init {
        // Subscribing in init lets the adapter react to bus events before it is attached to any
        // RecyclerView.
        subscribeToBus()
    }

    fun setVideoTag(tag: String?) {
        this.videoTag = tag
    }

    /**
     * Called when a player becomes the active one; pauses the other playing players
     */
    override fun onActivePlayerChanged(player: JWPlayerView?) {
        activePlayer = player
        // The listener is hooked to the newly active player before the others are paused.
        listener?.addPlayerListeners(player)
        for (videoView in players) {
            // The newly active player is skipped even if it is playing, so only the other players
            // stop.
            if (videoView.state == PlayerState.PLAYING &&
                videoView != activePlayer
            ) {
                videoView.pause()
                listener?.addAdListeners(videoView)
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: InlineVideoViewHolder, position: Int) {

        // getItemCount returns 0 when items is null, so this lookup only runs on a real list.
        val item = items?.get(position)

        holder.player.setOnPlayStateListener { it: PlayStateEvent? ->
            onPlayStateEvent(it)
        }

        holder.player.setOnSeekListener { seekEvent: SeekEvent? ->
            onSeekEvent(seekEvent)
        }

        // The handler is rebuilt on every bind and captures this bind's item, so a recycled holder
        // opens the content it currently shows, not a previous one.
        holder.player.setFullscreenHandler(object : FullscreenHandler {
            override fun onFullscreenChanged(fullscreen: Boolean) {
            }

            override fun onControlsVisible(visible: Boolean) {
            }

            override fun onPause() {
                holder.player.pause()
            }

            override fun onFullscreenEntered() {

            }

            override fun onExitFullscreen() {
                holder.player.pause()
                holder.player.setFullscreen(false, false)
            }

            // The inline player is paused and taken out of fullscreen before the handoff, so two
            // players never play the same video at once.
            override fun onOpenPlayer() {
                holder.player.pause()
                holder.player.setFullscreen(false, false)
                // Items whose videoType does not match the JW host type go to the ExoPlayer screen
                // instead.
                if (item?.videoType.equals(ShareHelper.VideoHost.JW_PLAYER.type)) {
                    // The resume point is the inline position in seconds converted to
                    // milliseconds, e.g. 42 becomes 42000.
                    val intent = Intent(mContext, JWPlayerActivity::class.java)
                        .putExtra(JWPlayerActivity.PARAM_KEY, item?.vidKey)
                        .putExtra(JWPlayerActivity.PARAM_TITLE, item?.name)
                        .putExtra(JWPlayerActivity.PARAM_THUMBNAIL, item?.thumbnailUrl)
                        .putExtra(JWPlayerActivity.PARAM_URL, item?.url)
                        .putExtra(
                            JWPlayerActivity.PARAM_LAST_SEEK,
                            TimeUnit.SECONDS.toMillis(holder.player.position.toLong())
                        )
                    mContext.startActivity(intent)
                } else {
                    // Requires a non-null item and vidKey; the `!!` throws otherwise, before any
                    // activity is started.
                    val batch = BatchData(
                        item?.vidKey!!,
                        item.name,
                        "",
                        -1,
                        "",
                        item.url,
                        1,
                        item.vidKey,
                        -1
                    )
                    // The ExoPlayer path carries the resume position, in milliseconds, in
                    // createdAt.
                    batch.createdAt = TimeUnit.SECONDS.toMillis(holder.player.position.toLong());
                    mContext.startActivity(
                        ExoPlayerActivity.createIntent(
                            mContext,
                            batch,
                            1
                        )
                    );
                }
            }

            override fun onLayoutChanged(layoutParams: ViewGroup.LayoutParams) {
            }

            override fun onDestroy() {
                holder.player.release()
            }

        })

        // Every field comes from the item and may be null; the entry is rebuilt and loaded on each
        // bind.
        val adsEntry = AdTargetEntry.Builder()
            .file(item?.url)
            .mediaId(item?.vidKey)
            .title(item?.name)
            .image(item?.thumbnailUrl)
            .build()

        holder.player.load(adsEntry)

        // Example: with autoPlayMode 1, the first bind of position 0 starts playback and sets
        // autoPlayed. Any other mode, including null, never auto-plays. If the player already
        // reports PLAYING, the flag stays false and a later bind can try again.
        if (!autoPlayed && autoPlayMode == 1 && position == 0) {

            if (holder.player.state != PlayerState.PLAYING) {
                holder.player.play()
                autoPlayed = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineVideoViewHolder {
        val view = inflater.inflate(R.layout.item_inline_video, parent, false)
        val viewHolder = InlineVideoViewHolder(view)
        // Registering here sends every player's activation to onActivePlayerChanged.
        viewHolder.player.setActivePlayerListener(this)
        players.add(viewHolder.player)
        return viewHolder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This window listener pauses and unsubscribes when the list leaves the window, and
        // resubscribes when it returns.
        recyclerView.addOnAttachStateChangeListener(windowListener)
        if (busSubscription?.isDisposed != false) subscribeToBus()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        // Disposed before super, so no bus event reaches players after the adapter leaves the
        // list.
        busSubscription?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Pause all playing players
     */
    private fun pausePlaying() {

        // Only players in the PLAYING state are paused; the others are left as they are.
        for (videoView in players) {
            if (videoView.state == PlayerState.PLAYING) {
                videoView.pause()
            }
        }
    }

    /**
     * Suspend all players.
     */
    private fun suspendAll() {

        for (videoView in players) {
            // Unlike pausePlaying, this suspends every player regardless of its state.
            videoView.suspendPlayback()
        }
    }

    // region Bus events
    private fun subscribeToBus() {
        // Any failure, including a cast error when the application context is not a
        // CoachingApplication, is logged and not rethrown.
        try {
            busSubscription = CompositeDisposable()
            busSubscription = (mContext.applicationContext as CoachingApplication)
                .getEventBus()
                .toObservable()
                .subscribe { event -> onBusEvent(event) }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun onBusEvent(event: Any?) {
        if (event != null && event is AppEvent) {
            println("UPDATE")
            // Types 1 and 5 pause the playing players, 2 suspends all of them, 3 and 4 go to their
            // handlers, and any other type is ignored.
            when (event.eventType) {
                1 -> {
                    pausePlaying()
                    println("UPDATE 1")
                }
                2 -> {
                    suspendAll()
                    println("UPDATE 2")
                }
                3 -> {
                    onUpdateThree()
                    println("UPDATE 3")
                }
                4 -> {
                    onUpdateFour()
                    println("UPDATE 4")
                }
                5 -> {
                    pausePlaying()
                    println("UPDATE 5")
                }
            }
        }
    }

    private fun onUpdateThree() {

    }

    private fun onUpdateFour() {

    }

    //endregion

    private fun onPlayStateEvent(event: PlayStateEvent?) {

    }

    private fun onSeekEvent(event: SeekEvent?) {

    }

    inner class InlineVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val player = itemView.findViewById<CustomJWPlayerView>(R.id.custom_player)

        init {

            // Example: on a 1080 px wide screen, a one-item list gets 1080 px minus 16 dp, and a
            // longer list gets (1080 × 0.8) = 864 px per card. The size is read once per holder,
            // so a later change in list length does not resize existing holders.
            val width = mContext.resources.displayMetrics.widthPixels

            if (items?.size == 1) {
                itemView.layoutParams = RecyclerView.LayoutParams(width - ViewUtils.dpToPx(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams(
                    (width * 0.8).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } // Constructor closes
    } // ViewHolder ends
} // Adapter ends
