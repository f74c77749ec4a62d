/*
 * Renders offline BatchData items as rows with title, class name, view and duration limits,
 * playback progress and a per-state icon, and greys out rows whose limits are used up. The videos
 * list and an id-keyed map hold the same item objects: replaceVideos fills both, and
 * updateVideoState changes one item's batchType through the map and then rebuilds the list from
 * the map. Each branch of a bind sets the visibility of every view it toggles, so a recycled row
 * does not keep an earlier state. Taps go to VideoActionListener: the icon always reports a
 * delete, while a row tap logs an analytics event and opens only downloaded, non-exhausted items.
 */
package app.offline.videos.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapEvents
import app.batch.model.BatchData
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2

/**
 * videos is the caller's own list, not a copy; replaceVideos and updateVideoState clear and refill
 * it, so any other holder of the same list sees those changes.
 */
class OfflineVideoAdapter(
    val videos: ArrayList<BatchData>,
    val listener: VideoActionListener?
) : RecyclerView.Adapter<OfflineVideoAdapter.VideoViewHolder>() {

    /**
     * listener may be null; then icon taps do nothing, and row taps still send the analytics
     * event.
     */
    interface VideoActionListener {
        fun onVideoClicked(video: BatchData)
        fun onVideoDeleted(video: BatchData)
    }

    /**
     * Holds the same BatchData objects as videos, keyed by the ids given to replaceVideos. It is
     * empty until replaceVideos runs, so calling updateVideoState first leaves videos empty.
     */
    private var videoMap: HashMap<String, BatchData>? = HashMap()

    /**
     * Each child view is looked up once when the holder is built, so binds only set values.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val viewsRemainingView: TextView = itemView.findViewById(R.id.tv_viewsremaining)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_desc)
        val trashIcon: ImageView = itemView.findViewById(R.id.iv_trash)
        val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        val exhaustedView: TextView = itemView.findViewById(R.id.tv_exhausted)
        val loadingBar: ProgressBar = itemView.findViewById(R.id.pb_loading)
        val seekBar: ProgressBar = itemView.findViewById(R.id.pb_last_seek)
        val divider: View = itemView.findViewById(R.id.v_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_offline_download_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]

        // Only the last row hides its divider; with 4 items, position 3 gets no line.
        holder.divider.visibility = if (position == videos.size - 1) View.GONE else View.VISIBLE

        // Title & Description
        holder.titleView.text = video.subject
        // TextUtils.isEmpty is true for null as well as "", so both hide the description.
        if (!TextUtils.isEmpty(video.className)) {
            holder.descriptionView.visibility = View.VISIBLE
            holder.descriptionView.text = video.className
        } else {
            holder.descriptionView.visibility = View.GONE
        }

        // Logic for restriction
        var isTotallyExhausted = false
        // A row is exhausted when a limit is on and its remaining amount is zero or less: price
        // YES with sortOrder 0, or sessionCount YES with updatedAt 0. Either limit alone is
        // enough.
        if (video.price == AppHelper.Tristate.YES.value || video.sessionCount == AppHelper.Tristate.YES.value) {
            if (video.price == AppHelper.Tristate.YES.value && video.sortOrder <= 0) {
                isTotallyExhausted = true
            }
            if (video.sessionCount == AppHelper.Tristate.YES.value && video.updatedAt <= 0L) {
                isTotallyExhausted = true
            }
        } else {
            isTotallyExhausted = false
        }

        // If exhausted show grey out Item
        holder.exhaustedView.visibility = if (isTotallyExhausted) View.VISIBLE else View.GONE
        // The full alpha is set back on the other branch because rows are recycled.
        holder.itemView.alpha = if (isTotallyExhausted) 0.5f else 1.0f

        // Views remaining
        val remainingViews = video.sortOrder
        // The count shows only when sortOrder is non-null, not -1, and price is anything but NO.
        // With price YES and sortOrder 3 the text reads " Views remaining : 3"; sortOrder 0 still
        // shows a count of 0 beside the exhausted label.
        when {
            remainingViews == null -> holder.viewsRemainingView.visibility = View.GONE
            video.price == AppHelper.Tristate.NO.value -> holder.viewsRemainingView.visibility = View.GONE
            remainingViews == -1 -> holder.viewsRemainingView.visibility = View.GONE
            else -> {
                holder.viewsRemainingView.visibility = View.VISIBLE
                holder.viewsRemainingView.text = " Views remaining : " + remainingViews
                holder.viewsRemainingView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_remove_red_eye_secondary, 0, 0, 0
                )
            }
        }

        // Duration available
        val totalSessions = video.updatedAt
        // The duration shows only when updatedAt is non-null, not -1, and sessionCount is anything
        // but NO; the value is formatted by DateUtils2.formatDuration.
        when {
            totalSessions == null -> holder.durationView.visibility = View.GONE
            video.sessionCount == AppHelper.Tristate.NO.value -> holder.durationView.visibility = View.GONE
            totalSessions == -1L -> holder.durationView.visibility = View.GONE
            else -> {
                holder.durationView.visibility = View.VISIBLE
                holder.durationView.text = " Max. view duration available: " +
                        DateUtils2.formatDuration(totalSessions)
                holder.durationView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_clock_time_colorsecondarytext_small, 0, 0, 0
                )
            }
        }

        // Progress bar
        val currentSession = video.createdAt
        // Shown only when 1 <= createdAt < timestamp; for example, 30 of 120 gives 25. A timestamp
        // of zero fails the check, so it is never a divisor. The bar is hidden when the check
        // fails, so a recycled row does not keep an earlier bar.
        if (currentSession != null && currentSession >= 1 && currentSession < video.timestamp) {
            val progress = (currentSession.toFloat() / video.timestamp * 100).toInt()
            holder.seekBar.visibility = View.VISIBLE
            holder.seekBar.progress = progress
        } else {
            holder.seekBar.visibility = View.GONE
        }

        // Handle state icons
        when (video.batchType) {
            // States 0, -1 and 2 show the spinner; the icon is GONE, so it cannot be tapped while
            // in these states.
            0, -1, 2 -> {
                holder.trashIcon.visibility = View.GONE
                holder.loadingBar.visibility = View.VISIBLE
            }

            // State 4 puts a red cross in the icon slot.
            4 -> {
                holder.trashIcon.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE
                holder.trashIcon.setImageDrawable(
                    AppHelper.getDrawable(
                        R.drawable.ic_close_cross_red,
                        holder.itemView.context
                    )
                )
            }

            // State 3 shows the trash icon, and it is the only state in which a row tap opens the
            // video.
            3 -> {
                holder.trashIcon.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE
                holder.trashIcon.setImageDrawable(
                    AppHelper.getDrawable(
                        R.drawable.ic_trash,
                        holder.itemView.context
                    )
                )
            }

            // State 1 and any unlisted state show the download icon.
            1 -> {
                holder.trashIcon.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE
                holder.trashIcon.setImageDrawable(
                    AppHelper.getDrawable(
                        R.drawable.ic_offline_dowload,
                        holder.itemView.context
                    )
                )
            }

            else -> {
                holder.trashIcon.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE
                holder.trashIcon.setImageDrawable(
                    AppHelper.getDrawable(
                        R.drawable.ic_offline_dowload,
                        holder.itemView.context
                    )
                )
            }
        }

        // Click Listener
        holder.trashIcon.setOnClickListener { handleDeleteClick(video) }
        // The exhaustion flag is fixed at bind time; it changes only when this row is bound again,
        // for example after notifyDataSetChanged.
        holder.itemView.setOnClickListener { handleItemClick(video, holder, isTotallyExhausted) }
    }

    /**
     * Every icon tap is reported as a delete, whatever icon the state shows.
     */
    private fun handleDeleteClick(video: BatchData) {
        listener?.onVideoDeleted(video)
    }

    /**
     * The analytics map holds the subject, the name as content id and the current list size; it is
     * sent on every tap, including taps on rows that do not open.
     */
    private fun handleItemClick(video: BatchData, holder: VideoViewHolder, isTotallyExhausted: Boolean) {
        val data = HashMap<String, Any>()
        data["videoName"] = video.subject
        data["contentId"] = video.name
        data["totalVideos"] = videos.size

        holder.itemView.context?.let { context ->
            CleverTapEvents.sendOfflineDownloadContent(context, data)
        }

        // Only fully downloaded, not exhausted videos can be opened
        if (video.batchType == 3 && !isTotallyExhausted) {
            listener?.onVideoClicked(video)
        } else
            println("NA VIDEO")
    }

    /**
     * The count follows videos, which both update methods rebuild.
     */
    override fun getItemCount(): Int = videos.size

    /**
     * List order follows the HashMap's iteration order, not the order in which the caller added
     * entries. Every row is rebound because there is no per-item diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceVideos(videoList: HashMap<String, BatchData>) {
        videoMap?.clear()
        videoMap?.putAll(videoList)

        videos.clear()
        videos.addAll(videoList.values)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateVideoState(id: String, state: Int) {
        // The map's objects are the list's objects, so this change already reaches the row. An
        // unknown id changes nothing but still rebuilds the list and rebinds every row.
        val video = videoMap?.get(id)
        video?.batchType = state

        videos.clear()
        videoMap?.values?.let { videos.addAll(it) }

        notifyDataSetChanged()

    }
}
