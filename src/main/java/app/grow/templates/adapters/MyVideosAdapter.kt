/*
 * Lists the user's videos, using each video's status as the row type. Status 1 gets a full row
 * with a thumbnail, a trimmed title, and options, share and play targets. Every other status gets
 * a processing row that only shows the thumbnail. Click handling lives in top-level functions that
 * read the video at the holder's current position from the adapter's list. They then open the
 * options sheet, start playback, or call the host through VideoOptionsListener. Share clicks also
 * log an analytics event through trackAction. listener starts null, so the host must call
 * setVideoOptionsListener before delete, publish and share callbacks reach it.
 */
package app.grow.templates.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.VideoAnalytics
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.databinding.MyVideoItemBinding
import app.databinding.VideoProcessingStateBinding
import app.grow.myvideos.VideoOptionsDialog
import app.ui.common.util.isNotEmpty
import app.data.model.grow.videos.MyVideoTemplateModel
import app.ui.tutor.grow.videos.GrowVideoPlayActivity

/**
 * The setter is renamed on the JVM because a generated setVideos(ArrayList) would clash with the
 * setVideos method below, which diffs the lists instead of only assigning.
 */
class MyVideosAdapter(@set:JvmName("assignVideos") var videos: ArrayList<MyVideoTemplateModel>? = java.util.ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Every callback below is called through ?., so taps made before setVideoOptionsListener runs
     * reach no host.
     */
    var listener: VideoOptionsListener? = null
        private set

    override fun getItemCount(): Int {
        return videos?.size ?: 0
    }

    // The view type is the video's status.
    override fun getItemViewType(position: Int): Int {
        // A null list or a null entry maps to INVALID, which onCreateViewHolder treats like any
        // status other than 1: it gets a processing row.
        return videos?.get(position)?.status ?: AppHelper.Tristate.INVALID.value
    }

    /**
     * Computes the changes between the current list and videoList with VideoDiffCallback,
     * dispatches them as item notifications, and keeps videoList as the backing list.
     */
    fun setVideos(videoList: ArrayList<MyVideoTemplateModel>) {
        val diffResult =
            DiffUtil.calculateDiff(VideoDiffCallback(videos, videoList))
        diffResult.dispatchUpdatesTo(this)
        this.videos = videoList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Must agree with onCreateViewHolder. Only type 1 creates a VideoViewHolder, so the cast
        // holds only for that type.
        if (holder.itemViewType == 1) {
            (holder as VideoViewHolder).apply {
                videos?.get(position)?.let { holder.bind(it) }
                // Listeners read the holder's current adapter position at click time; clicks while
                // the row has no position are ignored.
                binding.videoOptions.setOnClickListener { view ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onOptionsClick(this@MyVideosAdapter, pos, holder, view)
                }
                binding.ivShare.setOnClickListener { view ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onWhatsappShareClick(this@MyVideosAdapter, pos, holder, view)
                }
                binding.shareText.setOnClickListener { view ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onWhatsappIconClick(this@MyVideosAdapter, pos, holder, view)
                }
                binding.root.setOnClickListener { view ->
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onPlayClick(holder, this@MyVideosAdapter, pos, view)
                }
            }
        } else {
            // Rows of any other type only show the thumbnail and get no click handlers.
            videos?.get(position)?.let { (holder as ThumbnailViewHolder).bind(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder

        // Status 1 inflates the full video row. Any other value, including INVALID, inflates the
        // processing layout.
        if (viewType == 1) {
            val binding = MyVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = VideoViewHolder(binding)
        } else {
            val binding = VideoProcessingStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ThumbnailViewHolder(binding)
        }

        return holder
    }

    /**
     * Only "Whatsapp share" with a non-null category reaches analytics, sending ACTION and
     * "Category selected". Any other action, or a null category, sends nothing.
     */
    fun trackAction(action: String, category: String?, context: Context) {
        val properties = HashMap<String, Any>()
        properties["ACTION"] = action

        if (action == "Whatsapp share" && category != null) {
            properties["Category selected"] = category
            VideoAnalytics.trackShare(properties, context)
        }

    }

    fun setVideoOptionsListener(videoOptionsListener: VideoOptionsListener) {
        listener = videoOptionsListener
    }

    class VideoViewHolder(val binding: MyVideoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(videoData: MyVideoTemplateModel) {
            // The image is loaded only for a non-null, non-empty thumbnail URL.
            videoData.thumbnailUrl?.let { thumbnail ->
                if (thumbnail.isNotEmpty()) {
                    ViewUtils.loadImage(binding.ivBackground, thumbnail)
                }
            }

            binding.videoOptions.visibility = View.VISIBLE
            // Shows the title up to its first underscore: "Festive_01" becomes "Festive". A title
            // without "_" is shown whole, and a null title sets null text.
            val videoTitle = videoData.videoTitle
            binding.tvVideoDesc.text = videoTitle?.subSequence(
                0,
                videoTitle.indexOf("_").takeIf { it >= 0 } ?: videoTitle.length
            )
        }

    }

    class ThumbnailViewHolder(val binding: VideoProcessingStateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(videoData: MyVideoTemplateModel) {
            videoData.thumbnailUrl?.let { thumbnail ->
                if (thumbnail.isNotEmpty()) {
                    ViewUtils.loadImage(binding.icon, thumbnail)
                }
            }
        }

    }

    /**
     * Host callbacks that the click functions below invoke with data from the tapped video.
     */
    interface VideoOptionsListener {
        fun onVideoDeleted(videoId: String)
        fun onVideoPublishChanged(
            isPublished: Boolean,
            videoTitle: String?,
            videoUrl: String?,
            videoShareText: String?
        )

        fun onVideoShared(videoTitle: String?, videoUrl: String?, videoShareText: String?)
    }
}

/**
 * Opens VideoOptionsDialog for the tapped video. Its delete, share and download choices go to
 * onVideoDeleted, onVideoPublishChanged and onVideoShared. The row's context must be an
 * AppCompatActivity for the cast at show time. If the position holds no video, no dialog appears.
 */
internal fun onOptionsClick(
    adapter: MyVideosAdapter,
    position: Int,
    holder: RecyclerView.ViewHolder,
    view: View
) {
    adapter.videos?.get(position)?.let { video ->
        VideoOptionsDialog(video).apply {
            this.setListener(object : VideoOptionsDialog.VideoOptionsListener {
                override fun onDeleteClick(videoId: String) {
                    adapter.listener?.onVideoDeleted(videoId)
                }

                // The dialog's flag is passed through unchanged, along with the video's title, URL
                // and share text.
                override fun onShareClick(isPublished: Boolean) {
                    adapter.listener?.onVideoPublishChanged(
                        isPublished,
                        video.videoTitle,
                        video.videoUrl,
                        video.shareText
                    )
                }

                override fun onDownloadClick() {
                    adapter.listener?.onVideoShared(
                        video.videoTitle,
                        video.videoUrl,
                        video.shareText
                    )
                }
            })
            show((holder.itemView.context as AppCompatActivity).supportFragmentManager, "VIDEO_OPTIONS_BOTTOM_SHEET")
        }
    }

}

/**
 * Starts GrowVideoPlayActivity for the video at position, tagging the source as the my-videos
 * screen.
 */
internal fun onPlayClick(
    holder: RecyclerView.ViewHolder,
    adapter: MyVideosAdapter,
    position: Int,
    view: View
) {
    val context = holder.itemView.context
    context.startActivity(
        adapter.videos?.get(position)?.let { video ->
            GrowVideoPlayActivity.newIntent(
                holder.itemView.context,
                video,
                "SOURCE_SCREEN_MY_VIDEOS"
            )
        }
    )
}

/**
 * Reached from ivShare. Reports a publish change with isPublished true plus the video's title, URL
 * and share text. It then logs "Whatsapp share" with the video's categoryType, which trackAction
 * drops when that type is null.
 */
internal fun onWhatsappShareClick(
    adapter: MyVideosAdapter,
    position: Int,
    holder: RecyclerView.ViewHolder,
    view: View
) {
    adapter.listener?.onVideoPublishChanged(
        true,
        adapter.videos?.get(position)?.videoTitle,
        adapter.videos?.get(position)?.videoUrl,
        adapter.videos?.get(position)?.shareText
    )

    val type = adapter.videos?.get(position)?.categoryType
    adapter.trackAction("Whatsapp share", type, holder.itemView.context)
}

/**
 * Reached from the shareText view. It does the same as onWhatsappShareClick: a publish change with
 * true, then the same analytics call.
 */
internal fun onWhatsappIconClick(
    adapter: MyVideosAdapter,
    position: Int,
    holder: RecyclerView.ViewHolder,
    view: View
) {
    adapter.listener?.onVideoPublishChanged(
        true,
        adapter.videos?.get(position)?.videoTitle,
        adapter.videos?.get(position)?.videoUrl,
        adapter.videos?.get(position)?.shareText
    )

    val type = adapter.videos?.get(position)?.categoryType
    adapter.trackAction("Whatsapp share", type, holder.itemView.context)
}
