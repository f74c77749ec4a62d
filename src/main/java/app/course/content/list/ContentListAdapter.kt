package app.course.content.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.AttachmentFileManager
import app.ui.common.util.CommonUtils
import app.chat.enums.FileUtils
import app.chat.enums.ShareHelper
import app.chat.enums.TimeUtils
import app.chat.enums.ViewUtils
import app.download.events.ContentDownloadTracker
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.download.DownloadCallback
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.ui.common.util.makeGone
import app.ui.common.util.makeVisible
import app.data.model.notices.history.Attachment
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.course.Label
import app.ui.common.pdfview.PdfViewerActivity
import java.io.File

/**
 * Shows a course's content items as rows of six holder kinds. getItemViewType returns a layout
 * resource id, and onCreateViewHolder inflates that id directly. onBindViewHolder repeats the same
 * type test to pick a bind method, so the three methods must change together. hideLocks suppresses
 * the locked icon in video, document and test rows. hideAttempts keeps remaining-attempt text and
 * the re-attempt link from being switched on in test rows. courseId is added to every analytics
 * map built here.
 */
class ContentListAdapter(
    context: Context,
    contentList: ArrayList<ContentBaseModel>,
    private val listener: ContentListener,
    private val hideLocks: Boolean = false,
    private val hideAttempts: Boolean = false,
    private val courseId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every user action in a row is forwarded through this interface. The adapter only decides
     * what each row shows and calls these methods with the model at the clicked position.
     */
    interface ContentListener {
        /**
         * Called only from onDownloadTapped, and always with offlineViaVideo set to true.
         */
        fun requestDownload(content: ContentBaseModel, offlineViaVideo: Boolean)
        fun openContent(content: ContentBaseModel)
        /**
         * openDownloaded is true when trackAndOpen calls it. It is also true when a download-icon
         * click happens on an item whose status is 4.
         */
        fun onPlayRequested(content: ContentBaseModel, openDownloaded: Boolean)
        fun onFolderOpen(content: ContentBaseModel)
        fun onVideoOpen(content: ContentBaseModel)
        fun onDocumentOpen(content: ContentBaseModel)
        /**
         * Receives the row view's own context rather than the context stored in this adapter.
         */
        fun onDocumentDownload(context: Context, contentBaseModel: ContentBaseModel)
        /**
         * reAttempt is false for a tap on the whole test row and true for a tap on the re-attempt
         * link.
         */
        fun onTestOpen(content: ContentBaseModel, reAttempt: Boolean)
        fun onMenuOpen(content: ContentBaseModel)
    }

    /**
     * Stays null until setDownloadTracker is called. While it is null, video and live rows draw
     * their download state only from the status already stored on each model.
     */
    private var downloadTracker: ContentDownloadTracker? = null
    /**
     * Stored as nullable even though the constructor argument is not. Click handlers unwrap it
     * with !!, and trackAndOpen skips analytics when it is null.
     */
    private val context: Context? = context
    private val inflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Holds the same ArrayList the caller passed in, not a copy. addContent and clearContent
     * therefore also change the caller's list.
     */
    private val contentList: ArrayList<ContentBaseModel>? = contentList

    /**
     * The whole row is the only click target. A tap logs an analytics event and then asks the
     * listener to open the folder.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_folder_name)
        val description: TextView = itemView.findViewById(R.id.tv_folder_desc)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)

        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelText: TextView = itemView.findViewById(R.id.tvLabel)

        init {
            itemView.setOnClickListener(::onFolderClick)
        }

        private fun onFolderClick(view: View) {
            // adapterPosition is NO_POSITION while the holder is being removed or re-laid out
            // after a data change. Returning here avoids indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // Both calls read the same adapterPosition, so the analytics event and the opened
            // folder refer to the same item.
            CleverTapEvents.sendCourseContentItemClick(context!!, buildAnalyticsParams(contentList!![adapterPosition]))
            listener.onFolderOpen(contentList!![adapterPosition])
        }
    }

    /**
     * Has two click targets. A tap on the thumbnail logs analytics and calls openContent. A tap
     * anywhere else on the row calls onVideoOpen without logging.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)
        val playIcon: ImageView = itemView.findViewById(R.id.iv_play)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)

        /**
         * The views-remaining and duration-remaining blocks are shown only when the item has no
         * thresholdText.
         */
        val viewsRemainingLayout: LinearLayout = itemView.findViewById(R.id.ll_views_remaining)
        val viewsRemaining: TextView = itemView.findViewById(R.id.tv_views_remaining)

        val durationRemainingLayout: LinearLayout = itemView.findViewById(R.id.ll_duration_remaining)
        val durationRemaining: TextView = itemView.findViewById(R.id.tv_duration_remaining)

        /**
         * When thresholdText is present, this text is shown instead of the views-remaining and
         * duration-remaining blocks.
         */
        val threshold: TextView = itemView.findViewById(R.id.tv_threshold)
        val viewProgress: ProgressBar = itemView.findViewById(R.id.pb_view_progress)

        /**
         * The download icon and the progress spinner swap visibility according to the item's
         * download status; see bindVideo.
         */
        val downloadIcon: ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress: ProgressBar = itemView.findViewById(R.id.pb_downloading)

        init {
            thumbnail.setOnClickListener(::onVideoClick)
            itemView.setOnClickListener(::onVideoItemClick)
        }

        /**
         * Handles the thumbnail only. Because the thumbnail has its own listener, taps on it go
         * here rather than to onVideoItemClick.
         */
        private fun onVideoClick(view: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            CleverTapEvents.sendCourseContentItemClick(context!!, buildAnalyticsParams(contentList!![adapterPosition]))
            listener.openContent(contentList!![adapterPosition])
        }

        /**
         * Unlike onVideoClick, this sends no analytics event before calling the listener.
         */
        private fun onVideoItemClick(view: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            listener.onVideoOpen(contentList!![adapterPosition])
        }
    }

    /**
     * The row tap opens the document. The separate download icon is wired per item in
     * bindDownload, because its click must capture the item currently bound to the row.
     */
    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val name: TextView = itemView.findViewById(R.id.tv_doc_name)
        val description: TextView = itemView.findViewById(R.id.tv_doc_description)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)
        val downloadIcon: ImageView = itemView.findViewById(R.id.iv_download_doc)

        init {
            itemView.setOnClickListener(::onDocumentClick)
        }

        /**
         * Logs analytics and then asks the listener to open the document at the current position.
         */
        private fun onDocumentClick(view: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            CleverTapEvents.sendCourseContentItemClick(context!!, buildAnalyticsParams(contentList!![adapterPosition]))
            if (contentList != null) {
                listener.onDocumentOpen(contentList[adapterPosition])
            }
        }

        /**
         * The view argument is not used. The listener gets the row's context and the model that
         * was bound when bindDownload ran.
         */
        private fun onDocumentDownload(contentBaseModel: ContentBaseModel, view: View) {
            listener.onDocumentDownload(itemView.context, contentBaseModel)
        }

        /**
         * Shows the icon only when all three hold: isDownloadable is YES, format is exactly "pdf"
         * (the comparison is case-sensitive), and url is non-empty. The click listener is set
         * again on every bind, so a recycled holder never downloads the item it showed before.
         */
        fun bindDownload(contentBaseModel: ContentBaseModel) {
            if (contentBaseModel.isDownloadable == AppHelper.Tristate.YES.value
                    && (contentBaseModel.format == "pdf")
                    && !TextUtils.isEmpty(contentBaseModel.url)) {
                downloadIcon.isVisible = true
                downloadIcon.setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, itemView.context))

                downloadIcon.setOnClickListener { view ->
                    run {
                        onDocumentDownload(contentBaseModel, view)
                    }
                }

            } else {
                downloadIcon.isVisible = false
            }
        }
    }

    /**
     * The row tap opens the test normally. The re-attempt link opens it with reAttempt set to
     * true. Both listeners are set once in init and read the position at click time.
     */
    inner class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val testName: TextView = itemView.findViewById(R.id.tv_test_name)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)

        val marksLayout: View = itemView.findViewById(R.id.ll_marks)
        val scoredMarks: TextView = itemView.findViewById(R.id.tv_scored_marks)
        val maxMarks: TextView = itemView.findViewById(R.id.tv_max_marks)
        val totalAttempts: TextView = itemView.findViewById(R.id.tv_total_attempts)
        val reAttempt: TextView = itemView.findViewById(R.id.tv_re_attempt)
        val attemptsRemaining: TextView = itemView.findViewById(R.id.tv_num_attempts_rem)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)

        init {
            itemView.setOnClickListener(::onTestClick)
            reAttempt.setOnClickListener(::onReattemptClick)
        }

        private fun onTestClick(view: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            CleverTapEvents.sendCourseContentItemClick(context!!, buildAnalyticsParams(contentList!![adapterPosition]))
            listener.onTestOpen(contentList!![adapterPosition], false)
        }

        private fun onReattemptClick(view: View) {
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // Builds the same analytics map as a normal open, adds testReattempt = true, and sends
            // it as the same click event.
            val reAttempt = buildAnalyticsParams(contentList!![adapterPosition])
            reAttempt["testReattempt"] = true
            CleverTapEvents.sendCourseContentItemClick(context!!, reAttempt)

            listener.onTestOpen(contentList!![adapterPosition], true)
        }
    }

    /**
     * Used for LIVE items whose courseLiveVideos is yes. Its click listeners are not set in init;
     * bindLive sets them on every bind so they capture the bound item.
     */
    inner class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val menuIcon: ImageView = itemView.findViewById(R.id.iv_menu_option)
        val facultyLayout: LinearLayout = itemView.findViewById(R.id.ll_faculty_name)
        val trialLabel: TextView = itemView.findViewById(R.id.tv_trial_label)
        val facultyName: TextView = itemView.findViewById(R.id.tv_faculty_name)
        val dateLive: TextView = itemView.findViewById(R.id.tv_date_live)
        val dotIcon: ImageView = itemView.findViewById(R.id.iv_dot)
        val joinedLive: TextView = itemView.findViewById(R.id.tv_joined_live)
        val enrolled: TextView = itemView.findViewById(R.id.tv_enrolled)
        val downloadingLayout: LinearLayout = itemView.findViewById(R.id.ll_downloading)
        val downloadIcon: ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress: ProgressBar = itemView.findViewById(R.id.pb_downloading)

    }

    /**
     * Used for LIVE items whose courseLiveVideos is not yes. bindVideoLive sets all of its click
     * listeners per item.
     */
    inner class VideoLiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val details1: TextView = itemView.findViewById(R.id.tv_details1)
        val details2: TextView = itemView.findViewById(R.id.tv_details2)
        val detailsLayout1: LinearLayout = itemView.findViewById(R.id.ll_details1)
        val detailsLayout2: LinearLayout = itemView.findViewById(R.id.ll_details2)
        val detailsIcon1: ImageView = itemView.findViewById(R.id.iv_details1)
        val detailsIcon2: ImageView = itemView.findViewById(R.id.iv_details2)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelText: TextView = itemView.findViewById(R.id.tv_label)
        val deleteIcon: ImageView = itemView.findViewById(R.id.iv_delete)
        val dotIcon: ImageView = itemView.findViewById(R.id.iv_dot)
        val subDetails1: TextView = itemView.findViewById(R.id.tv_sub_details1)
        val downloadingLayout: LinearLayout = itemView.findViewById(R.id.ll_downloading)
        val downloadIcon: ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress: ProgressBar = itemView.findViewById(R.id.pb_downloading)
    }

    /**
     * Builds the map sent with content click events. name is unwrapped with !!, so an item with a
     * null name throws here. A type outside the five known ones gets no contentType key. For
     * example, an item whose type equals VIDEO's value yields courseId, contentId, contentName and
     * contentType "Video".
     */
    private fun buildAnalyticsParams(contentModel: ContentBaseModel): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["courseId"] = courseId
        params["contentId"] = contentModel.id
        params["contentName"] = contentModel.name!!
        when (contentModel.type) {
            AppHelper.ContentType.FOLDER.value -> params["contentType"] = "Folder"
            AppHelper.ContentType.VIDEO.value -> params["contentType"] = "Video"
            AppHelper.ContentType.DOCUMENT.value -> params["contentType"] = "Document"
            AppHelper.ContentType.TEST.value -> params["contentType"] = "Test"
            AppHelper.ContentType.LIVE.value -> params["contentType"] = "Live"
        }
        return params
    }

    /**
     * Hides the label when label is null or its text is empty. A bgColor that Color.parseColor
     * rejects is logged, and the label is still shown with its untinted background. The text color
     * is set through ViewUtils.setTextColor with "#FFFFFF" passed as the fallback.
     */
    private fun bindLabel(label: Label?, labelLayout: LinearLayout, labelText: TextView) {
        if (label != null && !TextUtils.isEmpty(label.text)) {
            labelLayout.isVisible = true
            try {
                label.bgColor?.let { ViewUtils.tintDrawable(labelLayout.background, Color.parseColor(it)) }
            } catch (e: Exception) {
                CommonUtils.logException(e)
            }

            labelText.text = label.text
            ViewUtils.setTextColor(labelText, label.color, "#FFFFFF")

        } else {
            labelLayout.isVisible = false
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return contentList?.size ?: 0
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it without a
     * second lookup. LIVE items are split by courseLiveVideos into two layouts. Any other type
     * maps to -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = contentList!![position]
        val type = item.type
        return when {
            type == AppHelper.ContentType.FOLDER.value -> R.layout.item_video_course_content_folder
            type == AppHelper.ContentType.VIDEO.value -> R.layout.item_video_course_content_video
            type == AppHelper.ContentType.DOCUMENT.value -> R.layout.item_video_course_content_doc
            type == AppHelper.ContentType.TEST.value -> R.layout.item_video_course_content_test
            type == AppHelper.ContentType.LIVE.value ->
                if (item.courseLiveVideos.isYes()) R.layout.item_course_video_live else R.layout.item_video_live
            else -> -1
        }
    }


    /**
     * Picks the bind method with the same type tests as getItemViewType. An item of an unknown
     * type is not bound at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = contentList!![position]
        val type = item.type
        when {
            type == AppHelper.ContentType.FOLDER.value -> bindFolder(holder, item)
            type == AppHelper.ContentType.VIDEO.value -> bindVideo(holder, item)
            type == AppHelper.ContentType.DOCUMENT.value -> bindDocument(holder, item)
            type == AppHelper.ContentType.TEST.value -> bindTest(holder, item)
            type == AppHelper.ContentType.LIVE.value -> {
                if (item.courseLiveVideos.isYes()) {
                    bindLive(holder, item)
                } else {
                    bindVideoLive(holder, item)
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot set to false, because RecyclerView attaches the item view itself.
     * Any layout id not listed here gets a FolderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater!!.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_video_course_content_folder -> return FolderViewHolder(itemView)
            R.layout.item_video_course_content_video -> {
                return VideoViewHolder(itemView)
            }
            R.layout.item_video_course_content_doc -> {
                return DocumentViewHolder(itemView)
            }
            R.layout.item_video_course_content_test -> {
                return TestViewHolder(itemView)
            }
            R.layout.item_course_video_live -> {
                return LiveViewHolder(itemView)
            }
            R.layout.item_video_live -> {
                return VideoLiveViewHolder(itemView)
            }
            else -> return FolderViewHolder(itemView)
        }
    }

    /**
     * Appends to the shared list and redraws every row, because notifyDataSetChanged does not say
     * which rows were added.
     */
    fun addContent(content: ArrayList<ContentBaseModel>) {
        contentList!!.addAll(content)
        notifyDataSetChanged()
    }

    /**
     * Empties the caller's list as well, since contentList is that same object.
     */
    fun clearContent() {
        contentList!!.clear()
        notifyDataSetChanged()
    }

    /**
     * The view argument is not used; only the model reaches the listener.
     */
    private fun onMenuClick(model: ContentBaseModel, view: View) {
        listener.onMenuOpen(model)
    }

    //Methods to bind data to view holder

    private fun bindFolder(holder: RecyclerView.ViewHolder, contentBaseModel: ContentBaseModel) {
        // The cast holds because getItemViewType sent FOLDER items to the folder layout, which
        // onCreateViewHolder turned into a FolderViewHolder.
        val viewHolder = holder as FolderViewHolder

        viewHolder.title.text = contentBaseModel.name
        // Uses INVISIBLE rather than GONE, so the description keeps its space in the row.
        if (contentBaseModel.contentFolderResourceModel == null) {
            viewHolder.description.isInvisible = true
        } else {
            // Joins the non-zero counts with ", ". For example, videos 3, files 0 and tests 2 give
            // "3 Video(s), 2 test(s)". Each part adds the comma only when text was already
            // written.
            val description = StringBuilder("")
            if (contentBaseModel.contentFolderResourceModel!!.videos > 0) {
                description.append(contentBaseModel.contentFolderResourceModel!!.videos)
                    .append(" Video(s)")
            }
            if (contentBaseModel.contentFolderResourceModel!!.files > 0) {
                if (description.isNotEmpty()) {
                    description.append(", ")
                        .append(contentBaseModel.contentFolderResourceModel!!.files).append(
                            " file(s)"
                        )
                } else {
                    description.append(contentBaseModel.contentFolderResourceModel!!.files)
                        .append(" file(s)")
                }
            }
            if (contentBaseModel.contentFolderResourceModel!!.tests > 0) {
                if (description.isNotEmpty()) {
                    description.append(", ")
                        .append(contentBaseModel.contentFolderResourceModel!!.tests).append(
                            " test(s)"
                        )
                } else {
                    description.append(contentBaseModel.contentFolderResourceModel!!.tests)
                        .append(" test(s)")
                }
            }
            // When every count is zero the description is left invisible instead of showing an
            // empty string.
            if (description.isNotEmpty()) {
                viewHolder.description.text = description.toString()
                viewHolder.description.isVisible = true
            } else {
                viewHolder.description.isInvisible = true
            }
        }
        // ADD and DELETE are matched case-insensitively. Any other non-empty actionType makes the
        // view visible but leaves its text and color as they were from the holder's previous bind.
        if (!TextUtils.isEmpty(contentBaseModel.actionType)) {
            viewHolder.updateStatus.isVisible = true
            if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.ADD.updateStatus,
                    ignoreCase = true
                )
            ) {
                viewHolder.updateStatus.text = "+ ADD"
                viewHolder.updateStatus.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.update_status_add)
                )
            } else if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.DELETE.updateStatus,
                    ignoreCase = true
                )
            ) {
                viewHolder.updateStatus.text = "- DELETE"
                viewHolder.updateStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.update_status_delete
                    )
                )
            }
        } else {
            viewHolder.updateStatus.isVisible = false
        }
        // Folders take their label from tag; video-live rows use emblem instead.
        bindLabel(contentBaseModel.tag, viewHolder.labelLayout, viewHolder.labelText)
    }

    @SuppressLint("SetTextI18n")
    private fun bindVideo(holder: RecyclerView.ViewHolder, contentBaseModel: ContentBaseModel) {
        // The cast holds because only VIDEO items reach this method, and they are inflated as
        // VideoViewHolder.
        val viewHolder = holder as VideoViewHolder
        ViewUtils.loadImage(
            viewHolder.thumbnail,
            contentBaseModel.thumbnailUrl,
            R.drawable.course_placeholder
        )
        viewHolder.title.text = contentBaseModel.name
        // The duration text is only written when the item has a duration. With no duration, the
        // view keeps whatever text it already had.
        if (!TextUtils.isEmpty(contentBaseModel.duration)) {
            viewHolder.duration.text = TimeUtils.formatDuration(contentBaseModel.duration, context)
        }

        // The lock and play icons are never shown together. hideLocks forces the play icon even
        // for locked items.
        if (!hideLocks && contentBaseModel.locked == AppHelper.Tristate.YES.value) {
            viewHolder.lockIcon.isVisible = true
            viewHolder.playIcon.isVisible = false
        } else {
            viewHolder.lockIcon.isVisible = false
            viewHolder.playIcon.isVisible = true
        }

        if (!TextUtils.isEmpty(contentBaseModel.actionType)) {
            viewHolder.updateStatus.isVisible = true
            if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.ADD.updateStatus,
                    ignoreCase = true
                )
            ) {
                viewHolder.updateStatus.text = "+ ADD"
                viewHolder.updateStatus.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.update_status_add)
                )
            } else if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.DELETE.updateStatus,
                    ignoreCase = true
                )
            ) {
                viewHolder.updateStatus.text = "- DELETE"
                viewHolder.updateStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.update_status_delete
                    )
                )
            }
        } else {
            viewHolder.updateStatus.isVisible = false
        }

        // INVISIBLE rather than GONE, so the title keeps the same width whether or not the icon
        // shows.
        if (contentBaseModel.isLockedForStudent == AppHelper.Tristate.YES.value) {
            viewHolder.studentLockIcon.isVisible = true
        } else {
            viewHolder.studentLockIcon.isInvisible = true
        }
        // Every optional block is hidden first so a recycled holder starts clean. The branches
        // below only switch on what applies to this item.
        viewHolder.viewsRemainingLayout.isVisible = false
        viewHolder.durationRemainingLayout.isVisible = false
        viewHolder.threshold.isVisible = false
        viewHolder.viewProgress.isVisible = false

        // Resets the dimming, which a previous bind may have set to 0.75.
        holder.itemView.alpha = 1.0F
        // thresholdText takes precedence over the views and duration limits. The row is dimmed
        // only when a threshold color is also given. The alpha is set before the color is parsed,
        // so a color that fails to parse leaves the row dimmed with its default text color.
        if (!TextUtils.isEmpty(contentBaseModel.thresholdText)) {
            viewHolder.threshold.isVisible = true
            viewHolder.threshold.text = contentBaseModel.thresholdText
            if (!TextUtils.isEmpty(contentBaseModel.thresholdColor)) {
                try {
                    holder.itemView.alpha = 0.75F
                    viewHolder.threshold.setTextColor(Color.parseColor(contentBaseModel.thresholdColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Both null and -1 in videoMaxCount leave the views-remaining block hidden. An empty
            // videoCountKey hides it too.
            if (contentBaseModel.videoMaxCount != null && contentBaseModel.videoMaxCount != -1
                && !TextUtils.isEmpty(contentBaseModel.videoCountKey)
            ) {
                viewHolder.viewsRemainingLayout.isVisible = true
                viewHolder.viewsRemaining.text = contentBaseModel.videoCountKey
                try {
                    // A color string that Color.parseColor rejects falls back to "#E5E5E5".
                    viewHolder.viewsRemaining.setTextColor(Color.parseColor(contentBaseModel.videoCountColor))
                } catch (e: Exception) {
                    viewHolder.viewsRemaining.setTextColor(Color.parseColor("#E5E5E5"))
                    e.printStackTrace()
                }
            }
            // videoMaxDuration is a Long, so it is compared with -1L. Otherwise this follows the
            // same rules as the views-remaining block above.
            if (contentBaseModel.videoMaxDuration != null && contentBaseModel.videoMaxDuration != -1L
                && !TextUtils.isEmpty(contentBaseModel.videoDurationKey)
            ) {
                viewHolder.durationRemainingLayout.isVisible = true
                viewHolder.durationRemaining.text = contentBaseModel.videoDurationKey
                try {
                    viewHolder.durationRemaining.setTextColor(Color.parseColor(contentBaseModel.videoDurationColor))
                } catch (e: Exception) {
                    viewHolder.durationRemaining.setTextColor(Color.parseColor("#E5E5E5"))
                    e.printStackTrace()
                }
            }
        }
        // Fills the progress bar only when 1 ≤ seek < duration. For example, seek 300 with
        // duration 1200 gives (300 / 1200 × 100) = 25. A seek of 0, or one at or past the
        // duration, leaves the bar hidden by the reset above.
        if (contentBaseModel.lastSeek != null) {
            val seek = contentBaseModel.lastSeek!!.toLong()
            val duration = CommonUtils.parseDuration(contentBaseModel.duration)
            if (seek in 1 until duration) {
                viewHolder.viewProgress.isVisible = true
                val percentage = (seek.toFloat() / duration * 100).toInt()
                viewHolder.viewProgress.progress = percentage
            }
        }
        ///download status
        if (contentBaseModel.isDownloadable == AppHelper.Tristate.YES.value && (contentBaseModel.videoType == ShareHelper.VideoHost.JW_PLAYER.type ||
                    contentBaseModel.videoType == ShareHelper.VideoHost.EXO_HOSTED.type) && !TextUtils
                .isEmpty(contentBaseModel.url)
        ) {

            // The tracker is looked up by the item's url. Its state overwrites the stored status
            // unless the status is -200. States 1, 3, 4 and 5 overwrite it even then. For example,
            // status -200 with tracker state 2 stays -200, while tracker state 3 makes it 3. The
            // model itself is changed, so click handlers and later binds read the merged value.
            if (downloadTracker?.getDownload(Uri.parse(contentBaseModel.url)) != null) {
                val downloadState = downloadTracker?.getDownload(Uri.parse(contentBaseModel.url))?.state ?: -1
                if (contentBaseModel.status == null || contentBaseModel.status != -200) {
                    contentBaseModel.status = downloadState
                }
                if (downloadState == 1 || downloadState == 3 || downloadState == 4 || downloadState == 5)
                    contentBaseModel.status = downloadState
            }

            // Status 0 or 2 shows the spinner in place of the icon. 4 shows the red cross icon. 3
            // hides the icon, although it still gets the done drawable. 1, 5 and every other
            // value, including null, -1 and -200, show the download icon.
            if (contentBaseModel.status == 2
                || contentBaseModel.status == 0
            ) {
                viewHolder.downloadIcon.visibility = View.INVISIBLE
                viewHolder.downloadProgress.visibility = View.VISIBLE
            } else if (contentBaseModel.status == 4) {
                viewHolder.downloadIcon.visibility = View.VISIBLE
                viewHolder.downloadProgress.visibility = View.GONE
                viewHolder.downloadIcon.setImageDrawable(
                    CommonUtils.getOptimalDrawable(
                        R.drawable.ic_close_cross_red, holder.itemView.context
                    )
                )

            } else if (contentBaseModel.status == 3) {
                viewHolder.downloadIcon.isVisible = false
                viewHolder.downloadProgress.visibility = View.GONE
                viewHolder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_download_done, holder.itemView.context))
            } else if (contentBaseModel.status == 1 || contentBaseModel.status == 5) {
                viewHolder.downloadIcon.visibility = View.VISIBLE
                viewHolder.downloadProgress.visibility = View.GONE
                viewHolder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            } else {
                viewHolder.downloadIcon.visibility = View.VISIBLE
                viewHolder.downloadProgress.visibility = View.GONE
                viewHolder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            }

        } else {
            // Items that are not downloadable, are not on one of the two VideoHost types checked,
            // or have no url show neither the icon nor the spinner.
            viewHolder.downloadIcon.isVisible = false
            viewHolder.downloadProgress.isVisible = false
        }

        // Both listeners are attached even when the two views are hidden, so each bind replaces
        // the previous item's handlers.
        viewHolder.downloadProgress.setOnClickListener { trackAndOpen(contentBaseModel) }
        // Unless the status is 4 or 3, the icon is swapped for the spinner at once, before the
        // listener reacts. A null status counts as neither 4 nor 3. openDownloaded is true only
        // for status 4.
        viewHolder.downloadIcon.setOnClickListener { view ->
            run {
                if (contentBaseModel.status != 4 && contentBaseModel.status != 3) {
                    viewHolder.downloadIcon.visibility = View.INVISIBLE
                    viewHolder.downloadProgress.visibility = View.VISIBLE
                }
                listener.onPlayRequested(
                    contentBaseModel,
                    contentBaseModel.status == 4
                )
            }
        }

    }

    // Logs the offline download icon click and asks the listener to play the content
    private fun trackAndOpen(contentBaseModel: ContentBaseModel) {
        // name is unwrapped with !!, so a null name throws before anything is logged. A null
        // adapter context skips the analytics event, but the listener is still called with
        // openDownloaded set to true.
        val params = HashMap<String, Any>()
        params["videoName"] = contentBaseModel.name!!
        params["contentId"] = contentBaseModel.id
        context?.let { CleverTapEvents.sendOfflineDownloadIconClick(it, params) }
        listener.onPlayRequested(contentBaseModel, true)
    }


    /**
     * The cast holds because only DOCUMENT items reach this method.
     */
    private fun bindDocument(holder: RecyclerView.ViewHolder, contentBaseModel: ContentBaseModel) {
        holder as DocumentViewHolder

        holder.name.text = contentBaseModel.name
        // The description text is only written when present; this branch only hides the view.
        if (TextUtils.isEmpty(contentBaseModel.description)) {
            holder.description.isVisible = false
        } else {
            holder.description.text = contentBaseModel.description
        }
        // For image formats the document url itself is loaded as the thumbnail and cropped to
        // fill. Other formats show a format icon centered inside. The scale type is set in both
        // branches because holders are reused across formats.
        if (FileUtils.isImageFormat(contentBaseModel.format)) {
            holder.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            ViewUtils.loadImage(
                holder.thumbnail,
                contentBaseModel.url,
                R.drawable.course_placeholder
            )
        } else {
            holder.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            holder.thumbnail.setImageResource(FileUtils.getFormatIcon(contentBaseModel.format))
        }

        // hideLocks suppresses the lock icon here as well, regardless of the item's locked value.
        if (!hideLocks && contentBaseModel.locked == AppHelper.Tristate.YES.value) {
            holder.lockIcon.isVisible = true
        } else {
            holder.lockIcon.isVisible = false
        }

        if (!TextUtils.isEmpty(contentBaseModel.actionType)) {
            holder.updateStatus.isVisible = true
            if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.ADD.updateStatus,
                    ignoreCase = true
                )
            ) {
                holder.updateStatus.text = "+ ADD"
                holder.updateStatus.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.update_status_add)
                )
            } else if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.DELETE.updateStatus,
                    ignoreCase = true
                )
            ) {
                holder.updateStatus.text = "- DELETE"
                holder.updateStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.update_status_delete
                    )
                )
            }
        } else {
            holder.updateStatus.isVisible = false
        }

        if (contentBaseModel.isLockedForStudent == AppHelper.Tristate.YES.value) {
            holder.studentLockIcon.isVisible = true
        } else {
            holder.studentLockIcon.isInvisible = true
        }
        // The download icon is bound last and its click listener is replaced on every bind.
        holder.bindDownload(contentBaseModel)
    }

    /**
     * The fallback name "Documents" is used when name is null. The same "Documents" folder
     * argument is passed to the existence check, the file lookup and the download, so all three
     * refer to one location. An already-downloaded file is opened at once; otherwise a toast is
     * shown and the download runs with a DocumentDownloadCallback.
     */
    fun downloadDocument(context: Context, contentBaseModel: ContentBaseModel) {
        val attachment = Attachment()
        attachment.fileName = if (contentBaseModel.name != null) contentBaseModel.name else "Documents"
        attachment.url = contentBaseModel.url
        if (AttachmentFileManager.isBatchAttachmentDownloaded(context, attachment, "Documents")) {
            FileUtils.openFile(context, AttachmentFileManager.getBatchAttachmentFile(context,
                attachment, "Documents"))
        } else {
            Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT)
                .show()
            AttachmentFileManager.downloadAttachment(context, attachment, "Documents",

                DocumentDownloadCallback(context, attachment))
        }
    }

    /**
     * The cast holds because only TEST items reach this method.
     */
    private fun bindTest(holder: RecyclerView.ViewHolder, contentBaseModel: ContentBaseModel) {
        holder as TestViewHolder

        // Test rows use GONE for the lock icon, while video and document rows toggle it with
        // isVisible.
        if (!hideLocks && contentBaseModel.locked == AppHelper.Tristate.YES.value) {
            holder.lockIcon.visibility = View.VISIBLE
        } else {
            holder.lockIcon.visibility = View.GONE
        }

        holder.testName.text = contentBaseModel.name

        // With totalAttempts -1, the remaining count is hidden. With no marks yet, the row shows
        // "*Unlimited attempts" and no re-attempt link. Once marks exist, the link is shown
        // instead. The marks block further down then settles totalAttempts again.
        if (contentBaseModel.totalAttempts == -1) {
            holder.attemptsRemaining.visibility = View.GONE
            if (contentBaseModel.scoredMarks == null) {
                holder.totalAttempts.text = "*Unlimited attempts"
                holder.totalAttempts.visibility = View.VISIBLE
                holder.reAttempt.visibility = View.GONE
            } else {
                holder.totalAttempts.visibility = View.GONE
                holder.reAttempt.visibility = View.VISIBLE
            }
        } else {

            // Shows the remaining count only once some attempts are used. For example, total 3
            // with 1 remaining shows "* 1 attempt(s) remaining", and 3 remaining hides it. With
            // hideAttempts the view's visibility is left unchanged in the first branch.
            if (contentBaseModel.numberOfAttemptsRemaining < contentBaseModel.totalAttempts) {
                if (!hideAttempts) {
                    holder.attemptsRemaining.visibility = View.VISIBLE
                    holder.attemptsRemaining.text = String.format(
                        "* %d attempt(s) remaining",
                        contentBaseModel.numberOfAttemptsRemaining
                    )
                }
            } else {
                holder.attemptsRemaining.visibility = View.GONE
            }
            // Re-attempt is offered only when 0 < remaining < total. For example, total 3 with 2
            // remaining shows the link, and 0 remaining hides it.
            if (contentBaseModel.numberOfAttemptsRemaining > 0 && contentBaseModel.numberOfAttemptsRemaining < contentBaseModel.totalAttempts) {
                if (!hideAttempts) {
                    holder.reAttempt.visibility = View.VISIBLE
                }
            } else {
                holder.reAttempt.visibility = View.GONE
            }

        }

        // This block runs after the attempt logic and overrides totalAttempts visibility: it is
        // hidden when marks exist and shown otherwise. %.0f rounds half up, so 17.5 scored marks
        // display as "18".
        if (contentBaseModel.scoredMarks != null) {
            holder.marksLayout.visibility = View.VISIBLE
            holder.totalAttempts.visibility = View.GONE
            holder.scoredMarks.text = String.format("%.0f", contentBaseModel.scoredMarks)
            holder.maxMarks.text = String.format("/%.0f", contentBaseModel.maxMarks)
        } else {
            holder.marksLayout.visibility = View.GONE
            holder.totalAttempts.visibility = View.VISIBLE
            // Any negative total counts as unlimited here. Otherwise it shows, for example, "* 3
            // attempt(s) allowed".
            if (contentBaseModel.totalAttempts < 0) {
                holder.totalAttempts.text = "*Unlimited attempts"
            } else {
                holder.totalAttempts.text =
                    String.format("* %d attempt(s) allowed", contentBaseModel.totalAttempts)
            }
        }

        // Same ADD/DELETE handling as the other rows. Any other non-empty value keeps the previous
        // text and color.
        if (!TextUtils.isEmpty(contentBaseModel.actionType)) {
            holder.updateStatus.visibility = View.VISIBLE
            if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.ADD.updateStatus,
                    ignoreCase = true
                )
            ) {
                holder.updateStatus.text = "+ ADD"
                holder.updateStatus.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.update_status_add)
                )
            } else if (contentBaseModel.actionType!!.equals(
                    AppHelper.UpdateAction.DELETE.updateStatus,
                    ignoreCase = true
                )
            ) {
                holder.updateStatus.text = "- DELETE"
                holder.updateStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.update_status_delete
                    )
                )
            }
        } else {
            holder.updateStatus.visibility = View.GONE
        }

        // INVISIBLE keeps the icon's space in the row.
        if (contentBaseModel.isLockedForStudent == AppHelper.Tristate.YES.value) {
            holder.studentLockIcon.visibility = View.VISIBLE
        } else {
            holder.studentLockIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * The cast holds because LIVE items with courseLiveVideos yes are inflated as LiveViewHolder.
     */
    private fun bindLive(holder: RecyclerView.ViewHolder, item: ContentBaseModel) {
        holder as LiveViewHolder

        ViewUtils.loadImage(holder.thumbnail, item.thumbnailUrl, R.drawable.course_placeholder)
        holder.title.text = item.name
        // The duration is formatted only if the visibility produced from isNotEmpty left the view
        // visible.
        holder.duration.visibility = item.duration.isNotEmpty().booleanToVisibility()
        if (holder.duration.isVisible) holder.duration.text = TimeUtils.formatDuration(item.duration, context)
        holder.facultyName.text = item.createdByText

        // The trial label's text color falls back to the white resource. The background is tinted
        // only when bgColor is non-empty.
        holder.trialLabel.visibility =
            (item.emblemTrial != null && item.emblemTrial?.text.isNotEmpty()).booleanToVisibility()
        if (holder.trialLabel.isVisible) {
            holder.trialLabel.text = item.emblemTrial?.text
            ViewUtils.setTextColor(holder.trialLabel, item.emblemTrial?.color, ViewUtils.resolveColor(context!!, R.color.white))

            if (item.emblemTrial?.bgColor.isNotEmpty()) {
                ViewUtils.tintDrawable(holder.trialLabel.background, Color.parseColor(item.emblemTrial?.bgColor))
            }
        }

        // emblem drives the live-date text, with the same white fallback color.
        holder.dateLive.visibility =
            (item.emblem != null && item.emblem?.text.isNotEmpty()).booleanToVisibility()
        if (holder.dateLive.isVisible) {
            holder.dateLive.isVisible = true
            holder.dateLive.text = item.emblem?.text
            ViewUtils.setTextColor(holder.dateLive, item.emblem?.color, ViewUtils.resolveColor(context!!, R.color.white))

        }

        // emblem2 controls both the joined text and the dot beside it, so the two always share a
        // visibility.
        holder.joinedLive.visibility =
            (item.emblem2 != null && item.emblem2?.text.isNotEmpty()).booleanToVisibility()
        holder.dotIcon.visibility =
            (item.emblem2 != null && item.emblem2?.text.isNotEmpty()).booleanToVisibility()
        if (holder.joinedLive.isVisible) {
            holder.joinedLive.isVisible = true
            holder.joinedLive.text = item.emblem2?.text
            ViewUtils.setTextColor(holder.joinedLive, item.emblem2?.color, ViewUtils.resolveColor(context!!, R.color.white))

        }

        // emblem3 drives the enrolled text in the same way.
        holder.enrolled.visibility =
            (item.emblem3 != null && item.emblem3?.text.isNotEmpty()).booleanToVisibility()
        if (holder.enrolled.isVisible) {
            holder.enrolled.isVisible = true
            holder.enrolled.text = item.emblem3?.text
            ViewUtils.setTextColor(holder.enrolled, item.emblem3?.color, ViewUtils.resolveColor(context!!, R.color.white))

        }

        // The menu icon is shown only for deletable items, and its tap goes to onMenuOpen.
        holder.menuIcon.isVisible = item.isDeletable == AppHelper.Tristate.YES.value
        holder.menuIcon.setOnClickListener { view -> onMenuClick(item, view) }

        // The row tap is set per bind so it always opens the item currently shown.
        holder.itemView.setOnClickListener { view -> onRowTapped(item, view) }

        // Uses the same status merge and icon mapping as bindVideo. Here the icon and spinner sit
        // inside downloadingLayout, which is shown or hidden as a whole.
        if (item.isDownloadable == AppHelper.Tristate.YES.value && (item.videoType == ShareHelper.VideoHost.JW_PLAYER.type ||
                    item.videoType == ShareHelper.VideoHost.EXO_HOSTED.type) && !TextUtils
                .isEmpty(item.url)
        ) {
            holder.downloadingLayout.visibility = View.VISIBLE
            if (downloadTracker?.getDownload(Uri.parse(item.url)) != null) {
                val downloadState = downloadTracker?.getDownload(Uri.parse(item.url))?.state ?: -1
                if (item.status == null || item.status != -200) {
                    item.status = downloadState
                }
                if (downloadState == 1 || downloadState == 3 || downloadState == 4 || downloadState == 5)
                    item.status = downloadState
            }

            if (item.status == 2
                || item.status == 0
            ) {
                holder.downloadIcon.visibility = View.INVISIBLE
                holder.downloadProgress.visibility = View.VISIBLE
            } else if (item.status == 4) {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon.setImageDrawable(
                    CommonUtils.getOptimalDrawable(
                        R.drawable.ic_close_cross_red, holder.itemView.context
                    )
                )

            } else if (item.status == 3) {
                holder.downloadIcon.isVisible = false
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_download_done, holder.itemView.context))
            } else if (item.status == 1 || item.status == 5) {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            } else {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            }
        } else {
            holder.downloadingLayout.isVisible = false
        }

        // Tapping the spinner logs analytics and asks the listener to play the downloaded copy.
        holder.downloadProgress.setOnClickListener { trackAndOpen(item) }
        // The icon tap is routed through onLiveDownloadClick, which casts the holder back to
        // LiveViewHolder.
        holder.downloadIcon.setOnClickListener { view -> onLiveDownloadClick(item, holder, view) }

    }

    /**
     * The cast holds because LIVE items without courseLiveVideos yes are inflated as
     * VideoLiveViewHolder.
     */
    private fun bindVideoLive(holder: RecyclerView.ViewHolder, item: ContentBaseModel) {
        holder as VideoLiveViewHolder
        ViewUtils.loadImage(holder.thumbnail, item.thumbnailUrl, R.drawable.course_placeholder)
        holder.title.text = item.name
        if (!TextUtils.isEmpty(item.duration)) {
            holder.duration.visibility = View.VISIBLE
            holder.duration.text = TimeUtils.formatDuration(item.duration, context)
        } else {
            holder.duration.visibility = View.GONE
        }

        // emblem2 fills the first details line. createdAt adds the sub-detail and dot, which are
        // only switched on here. An icon is loaded only when emblem2 has an iconUrl, with the eye
        // drawable passed to loadImageWithDrawable.
        if (item.emblem2 == null || TextUtils.isEmpty(item.emblem2?.text)) {
            holder.detailsLayout1.visibility = View.GONE
        } else {
            holder.detailsLayout1.visibility = View.VISIBLE
            holder.details1.text = item.emblem2?.text
            if (item.createdAt != null) {
                holder.subDetails1.visibility = View.VISIBLE
                holder.dotIcon.visibility = View.VISIBLE
                holder.subDetails1.text = item.createdAt
            }
            if (!TextUtils.isEmpty(item.emblem2?.iconUrl)) {
                holder.detailsIcon1.visibility = View.VISIBLE
                ViewUtils.loadImageWithDrawable(holder.detailsIcon1, item.emblem2?.iconUrl, ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_remove_red_eye_secondary))
            } else {
                holder.detailsIcon1.visibility = View.GONE
            }
        }

        // emblem3 fills the second details line, with the same icon rule as the first.
        if (item.emblem3 == null || TextUtils.isEmpty(item.emblem3?.text)) {
            holder.detailsLayout2.visibility = View.GONE
        } else {
            holder.detailsLayout2.visibility = View.VISIBLE
            holder.details2.text = item.emblem3?.text
            if (!TextUtils.isEmpty(item.emblem3?.iconUrl)) {
                holder.detailsIcon2.visibility = View.VISIBLE
                ViewUtils.loadImageWithDrawable(holder.detailsIcon2, item.emblem3?.iconUrl, ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_remove_red_eye_secondary))
            } else {
                holder.detailsIcon2.visibility = View.GONE
            }

        }
        // The delete icon appears only for deletable items.
        holder.deleteIcon.visibility = if (item.isDeletable == AppHelper.Tristate.YES.value) View.VISIBLE else View.GONE

        // The lock layer is looked up by id on every bind rather than held in the holder. This
        // check ignores hideLocks.
        if (item.locked == AppHelper.Tristate.YES.value) {
            val imageView: ImageView = holder.itemView.findViewById<ImageView>(R.id.ivLockLayer)
            imageView.makeVisible()
        } else {
            val imageView: ImageView = holder.itemView.findViewById<ImageView>(R.id.ivLockLayer)
            imageView.makeGone()
        }

        // Video-live rows take their label from emblem, not from tag.
        bindLabel(item.emblem, holder.labelLayout, holder.labelText)

        // A tap on the delete icon goes through onDownloadTapped to requestDownload with
        // offlineViaVideo true. A tap on the row goes through onDeleteTapped to openContent.
        holder.deleteIcon.setOnClickListener { view -> onDownloadTapped(item, view) }
        holder.itemView.setOnClickListener { view -> onDeleteTapped(item, view) }

        // Same download status merge and icon mapping as bindLive, applied to this holder's views.
        if (item.isDownloadable == AppHelper.Tristate.YES.value && (item.videoType == ShareHelper.VideoHost.JW_PLAYER.type ||
                    item.videoType == ShareHelper.VideoHost.EXO_HOSTED.type) && !TextUtils
                .isEmpty(item.url)
        ) {
            holder.downloadingLayout.visibility = View.VISIBLE
            if (downloadTracker?.getDownload(Uri.parse(item.url)) != null) {
                val downloadState = downloadTracker?.getDownload(Uri.parse(item.url))?.state ?: -1
                if (item.status == null || item.status != -200) {
                    item.status = downloadState
                }
                if (downloadState == 1 || downloadState == 3 || downloadState == 4 || downloadState == 5)
                    item.status = downloadState
            }

            if (item.status == 2
                || item.status == 0
            ) {
                holder.downloadIcon.visibility = View.INVISIBLE
                holder.downloadProgress.visibility = View.VISIBLE
            } else if (item.status == 4) {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon.setImageDrawable(
                    CommonUtils.getOptimalDrawable(
                        R.drawable.ic_close_cross_red, holder.itemView.context
                    )
                )

            } else if (item.status == 3) {
                holder.downloadIcon.isVisible = false
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_download_done, holder.itemView.context))
            } else if (item.status == 1 || item.status == 5) {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            } else {
                holder.downloadIcon.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.downloadIcon
                    .setImageDrawable(CommonUtils.getOptimalDrawable(R.drawable.ic_offline_dowload, holder.itemView.context))
            }
        } else {
            holder.downloadingLayout.isVisible = false
        }

        holder.downloadProgress.setOnClickListener { trackAndOpen(item) }
        // The icon tap is routed through onVideoLiveDownloadClick, which casts the holder back to
        // VideoLiveViewHolder.
        holder.downloadIcon.setOnClickListener { view -> onVideoLiveDownloadClick(item, holder, view) }

    }

    /**
     * A null status, or any status other than 4 or 3, swaps the icon for the spinner. The icon is
     * hidden with GONE here, where bindVideo uses INVISIBLE. openDownloaded is true only for
     * status 4.
     */
    private fun onVideoLiveDownloadClick(contentBaseModel: ContentBaseModel, holder: RecyclerView.ViewHolder, view: View?) {
        if ((contentBaseModel.status == null || contentBaseModel.status != 4) && (contentBaseModel.status == null || contentBaseModel.status != 3)) {
            val viewHolder = holder as VideoLiveViewHolder
            viewHolder.downloadIcon.visibility = View.GONE
            viewHolder.downloadProgress.visibility = View.VISIBLE
        }
        listener.onPlayRequested(contentBaseModel, contentBaseModel.status == 4)
    }

    /**
     * Same rule as onVideoLiveDownloadClick, but casts to LiveViewHolder, so it must only be wired
     * from bindLive.
     */
    private fun onLiveDownloadClick(contentBaseModel: ContentBaseModel, holder: RecyclerView.ViewHolder, view: View?) {
        if ((contentBaseModel.status == null || contentBaseModel.status
            != 4) && (contentBaseModel.status == null || contentBaseModel.status
                    != 3)) {
            val viewHolder = holder as LiveViewHolder
            viewHolder.downloadIcon.visibility = View.GONE
            viewHolder.downloadProgress.visibility = View.VISIBLE
        }
        listener.onPlayRequested(contentBaseModel, contentBaseModel.status == 4)
    }

    /**
     * No rows are redrawn here. The tracker is first consulted the next time each video or live
     * row is bound.
     */
    fun setDownloadTracker(downloadTracker: ContentDownloadTracker?) {
        this.downloadTracker = downloadTracker
    }

    companion object

    /**
     * The view argument is not used. requestDownload always receives true for offlineViaVideo.
     */
    private fun onDownloadTapped(contentBaseModel: ContentBaseModel, view: View) {
        listener.requestDownload(contentBaseModel, true)
    }

    /**
     * Despite the name, this only asks the listener to open the content.
     */
    private fun onDeleteTapped(contentBaseModel: ContentBaseModel, view: View) {
        listener.openContent(contentBaseModel)
    }

    /**
     * Used for live rows; forwards the tapped item to openContent.
     */
    private fun onRowTapped(contentBaseModel: ContentBaseModel, view: View) {
        listener.openContent(contentBaseModel)
    }

    /**
     * A nested class, not an inner one, so it keeps only the context and attachment it is given.
     * On failure it shows a toast and then starts PdfViewerActivity with the attachment's remote
     * url under "PARAM_DOC_URL". On success it shows a toast and opens the file at the returned
     * path.
     */
    class DocumentDownloadCallback(private val context: Context, private val attachment: Attachment) : DownloadCallback {
        override fun onDownloadFailed(errorMessage: String) {
            Toast.makeText(
                context, context.getString(R.string.download_failed_try_again),
                Toast.LENGTH_SHORT
            ).show()
            val intent = Intent(context, PdfViewerActivity::class.java)
            intent.putExtra("PARAM_DOC_URL", attachment.url)
            context.startActivity(intent)
        }

        override fun onDownloadSucceeded(downloadFilePath: String) {
            Toast.makeText(
                context, context.getString(R.string.file_successfully_downloaded_msg), Toast.LENGTH_SHORT
            ).show()
            FileUtils.openFile(context, File(downloadFilePath))
        }
    }

}
