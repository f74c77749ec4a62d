/*
 * Shows a course's pending content updates as a summary of counts and last-modified date, a list
 * of changed items and a button to accept them. newInstance packs the course id into the
 * arguments, and onAttach reads it back and requires the host to implement FragmentListener.
 * onCreateView injects the presenter and attaches this view to it, and bindViews starts the first
 * load. The presenter answers a fetch through showContentUpdates and an accept through
 * onUpdatesAccepted, which reloads the list. Taps on list items come back through
 * ContentListAdapter.ContentListener and open a video player, a PDF viewer or a test screen.
 */
package app.contentupdates

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.ShareHelper
import app.chat.enums.ViewUtils
import app.course.content.list.ContentListAdapter
import app.ui.base.BaseFragment
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.contentupdates.GetContentUpdatesModel
import app.ui.common.jwplayer.JWPlayerActivity
import app.ui.common.offline.player.OnlineExoPlayerActivity
import app.ui.common.pdfview.PdfViewerActivity
import app.ui.student.cms.instructions.InstructionsActivity
import app.ui.student.cms.web.CMSWebviewActivity
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.main.fragment_content_updates.*
import javax.inject.Inject

class ContentUpdatesFragment : BaseFragment(), ContentUpdatesView, ContentListAdapter.ContentListener {

    /**
     * Set only in injectDependencies, so it must not be used before onCreateView has run.
     */
    @Inject
    lateinit var presenter: ContentUpdatesPresenter<ContentUpdatesView>

    private var adapter: ContentListAdapter? = null
    private var listener: FragmentListener? = null
    /**
     * Starts at -1, which loadContentUpdates treats as "no course". onAttach overwrites it from
     * the arguments, and Bundle.getInt returns 0 when the "course_id" key is absent, so arguments
     * not built by newInstance give 0 rather than -1.
     */
    private var courseId: Int? = -1
    private var courseName: String = ""


    companion object {
        /**
         * The "course_id" key written here must match the key onAttach reads.
         */
        fun newInstance(courseId: Int, courseName: String): ContentUpdatesFragment {
            val args = Bundle()
            args.putInt("course_id", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val fragment = ContentUpdatesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host that lacks FragmentListener fail as soon as it attaches,
        // instead of failing later at the listener!! calls in onFolderOpen.
        if (context is FragmentListener) {
            this.listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ContentUpdatesFragment.FragmentListener")
        }

        // With no arguments at all, courseId keeps its initial -1 and no fetch is made.
        arguments?.let {
            this.courseId = it.getInt("course_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_content_updates, parent, false)
        injectDependencies()

        return view
    }

    fun injectDependencies() {
        // If the component is null, injection is skipped and the next line throws, because the
        // lateinit presenter is still unset.
        createActivityComponent()?.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Picks the player from videoType: YouTube first, then EXO_HOSTED, then JW Player for
     * everything else. A videoType that contains both host strings therefore takes the YouTube
     * branch.
     */
    override fun openContent(contentBaseModel: ContentBaseModel) {
        // Set before branching so that every player branch receives the course scope.
        contentBaseModel.sourceType = ViewUtils.getSourceType(AppHelper.CourseScope.COURSE.value)
        if (contentBaseModel.videoType.contains(ShareHelper.VideoHost.YOUTUBE.type)) {
            startActivity(Intent(context, PlayVideoActivity::class.java)
                    .putExtra("PARAM_SOURCE", "Course")
                    .putExtra("PARAM_SOURCE_ID", courseId.toString())
                    .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                    .putExtra("PARAM_VIDEO_ID", DateUtils2.getVideoId(contentBaseModel.url)))
        } else if (contentBaseModel.videoType.contains(ShareHelper.VideoHost.EXO_HOSTED.type)) {
            // A video whose last seek equals its full length is treated as finished and restarts
            // from the start: lastSeek 120000 with durationInMiliSecond 120000 becomes 0. A null
            // lastSeek is left unchanged.
            if (contentBaseModel.lastSeek != null && contentBaseModel.lastSeek == contentBaseModel.durationInMiliSecond) {
                contentBaseModel.lastSeek = 0L
            }
            // A null course id is sent to the player as -1, the same value loadContentUpdates
            // treats as "no course".
            contentBaseModel.courseId = courseId ?: -1
            val intent: Intent = OnlineExoPlayerActivity.createIntent(requireContext(), contentBaseModel, 1)
            startActivityForResult(intent, 71)
        } else {
            // TextUtils.isEmpty is true for both null and "". In that case the intent carries no
            // PARAM_URL, so the player gets only the video key.
            if (TextUtils.isEmpty(contentBaseModel.url)) {
                startActivity(Intent(context, JWPlayerActivity::class.java)
                        .putExtra("PARAM_KEY", contentBaseModel.vidKey)
                        .putExtra("PARAM_TITLE", contentBaseModel.name)
                        .putExtra("PARAM_DESC", contentBaseModel.description)
                        .putExtra("PARAM_THUMBNAIL", contentBaseModel.thumbnailUrl)
                        .putExtra("PARAM_WATERMARK_LOGO", contentBaseModel.thumbnailUrl)
                        .putExtra("PARAM_CONTENT_ID", contentBaseModel.id)
                        .putExtra("PARAM_CONTENT_TYPE", contentBaseModel.type)
                        .putExtra("PARAM_COURSE_ID", courseId)
                        .putExtra("PARAM_LAST_SEEK", contentBaseModel.lastSeek)
                        .putExtra("PARAM_RESTRICT_DURATION", contentBaseModel.videoDurationAvailable)
                        .putExtra("PARAM_SAMPLING_ENABLED", contentBaseModel.isSamplingEnabled == 1)
                        .putExtra("PARAM_SAMPLING_DURATION", contentBaseModel.samplingDuration)
                        .putExtra("PARAM_SOURCE_TYPE",contentBaseModel.sourceType))
            } else {
                startActivity(Intent(context, JWPlayerActivity::class.java)
                        .putExtra("PARAM_URL", contentBaseModel.url)
                        .putExtra("PARAM_KEY", contentBaseModel.vidKey)
                        .putExtra("PARAM_TITLE", contentBaseModel.name)
                        .putExtra("PARAM_DESC", contentBaseModel.description)
                        .putExtra("PARAM_THUMBNAIL", contentBaseModel.thumbnailUrl)
                        .putExtra("PARAM_WATERMARK_LOGO", contentBaseModel.thumbnailUrl)
                        .putExtra("PARAM_CONTENT_ID", contentBaseModel.id)
                        .putExtra("PARAM_CONTENT_TYPE", contentBaseModel.type)
                        .putExtra("PARAM_COURSE_ID", courseId)
                        .putExtra("PARAM_LAST_SEEK", contentBaseModel.lastSeek)
                        .putExtra("PARAM_RESTRICT_DURATION", contentBaseModel.videoDurationAvailable)
                        .putExtra("PARAM_SAMPLING_ENABLED", contentBaseModel.isSamplingEnabled == 1)
                        .putExtra("PARAM_SAMPLING_DURATION", contentBaseModel.samplingDuration)
                        .putExtra("PARAM_SOURCE_TYPE",contentBaseModel.sourceType))
            }
        }
    }


    /**
     * Builds the header and the list for a non-empty update set. It is called only from
     * showContentUpdates, after the main layout has been made visible.
     */
    fun showUpdatesSummary(model: GetContentUpdatesModel.CourseUpdateBaseModel) {
        // When lastModified is null or empty, the date view keeps whatever text it already had.
        if (!model.metaData?.lastModified.isNullOrEmpty()) {
            tv_last_modified.text = DateUtils2.formatDate(model.metaData?.lastModified!!, getString(R.string.date_format_Z_gmt), getString(R.string.date_format_date_month_year))
        }
        // The counts go through %d. Three videos give "3\nVideo(s)", and a null metaData or
        // resources gives "null\nVideo(s)".
        tv_num_videos.text = String.format("%d\nVideo(s)", model.metaData?.resources?.videos)
        tv_num_files.text = String.format("%d\nFile(s)", model.metaData?.resources?.files)
        tv_num_tests.text = String.format("%d\nTest(s)", model.metaData?.resources?.tests)

        // Turns off nested scrolling for this list.
        ViewCompat.setNestedScrollingEnabled(rv_content_updates, false)
        // A fresh adapter is built on every load. hideAttempts follows the presenter's
        // canAcceptUpdates.
        adapter = ContentListAdapter(requireContext(), model.contentUpdates, this, hideLocks = true, hideAttempts = presenter.canAcceptUpdates(), courseId = courseId!!)
        rv_content_updates.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_content_updates.adapter = adapter

    }

    override fun onFolderOpen(contentBaseModel: ContentBaseModel) {
        // name!! throws if the tapped folder has no name.
        listener!!.updateContentStatus(contentBaseModel.id, listener!!.getLoggedInUserId(), courseId!!, contentBaseModel.name!!)
    }

    /**
     * Clears the swipe spinner on any result, including null. A null model leaves all three
     * layouts as they were. An empty update list shows only the no-content layout.
     */
    override fun showContentUpdates(model: GetContentUpdatesModel.CourseUpdateBaseModel?) {
        if (swipe_refresh_layout.isRefreshing) {
            swipe_refresh_layout.isRefreshing = false
        }
        if (model != null) {
            if (model.contentUpdates.isEmpty()) {
                ll_no_connection.visibility = View.GONE
                ll_no_content.visibility = View.VISIBLE
                ll_main_content_updates.visibility = View.GONE
            } else {
                ll_no_connection.visibility = View.GONE
                ll_no_content.visibility = View.GONE
                ll_main_content_updates.visibility = View.VISIBLE
                showUpdatesSummary(model)
            }
        }
    }


    override fun requestDownload(contentBaseModel: ContentBaseModel, isNextLevel: Boolean) {
        onPlayRequested(contentBaseModel, isNextLevel)
    }

    override fun onVideoOpen(contentBaseModel: ContentBaseModel) {
        openContent(contentBaseModel)
    }

    override fun onDocumentOpen(contentBaseModel: ContentBaseModel) {
        startActivity(Intent(context, PdfViewerActivity::class.java)
                .putExtra("PARAM_DOC_URL", contentBaseModel.url))
    }

    override fun onDocumentDownload(context: Context, contentBaseModel: ContentBaseModel) {
    }

    override fun onMenuOpen(contentBaseModel: ContentBaseModel) {
    }

    override fun onPlayRequested(contentBaseModel: ContentBaseModel, isNextLevel: Boolean) {
    }

    override fun onTestOpen(contentBaseModel: ContentBaseModel, nextLevel: Boolean) {
        // Native tests open the instructions screen with the test id and CMS token. Any other
        // value opens the test URL in a web view.
        if (contentBaseModel.isTestNative == AppHelper.Tristate.YES.value) {
            startActivity(Intent(context, InstructionsActivity::class.java)
                    .putExtra("PARAM_TEST_ID", contentBaseModel.testId)
                    .putExtra("PARAM_CMS_ACT", contentBaseModel.cmsAccessToken)
            );
        } else {
            startActivity(Intent(context, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", contentBaseModel.testUrl)
            );
        }
    }

    /**
     * Wires the pull-to-refresh and then performs the first load.
     */
    override fun bindViews(view: View) {
        swipe_refresh_layout.setOnRefreshListener(onRefreshListener)
        loadContentUpdates()
    }

    /**
     * Because this is a property initializer, it is set when the fragment is constructed, so it
     * already exists when bindViews runs even though it is declared below.
     */
    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        onSwipeRefresh()
    }

    private fun onSwipeRefresh() {
        loadContentUpdates()
    }

    /**
     * Does nothing when courseId is null or -1. Each valid load replaces the accept button's click
     * listener with one bound to the current id, so the button is inert until the first valid
     * load.
     */
    fun loadContentUpdates() {
       courseId?.let { courseId ->
           if (courseId != -1) {
                presenter.fetchContentUpdates(courseId)
                btn_accept_updates.setOnClickListener {
                    presenter.acceptUpdates(courseId)
                }
           }
       }
    }

    /**
     * Only users for whom canAcceptUpdates is true are tracked. The list is then reloaded, and a
     * local broadcast with action INTENT_FILTER_REFRESH_CONTENT lets in-process receivers refresh
     * their own content.
     */
    override fun onUpdatesAccepted() {
        if (presenter.canAcceptUpdates()) {
            AppHelper.trackEvent(requireContext(), "Updates accept")
        }
        loadContentUpdates()
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("INTENT_FILTER_REFRESH_CONTENT"))
    }

    /**
     * Must be implemented by the host activity, as checked in onAttach. Its methods are used in
     * onFolderOpen.
     */
    interface FragmentListener {
        fun updateContentStatus(contentId: Int, videoContentId: Long, courseId: Int, percentage: String)

        fun getLoggedInUserId(): Long
    }
}
