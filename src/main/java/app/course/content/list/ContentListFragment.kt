/*
 * Shows one folder of a course as a paged, searchable list, or in detail mode a single item in a
 * header. Each tap is routed by lock state, price and content type to a player, a test screen, a
 * PDF viewer, the download tracker or a purchase sheet. The presenter loads pages and reports back
 * through showContent, showError and the progress callbacks, and fetchContent is the single entry
 * point for every load. The hosting activity must implement ContentListener, which onAttach
 * enforces; it supplies price and balance and handles purchases and downloads. Two flags carry
 * state between calls: isFreeCourse, recomputed from the balance on each showContent, and
 * autoPlayEnabled, set by each fetch.
 */
package app.course.content.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import app.CoachingApplication
import app.data.model.chatV2.events.BaseSocketEvent
import app.data.model.chatV2.events.DownloadSocketEvent
import app.data.model.chatV2.events.DownloadUpdateSocketEvent
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.ui.common.jwplayer.JWPlayerActivity
import app.ui.common.offline.player.OnlineExoPlayerActivity
import app.ui.common.pdfview.PdfViewerActivity
import app.ui.common.videostore.teststats.StoreTestStatsActivity
import app.ui.student.cms.instructions.InstructionsActivity
import app.ui.student.cms.web.CMSWebviewActivity
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thanos.ykzsw.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.base.BaseFragment
import app.dialog.ConfirmDialog
import app.ui.common.util.isFlagNo
import app.ui.common.util.isYes
import app.ui.common.listener.ConfirmDialogListener
import app.download.events.ContentDownloadTracker
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils
import app.chat.enums.ErrorLogger
import app.chat.enums.ShareHelper
import app.chat.enums.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_content.view.*
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Serves as the presenter's view (ContentListView), as the row-tap callback target of its own
 * ContentListAdapter, and as an app bar offset listener so pull-to-refresh can be turned on or off
 * by the collapse state.
 */
class ContentListFragment : BaseFragment(), ContentListView, ContentListAdapter.ContentListener,
    AppBarLayout.OnOffsetChangedListener {
    @Inject
    lateinit var presenter: ContentListPresenter<ContentListView>
    /**
     * Stays null until showContent sees a non-null balance. When it is true, the open handlers
     * skip every lock check and treat all content as available.
     */
    private var isFreeCourse: Boolean? = null
    /**
     * Read from PARAM_IS_FREE_CONTENT with a default of -1. Every load passes it to loadContent as
     * isFreeContent, falling back to -1 when null.
     */
    private var freeContentId: Int? = null
    private var searchText = ""
    private var contentAdapter: ContentListAdapter? = null
    /**
     * Detail instances store -1 here. fetchContent dereferences it with !!, so it must be read
     * from the arguments before the first load.
     */
    private var folderId: Int? = null
    /**
     * A value of -1 is sent to loadContent as a null course id.
     */
    private var courseId: Int = -1
    private var listener: ContentListener? = null
    /**
     * Holds the list's vertical scroll offset; updateRefreshEnabled compares it to 0.
     */
    private var scrollOffset = 0
    /**
     * Holds the last offset reported by the app bar, which is 0 when the bar is fully expanded.
     */
    private var appBarOffset = 0
    private var isDetailView = false
    /**
     * Set only when the arguments carry PARAM_CONTENT_MODEL. Detail-mode showContent dereferences
     * it with !!.
     */
    private var detailModel: ContentBaseModel? = null
    /**
     * Each keystroke cancels this timer and replaces it with a new one, because a cancelled Timer
     * cannot schedule again.
     */
    private var searchTimer: Timer? = null
    private var downloadManager: ContentDownloadTracker? = null
    /**
     * Holds the document whose download waits on the storage permission. onPermissionResult uses
     * it when request 72 is granted.
     */
    private var pendingModel: ContentBaseModel? = null
    /**
     * Holds the socket event subscription created in bindViews; onDestroy disposes it.
     */
    private var disposables: CompositeDisposable? = null
    private var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null
    /**
     * SearchTimerTask runs on the Timer's background thread and posts its work through this
     * handler. onDestroy clears any posts still pending.
     */
    val mainHandler: Handler = Handler()
    /**
     * Equal to the reload flag of the latest fetch, so only a fresh first page may bind the header
     * video. Appended pages leave the header as it is.
     */
    private var autoPlayEnabled = true

    /**
     * Implemented by the host activity and attached in onAttach. Prices from getPrice are divided
     * by 100 before display.
     */
    interface ContentListener {
        fun getBalance(): Long?
        fun downloadPaidContent(id: Int, price: Long, courseId: Int, string: String)
        fun downloadContent(courseId: Int, contentBaseModel: ContentBaseModel, price: Long, string: String)
        fun getPrice(): Long?
        fun requestPurchase()
        fun closeActivity()
        fun onPurchaseCompleted()
        fun logEvent(eventName: String, isError: Boolean)
    }

    companion object {
        /**
         * Builds a list instance. The isFreeContent argument defaults to -1, the same value
         * bindViews uses when the argument is missing.
         */
        fun newInstance(folderId: Int, courseId: Int, isFreeContent: Int = -1) =
            ContentListFragment().apply {
                val bundle = Bundle()
                bundle.putInt("PARAM_FOLDER_ID", folderId)
                bundle.putInt("PARAM_COURSE_ID", courseId)
                bundle.putInt("PARAM_IS_FREE_CONTENT", isFreeContent)
                arguments = bundle
            }

        /**
         * Builds a detail instance. It has no folder (-1) and carries the model serialized in the
         * arguments, and showContent binds that model into the header instead of filling the list.
         */
        fun newDetailInstance(courseId: Int, model: ContentBaseModel?) =
            ContentListFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("PARAM_IS_DETAIL_VIEW", true)
                bundle.putInt("PARAM_FOLDER_ID", -1)
                bundle.putInt("PARAM_COURSE_ID", courseId)
                bundle.putBoolean("PARAM_IS_DETAIL_VIEW", true)
                bundle.putSerializable("PARAM_CONTENT_MODEL", model)
                arguments = bundle
            }
    }

    /**
     * Runs when the debounce delay ends. It posts to mainHandler so that the presenter and the
     * views are touched on the handler's thread rather than the Timer thread.
     */
    private inner class SearchTimerTask(private val newText: String) : TimerTask() {
        override fun run() {
            mainHandler.post { applySearchText(newText) }
        }

        private fun applySearchText(newText: String) {
            // The query is stored before the reload, so the reload's loadContent call already sees
            // the new text.
            presenter.setSearchQuery(newText)
            fetchContent(reload = true, isFreeContent = freeContentId ?: -1)
        }
    }

    /**
     * Reads the arguments, then builds the empty adapter and wires paging, pull-to-refresh and
     * socket events. It then starts the first load through onViewReady and sets up search last. It
     * depends on downloadManager and presenter, which initViews sets.
     */
    override fun bindViews(v: View?) {
        folderId = requireArguments().getInt("PARAM_FOLDER_ID")
        courseId = requireArguments().getInt("PARAM_COURSE_ID")
        freeContentId = requireArguments().getInt("PARAM_IS_FREE_CONTENT", -1)
        // The detail flag is missing from list instances, so it defaults to false.
        isDetailView = arguments?.getBoolean("PARAM_IS_DETAIL_VIEW") ?: false
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        disposables = CompositeDisposable()
        if (arguments != null && arguments!!.containsKey("PARAM_CONTENT_MODEL")) {
            detailModel = arguments!!.getSerializable("PARAM_CONTENT_MODEL") as (ContentBaseModel)
        }
        view?.appBarLayout?.addOnOffsetChangedListener(this)
        // The adapter starts with an empty list. Tutors get hideAttempts = true.
        contentAdapter = ContentListAdapter(requireContext(), ArrayList(), this, hideAttempts = presenter.isTutor(), courseId = courseId)
        view?.rv_content?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view?.rv_content?.adapter = contentAdapter
        // Hands over the tracker from initViews; if that has not run, the adapter receives null.
        contentAdapter?.setDownloadTracker(downloadManager)
        view?.rv_content?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // Refresh is re-evaluated on every scroll, using this offset together with the
                    // app bar offset.
                    scrollOffset = view?.rv_content!!.computeVerticalScrollOffset()
                    updateRefreshEnabled()
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val count = (layoutManager!!.findLastVisibleItemPosition() + 1)
                    // load the next page once the last item is visible
                    if (count == recyclerView.adapter!!.itemCount && !presenter.isLoading() && presenter.canLoadMore())
                        fetchContent(reload = false, isFreeContent = freeContentId ?: -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        view?.swipe_refresh_layout?.setOnRefreshListener {
            onRefreshSwipe()
        }
        // Socket events are received on the io scheduler and handled on the main thread. Errors
        // reach only logError, which ends this subscription.
        disposables?.add((application2 as CoachingApplication).socketEventRxBus.toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ o -> onSocketEvent(o as BaseSocketEvent)
            }, { throwable -> logError(throwable) }))
        // Starts the first load for the list, or in detail mode the load whose callback binds the
        // header.
        onViewReady()
        // The two roles are reported through different analytics calls; a user who is neither
        // sends nothing.
        if (presenter.isTutor()) {
            AppHelper.trackEvent(context, "Content click tutor")
        } else if (presenter.isStudent()) {
            AppHelper.sendAnalyticsEvent(context, "Content click student")
        }
        view?.layout_search?.setOnClickListener { onSearchIconClicked() }
        // Starts a fresh timer so that the first keystroke has one to cancel.
        searchTimer = Timer()
        setupSearch()
    }

    /**
     * Download events only redraw the rows so that their download state refreshes. An update
     * marked deleted instead reloads from page one, and other event types are ignored.
     */
    private fun onSocketEvent(event: BaseSocketEvent) {
        if (event is DownloadSocketEvent) {
            if (event.id != null)
                contentAdapter?.notifyDataSetChanged()
        } else if (event is DownloadUpdateSocketEvent) {
            if (event.isDeleted) {
                try {
                    onViewReady()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            } else
                contentAdapter?.notifyDataSetChanged()
        }
    }

    private fun logError(throwable: Throwable) {
        Log.d("sdf", throwable.message.toString())
    }

    /**
     * Expands the collapsed SearchView and hides the placeholder label. Nothing happens if the
     * view is already expanded.
     */
    private fun onSearchIconClicked() {
        if (view?.search_view!!.isIconified) {
            view?.tv_search?.visibility = View.GONE
            view?.search_view?.isIconified = false
        }
    }

    /**
     * Detail mode hides the search bar and wires no listeners. Otherwise the label hides while the
     * SearchView is open and shows again when it closes.
     */
    fun setupSearch() {
        if (isDetailView) {
            view?.layout_search?.visibility = View.GONE
            return
        }
        view?.search_view!!.findViewById<View>(R.id.search_plate).setBackgroundColor(resources.getColor(R.color.white))
        view?.search_view?.setOnSearchClickListener {
            view?.tv_search?.visibility = View.GONE
        }
        view?.search_view?.setOnCloseListener {
            view?.tv_search?.visibility = View.VISIBLE
            // Returning false lets the SearchView also run its own close handling.
            false
        }
        view?.search_view?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submission to the SearchView; queries run only from text
                // changes.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text reloads at once with a null query. This only happens when the
                // SearchView has a positive width, so a zero-width view does not trigger a reload.
                if (TextUtils.isEmpty(newText)) {
                    if (view?.search_view!!.width > 0) {
                        presenter.setSearchQuery(null)
                        fetchContent(reload = true, isFreeContent = freeContentId ?: -1)
                    }
                } else {
                    // debounce typing before querying
                    searchTimer?.cancel()
                    searchTimer = Timer()
                    searchTimer!!.schedule(SearchTimerTask(newText), 500)
                }
                return true
            }

        })
    }

    /**
     * Public entry point for a full reload from page one.
     */
    fun reloadFromStart() {
        fetchContent(true, freeContentId ?: -1)
    }

    /**
     * The spinner is cleared right after the request starts; showProgress can turn it back on
     * while the presenter loads.
     */
    private fun onRefreshSwipe() {
        fetchContent(true, freeContentId ?: -1)
        view?.swipe_refresh_layout?.isRefreshing = false
    }

    /**
     * Shows the purchase bar only for a positive price. Example: a price of 49900 is divided by
     * 100 and formatted as "49900 / 100 = 499.00", giving "Buy now for " + rupee symbol +
     * "499.00/-". A missing listener or price counts as 0 and hides the bar.
     */
    fun updatePurchaseButton() {
        val price = listener?.getPrice() ?: 0L
        if (price > 0) {
            view?.ll_purchase?.visibility = View.VISIBLE
            view?.btn_purchase?.let { btnPurchase ->
                val priceTxt =
                    "Buy now for ${getString(R.string.rupee_symbol)}${String.format("%.2f", (price / 100.0))}/-"
                btnPurchase.text = priceTxt
                btnPurchase.setOnClickListener { onBuyNowClicked(it) }
            }
        } else
            view?.ll_purchase?.visibility = View.GONE
    }

    /**
     * Every role triggers the purchase request, but only students log the event.
     */
    private fun onBuyNowClicked(it: View?) {
        requestPurchase()
        if (presenter.isStudent())
            listener?.logEvent("clicked_buy_now", false)
    }

    /**
     * Reloads from page one and then marks the fragment visible.
     */
    override fun onViewReady() {
        fetchContent(true, freeContentId ?: -1)
        setFragmentVisible(true)
    }

    /**
     * The listener is null after onDestroy, so calling this then throws.
     */
    fun requestPurchase() {
        listener!!.requestPurchase()
    }

    /**
     * Hands the completion to the host, then records analytics.
     */
    override fun showPurchaseSuccess() {
        listener!!.onPurchaseCompleted()
        AppHelper.sendAnalyticsEvent(context, "Course purchased")
    }

    /**
     * Fills the header card from one model: thumbnail, title, two optional tags, description, the
     * play or buy action, usage limits and watch progress.
     */
    private fun bindContent(model: ContentBaseModel) {
        view?.ll_top_video_view?.visibility = View.VISIBLE
        ViewUtils.loadImage(view?.iv_thumbnail, model.thumbnailUrl, R.drawable.course_placeholder)
        view?.tv_title?.text = model.name
        // The emblem drives tv_tag1 and the tag drives tv_tag2. A color is applied only when its
        // string is non-empty.
        if (model.emblem != null) {
            if (!TextUtils.isEmpty(model.emblem?.text)) {
                view?.tv_tag1!!.visibility = View.VISIBLE
                view?.tv_tag1!!.text = model.emblem?.text
                if (!TextUtils.isEmpty(model.emblem?.color))
                    view?.tv_tag1!!.setTextColor(Color.parseColor(model.emblem?.color))
                if (!TextUtils.isEmpty(model.emblem?.bgColor))
                    view?.tv_tag1!!.setBackgroundColor(Color.parseColor(model.emblem?.bgColor))
            } else
                view?.tv_tag1?.visibility = View.GONE
        } else
            view?.tv_tag1?.visibility = View.GONE
        if (model.tag != null) {
            if (!TextUtils.isEmpty(model.tag?.text)) {
                view?.tv_tag2!!.visibility = View.VISIBLE
                view?.tv_tag2!!.text = model.tag?.text
                if (!TextUtils.isEmpty(model.tag?.color))
                    view?.tv_tag2!!.setTextColor(Color.parseColor(model.tag?.color))
                if (!TextUtils.isEmpty(model.tag?.bgColor))
                    view?.tv_tag2!!.setBackgroundColor(Color.parseColor(model.tag?.bgColor))
            } else
                view?.tv_tag2?.visibility = View.GONE
        } else
            view?.tv_tag2?.visibility = View.GONE
        val description = model.description
        if (TextUtils.isEmpty(description))
            view?.tv_description?.visibility = View.GONE
        else {
            // Descriptions longer than 200 characters after trimming are collapsed. Example: 250
            // characters show the first 200 followed by "... Read More".
            if (description?.trim()?.length!! > 200) {
                collapseDescription(description)
            } else
                view?.tv_description?.text = description
        }
        // The header is playable when the course is free or isFlagNo(model.locked) holds;
        // otherwise the same button asks for a purchase.
        if (isFreeCourse == true || isFlagNo(model.locked)) {
            view?.iv_play?.visibility = View.VISIBLE
            view?.tv_play_buy?.text = "Play Video"
            view?.ll_play_buy?.setOnClickListener { onPlayClicked(model, it) }
        } else {
            view?.iv_play?.visibility = View.GONE
            view?.tv_play_buy?.text = "Buy Course"
            view?.ll_play_buy?.setOnClickListener { onBuyCourseClicked(it) }
        }
        // All limit indicators are hidden first, so nothing from a previously bound model remains
        // visible.
        view?.ll_views_remaining?.visibility = View.GONE
        view?.ll_duration_remaining?.visibility = View.GONE
        view?.tv_threshold?.visibility = View.GONE
        view?.pb_view_progress?.visibility = View.GONE
        // A threshold message takes precedence. The view-count and duration limits are considered
        // only when there is no threshold text.
        if (!TextUtils.isEmpty(model.thresholdText)) {
            view?.tv_threshold?.visibility = View.VISIBLE
            view?.tv_threshold?.text = model.thresholdText
            if (!TextUtils.isEmpty(model.thresholdColor)) {
                try {
                    view?.tv_threshold?.setTextColor(Color.parseColor(model.thresholdColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // A count limit of null or -1 shows no row, and neither does a missing label.
            if (model.videoMaxCount != null && model.videoMaxCount != -1) {
                if (!TextUtils.isEmpty(model.videoCountKey)) {
                    view?.ll_views_remaining?.visibility = View.VISIBLE
                    view?.tv_views_remaining?.text = model.videoCountKey
                    try {
                        view?.tv_views_remaining?.setTextColor(Color.parseColor(model.videoCountColor))
                    } catch (e: Exception) {
                        // A missing or unparsable color falls back to a fixed light grey.
                        view?.tv_views_remaining?.setTextColor(Color.parseColor("#E5E5E5"))
                        e.printStackTrace()
                    }
                }
            }
            if (model.videoMaxDuration != null && model.videoMaxDuration != -1L) {
                if (!TextUtils.isEmpty(model.videoDurationKey)) {
                    view?.ll_duration_remaining?.visibility = View.VISIBLE
                    view?.tv_duration_remaining?.text = model.videoDurationKey
                    try {
                        view?.tv_duration_remaining?.setTextColor(Color.parseColor(model.videoDurationColor))
                    } catch (e: Exception) {
                        view?.tv_duration_remaining?.setTextColor(Color.parseColor("#E5E5E5"))
                        e.printStackTrace()
                    }
                }
            }
        }
        // Example: a duration converting to 600000 ms with lastSeek 150000 gives 150000 / 600000 *
        // 100 = 25%. A lastSeek of 0, or one at or past the duration, shows no bar.
        model.lastSeek?.let { lastSeek ->
            val durationMillis = ErrorLogger.toMillis(model.duration)
            if (lastSeek in 1 until durationMillis) {
                val percent = (lastSeek.toFloat() / durationMillis * 100).toInt()
                view?.pb_view_progress?.visibility = View.VISIBLE
                view?.pb_view_progress?.progress = percent
            }
        }
    }

    /**
     * The course event is posted before any check. Example: with totalAttempts 3 and 1 attempt
     * remaining, 1 < 3, so students see their stats while tutors retake; with 3 remaining the test
     * opens. When totalAttempts is -1, the test opens if there are no scored marks and the stats
     * open otherwise.
     */
    override fun onTestOpen(contentBaseModel: ContentBaseModel, isPurchased: Boolean) {
        presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

        if (isPurchased) {
            openTest(contentBaseModel)
        } else if (isFreeCourse == true || !isYes(contentBaseModel.locked)) {

            // This branch is reached for locked content only when the course is free. The toast
            // appends the scheduled message.
            if (isYes(contentBaseModel.locked)) {
                Toast.makeText(requireContext(), getString(R.string.content_locked_temporarily_msg) + " " + contentBaseModel.scheduledMessage, Toast.LENGTH_SHORT).show()
            } else if (contentBaseModel.totalAttempts == -1) {
                if (contentBaseModel.scoredMarks == null) {
                    openTest(contentBaseModel)
                } else {
                    openTestStats(contentBaseModel)
                }
            } else {
                if (contentBaseModel.numberOfAttemptsRemaining < contentBaseModel.totalAttempts) {
                    if (presenter.isTutor()) {
                        openTest(contentBaseModel)
                    } else {
                        openTestStats(contentBaseModel)
                    }
                } else {
                    openTest(contentBaseModel)
                }
            }
        } else
            showPurchaseSheet()
    }

    /**
     * Native tests open the instructions screen with request code 69, and others open the web view
     * with code 70. onActivityResult reloads the list for both codes.
     */
    private fun openTest(model: ContentBaseModel) {
        if (presenter.isStudent()) AppHelper.sendAnalyticsEvent(
            context,
            "Test attempted OB"
        )
        if (model.isTestNative == AppHelper.Tristate.YES.value) {
            startActivityForResult(
                Intent(context, InstructionsActivity::class.java)
                    .putExtra("PARAM_TEST_ID", model.testId)
                    .putExtra("PARAM_CMS_ACT", model.cmsAccessToken),
                69
            )
        } else {
            startActivityForResult(
                Intent(context, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", model.testUrl),
                70
            )
        }
    }

    /**
     * Started without a result, so returning from the stats screen does not reload the list.
     */
    private fun openTestStats(model: ContentBaseModel) {
        startActivity(
            Intent(context, StoreTestStatsActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_BATCH_TEST_ID", model.testId)
                .putExtra("PARAM_CONTENT_ID", model.id)
                .putExtra("PARAM_TEST_NAME", model.name)
                .putExtra("PARAM_NO_OF_ATTEMPTS", model.numberOfAttemptsRemaining)
        )
    }

    /**
     * Locked videos post the event and open the purchase sheet. Videos without a threshold post
     * the event and are handed to the host with the price, and a non-null name is required. Videos
     * with a threshold open the restriction sheet and post nothing.
     */
    override fun onVideoOpen(contentBaseModel: ContentBaseModel) {
        if (isFreeCourse == false && isFlagNo(contentBaseModel.locked))
            listener?.logEvent("viewed_course_free_video", false)
        if (contentBaseModel.locked == AppHelper.Tristate.YES.value) {
            presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

            showPurchaseSheet()
        } else if (TextUtils.isEmpty(contentBaseModel.thresholdText)) {
            presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

            val price = listener?.getPrice() ?: 0L
            listener?.downloadContent(courseId, contentBaseModel, price, contentBaseModel.name!!)
        } else {
            showBuyCourseSheet()
        }
    }

    /**
     * Download toggles from a row follow the same path as onPlayRequested.
     */
    override fun requestDownload(contentBaseModel: ContentBaseModel, isDownload: Boolean) {
        onPlayRequested(contentBaseModel, isDownload)
    }

    /**
     * Posts the event, then opens the viewer when the course is free or the item is not locked. A
     * null url produces only a toast.
     */
    override fun onDocumentOpen(contentBaseModel: ContentBaseModel) {
        presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

        if (isFreeCourse == true || !isYes(contentBaseModel.locked)) {
            if (presenter.isStudent())
                AppHelper.sendAnalyticsEvent(context, "File click student")
            if (contentBaseModel.url == null) {
                showToast("Couldn't open content!")
            } else {
                startActivity(
                    Intent(context, PdfViewerActivity::class.java)
                        .putExtra("PARAM_DOC_URL", contentBaseModel.url)
                        .putExtra("PARAM_DOC_NAME", contentBaseModel.name)
                        .putExtra("PARAM_DOC_DESCRIPTION", contentBaseModel.description)
                )
            }
        } else
            showPurchaseSheet()
    }

    /**
     * The model is kept in pendingModel first, so a grant arriving under request code 72 can
     * resume the download.
     */
    override fun onDocumentDownload(context: Context, contentBaseModel: ContentBaseModel) {
        pendingModel = contentBaseModel
        if (hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            contentAdapter?.downloadDocument(context, contentBaseModel)
        else
            askPermissions(72, *presenter.getPermissionsFor(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /**
     * The host handles folders through downloadPaidContent, receiving the price, the course and a
     * name that must be non-null.
     */
    override fun onFolderOpen(contentBaseModel: ContentBaseModel) {
        presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

        val cost = listener?.getPrice() ?: 0L
        listener?.downloadPaidContent(contentBaseModel.id, cost, courseId, contentBaseModel.name!!)
    }

    override fun onMenuOpen(contentBaseModel: ContentBaseModel) {
    }

    /**
     * A threshold message blocks playback and opens the restriction sheet instead.
     */
    private fun onPlayClicked(model: ContentBaseModel, view: View) {
        if (TextUtils.isEmpty(model.thresholdText)) {
            playVideo(model)
        } else {
            showBuyCourseSheet()
        }
    }

    /**
     * Splits the DateUtils result on ":" and treats the first part as minutes and the second as
     * seconds, skipping any part that reads "0". Example: "2:30" becomes "2 minutes 30 seconds "
     * and "0:45" becomes "45 seconds ". A null input gives "".
     */
    private fun displayTime(millis: Long?): String {
        var value = ""
        millis?.let { time ->
            val longV = DateUtils.getMillisToMinuteSeconds(time, 1).split(":")
            if (!longV[0].equals("0", true)) value = "${longV[0]} minutes "
            if (longV.size > 1 && !longV[1].equals("0", true)) value += "${longV[1]} seconds "
        }
        return value
    }


    /**
     * Sets the application's secured-download flag and download source, then either confirms a
     * cancellation or decides what to do from the tracker state and the presenter's stored status.
     */
    override fun onPlayRequested(contentBaseModel: ContentBaseModel, isDownload: Boolean) {
        val activityView = (activity?.application as CoachingApplication).buildDownloadOptions(true)
        (application2 as CoachingApplication).setSecuredDownloads(contentBaseModel.securedDownloads ?: -1)
        (application2 as CoachingApplication).setDownloadSource(2)

        var id = contentBaseModel.id
        if (isDownload) {
            // With isDownload true, nothing changes until the user confirms in the dialog.
            val dialog = ConfirmDialog.newInstance(
                "NO",
                "YES",
                "Are you sure you want to cancel this offline download ?", null
            )
            dialog.setListener(
                CancelDownloadListener(
                    dialog,
                    this,
                    id,
                    contentBaseModel,
                    activityView,
                    isDownload
                )
            )
            dialog.show(childFragmentManager, "DD")
        } else {
            // Not downloaded with status -1: the stale record is replaced and the download
            // toggled. Downloaded with status -1: the record is saved as status 3 without
            // toggling. Not downloaded with status 3: the record is replaced and toggled. Status
            // 0: saved and toggled. Any other case does nothing. A null tracker fails the first
            // three tests.
            if (downloadManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == false &&
                presenter.getContentStatus(id.toString()) == -1
            ) {
                presenter.removeContent(id.toString())
                presenter.saveContent(contentBaseModel, courseId)
                downloadManager?.toggleDownload(
                    childFragmentManager,
                    contentBaseModel.name,
                    Uri.parse(contentBaseModel.url),
                    ".m3u8",
                    activityView,
                    isDownload
                )
            } else if (downloadManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == true &&
                presenter.getContentStatus(id.toString()) == -1
            ) {
                contentBaseModel.status = 3
                presenter.saveContent(contentBaseModel, courseId)
            } else if (downloadManager?.isDownloaded(Uri.parse(contentBaseModel.url)) == false &&
                presenter.getContentStatus(id.toString()) == 3
            ) {
                presenter.removeContent(id.toString())
                presenter.saveContent(contentBaseModel, courseId)
                downloadManager?.toggleDownload(
                    childFragmentManager,
                    contentBaseModel.name,
                    Uri.parse(contentBaseModel.url),
                    ".m3u8",
                    activityView,
                    isDownload
                )
            } else if (presenter.getContentStatus(id.toString()) == 0) {
                presenter.saveContent(contentBaseModel, courseId)
                downloadManager?.toggleDownload(
                    childFragmentManager,
                    contentBaseModel.name,
                    Uri.parse(contentBaseModel.url),
                    ".m3u8",
                    activityView,
                    isDownload
                )
            }
        }
    }

    /**
     * A nested class rather than inner, so it reaches the fragment's presenter and tracker through
     * the explicit reference. Confirming removes the stored record and toggles with the original
     * arguments; cancelling only dismisses the dialog.
     */
    private class CancelDownloadListener(
        private val dialog: ConfirmDialog,
        private val fragment: ContentListFragment,
        private val contentId: Int,
        private val model: ContentBaseModel,
        private val baseActivityView: com.google.android.exoplayer2.RenderersFactory,
        private val flag: Boolean
    ) : ConfirmDialogListener {
        override fun onConfirm() {
            fragment.presenter.removeContent(contentId.toString())
            fragment.downloadManager?.toggleDownload(
                fragment.childFragmentManager,
                model.name,
                Uri.parse(model.url),
                ".m3u8",
                baseActivityView,
                flag
            )
            dialog.dismiss()
        }

        override fun onCancel() {
            dialog.dismiss()
        }
    }

    private fun playVideo(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.isSamplingEnabled == 0) {
            listener?.closeActivity()
        }
        // The source type is set on the model before it is passed to either player.
        contentBaseModel.sourceType = ViewUtils.sourceTypeOf(AppHelper.CourseScope.COURSE.value)
        // null and -1 both count as unrestricted. These two flags are sent only to the JW player
        // intent.
        val isCountRestricted = contentBaseModel.videoMaxCount != null && contentBaseModel.videoMaxCount != -1
        val isDurationRestricted = contentBaseModel.videoMaxDuration != null && contentBaseModel.videoMaxDuration != -1L

        val eventType = "Video Clicked"
        if (presenter.isTutor()) {
            AppHelper.trackEvent(context, eventType)
        } else {
            AppHelper.sendAnalyticsEvent(context, eventType)
        }
        if (presenter.isStudent())
            AppHelper.sendAnalyticsEvent(context, "Video play student")
        // The comparison is case-sensitive. A null videoType matches neither host type and falls
        // through to the JW player.
        if (contentBaseModel.videoType.equals(ShareHelper.VideoHost.YOUTUBE.type, false)) {
            startActivity(
                Intent(
                    context,
                    PlayVideoActivity::class.java
                ).putExtra(
                    "PARAM_SOURCE",
                    "Course"
                ).putExtra(
                    "PARAM_SOURCE_ID", courseId.toString()
                ).putExtra(
                    "PARAM_IS_HIDE_SUGGESTION", true
                ).putExtra(
                    "PARAM_VIDEO_ID", DateUtils.getVideoId(contentBaseModel.url)
                )
            )
        } else if (contentBaseModel.videoType.equals(ShareHelper.VideoHost.EXO_HOSTED.type, false)) {
            // A saved position equal to the full duration is reset to 0, so a finished video
            // starts again from the beginning.
            if (contentBaseModel.lastSeek != null && contentBaseModel.lastSeek == contentBaseModel.durationInMiliSecond) {
                contentBaseModel.lastSeek = 0
            }
            // The player reads the course id from the model, so it is copied in before the intent
            // is built.
            contentBaseModel.courseId = courseId
            startActivityForResult(
                OnlineExoPlayerActivity.createIntent(requireContext(), contentBaseModel, 1)
                    .putExtra("PARAM_SAMPLING_ENABLED", isYes(contentBaseModel.isSamplingEnabled))
                    .putExtra("PARAM_SAMPLING_DURATION", contentBaseModel.samplingDuration), 71
            )
        } else  {
            if (contentBaseModel.lastSeek != null && contentBaseModel.lastSeek == contentBaseModel.durationInMiliSecond) {
                contentBaseModel.lastSeek = 0
            }
            val intent = Intent(
                context,
                JWPlayerActivity::class.java
            )
                .putExtra(JWPlayerActivity.PARAM_KEY, contentBaseModel.vidKey)
                .putExtra(JWPlayerActivity.PARAM_TITLE, contentBaseModel.name)
                .putExtra(JWPlayerActivity.PARAM_DESC, contentBaseModel.description)
                .putExtra(JWPlayerActivity.PARAM_THUMBNAIL, contentBaseModel.thumbnailUrl)
                .putExtra(JWPlayerActivity.PARAM_WATERMARK_LOGO, contentBaseModel.watermarkUrl)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_ID, contentBaseModel.id)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_TYPE, contentBaseModel.type)
                .putExtra(JWPlayerActivity.PARAM_COURSE_ID, courseId)
                .putExtra(JWPlayerActivity.PARAM_IS_COUNT_RESTRICTED, isCountRestricted)
                .putExtra(JWPlayerActivity.PARAM_IS_DURATION_RESTRICTED, isDurationRestricted)
                .putExtra(JWPlayerActivity.PARAM_LAST_SEEK, contentBaseModel.lastSeek)
                .putExtra(JWPlayerActivity.PARAM_SAMPLING_ENABLED, contentBaseModel.isSamplingEnabled == 1)
                .putExtra(JWPlayerActivity.PARAM_SAMPLING_DURATION, contentBaseModel.samplingDuration)
                .putExtra(JWPlayerActivity.PARAM_RESTRICT_DURATION, contentBaseModel.videoDurationAvailable)
                .putExtra(JWPlayerActivity.PARAM_SOURCE_TYPE, contentBaseModel.sourceType)
            // PARAM_URL is added only for a non-empty url.
            if (!TextUtils.isEmpty(contentBaseModel.url)) intent.putExtra("PARAM_URL", contentBaseModel.url)
            startActivityForResult(intent, 71)
        }
    }

    /**
     * The same gate as onVideoOpen decides between purchase and restriction, but allowed items
     * play directly instead of going to the host.
     */
    override fun openContent(contentBaseModel: ContentBaseModel) {
        presenter.postCourseEvent(courseId, contentBaseModel.id, contentBaseModel.type, folderId ?: -1)

        if (isFreeCourse == false && isFlagNo(contentBaseModel.locked))
            listener?.logEvent("viewed_course_free_video", false)
        if (isFreeCourse == true || !isYes(contentBaseModel.locked)) {
            if (TextUtils.isEmpty(contentBaseModel.thresholdText)) {
                playVideo(contentBaseModel)
            } else {
                showBuyCourseSheet()
            }
        } else
            showPurchaseSheet()
    }

    /**
     * Clears the list and the header, then shows the connection error with the presenter's
     * message.
     */
    override fun showError(message: String?) {
        contentAdapter?.clearContent()
        view?.ll_top_video_view?.visibility = View.GONE
        view?.ll_no_content?.visibility = View.GONE
        view?.ll_no_connection?.visibility = View.VISIBLE
        view?.tv_no_connection_msg?.text = message
    }

    /**
     * The free status is recomputed from the balance on each page. Example: a balance of 0 gives
     * true and 500 gives false, while a null balance keeps the previous value.
     */
    override fun showContent(content: GetBatchContentModel.BatchContentModel?) {
        listener?.getBalance()?.let { isFreeCourse = (it <= 0) }
        if (isDetailView) {
            view?.ll_no_content?.visibility = View.GONE
            view?.ll_top_video_view?.visibility = View.VISIBLE
            view?.ll_no_connection?.visibility = View.GONE
            // Scroll flags of 0 keep the header in place instead of letting it scroll away with
            // the app bar.
            val videoParams = view?.ll_top_video_view?.layoutParams as? AppBarLayout.LayoutParams
            videoParams?.scrollFlags = 0
            if (isDetailView) {
                bindContent(detailModel!!)
            }
        } else {
            // Outside detail mode the content must be non-null. New rows are appended, since a
            // reload has already cleared the adapter.
            if (content!!.contentList != null) {
                contentAdapter!!.addContent(content.contentList!!)
            }
            // The search bar is hidden only when no query is active, so a search with no results
            // can still be edited.
            if (contentAdapter!!.itemCount < 1) {
                view?.ll_no_content?.visibility = View.VISIBLE
                view?.ll_top_video_view?.visibility = View.GONE
                view?.ll_no_connection?.visibility = View.GONE
                if (presenter.getSearchQuery() == null) view?.layout_search!!.visibility =
                    View.GONE
                return
            } else {
                view?.ll_no_content?.visibility = View.GONE
                view?.ll_no_connection?.visibility = View.GONE
            }

            // The header binds only when no search is active and this is a fresh load. It uses the
            // first VIDEO item of the page; without one the header stays hidden.
            if (presenter.getSearchQuery() == null) {
                if (autoPlayEnabled) {
                    view?.ll_top_video_view?.visibility = View.GONE
                    val video = content.contentList!!.find { it.type == AppHelper.ContentType.VIDEO.value }
                    if (video == null) {
                        updatePurchaseButton()
                        return
                    }
                    bindContent(video)
                }
            }
        }
        updatePurchaseButton()
    }

    /**
     * Keeps the first 200 trimmed characters, then appends "... Read More". The span covers the
     * last 9 characters, which are exactly "Read More", and tapping it expands the text. Callers
     * must pass a description of at least 200 trimmed characters.
     */
    private fun collapseDescription(description: String?) {
        val desc = (description as CharSequence).trim().toString().substring(0, 200) + "..." + " Read More"
        val spanned = SpannableString(desc)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                expandDescription(description)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_1E88F5)
            }
        }

        spanned.setSpan(clickableSpan, spanned.length - 9, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view?.tv_description?.text = spanned
        // LinkMovementMethod lets the ClickableSpan receive taps.
        view?.tv_description?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows the full text followed by "   Read Less". The last 9 characters are the tappable "Read
     * Less", which collapses the text again.
     */
    private fun expandDescription(description: String?) {
        val desc = "$description   Read Less"
        val spanned = SpannableString(desc)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                collapseDescription(description)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_1E88F5)
            }
        }

        spanned.setSpan(clickableSpan, spanned.length - 9, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view?.tv_description?.text = spanned
        view?.tv_description?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the same price formatting as updatePurchaseButton. Buy forwards to requestPurchase, and
     * back only dismisses the sheet.
     */
    private fun showPurchaseSheet() {
        val bSheet = BottomSheetDialog(requireContext())
        val sheetView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)
        val btnBuy = sheetView.findViewById<Button>(R.id.btn_purchase)
        val btnClose = sheetView.findViewById<View>(R.id.btn_go_back)

        val price = listener?.getPrice() ?: 0L
        val btnTxt =
            "Buy now for ${getString(R.string.rupee_symbol)}${String.format("%.2f", (price / 100.0))}/-"
        btnBuy.text = btnTxt
        btnBuy.setOnClickListener { onBuyButtonClicked(it) }
        btnClose.setOnClickListener { dismissBuySheet(bSheet, it) }
        bSheet.setContentView(sheetView)
        bSheet.show()
    }

    /**
     * Reuses the buy layout as an information sheet: the close button is hidden and the single
     * button only dismisses.
     */
    private fun showBuyCourseSheet() {
        val bSheet = BottomSheetDialog(requireContext())
        val sheetView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)
        val btnBuy = sheetView.findViewById<Button>(R.id.btn_purchase)
        val btnClose = sheetView.findViewById<View>(R.id.btn_go_back)
        val title = sheetView.findViewById<TextView>(R.id.title_tv)
        val description = sheetView.findViewById<TextView>(R.id.description_tv)
        title.text = resources.getString(R.string.video_restriction_title)
        description.text = resources.getString(R.string.video_restriction_text)
        btnClose.visibility = View.GONE
        btnBuy.text = resources.getString(R.string.done)
        btnBuy.setOnClickListener { dismissSheet(bSheet, it) }
        bSheet.setContentView(sheetView)
        bSheet.show()
    }

    private fun dismissBuySheet(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun dismissSheet(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun onBuyCourseClicked(view: View?) {
        requestPurchase()
    }

    private fun onBuyButtonClicked(view: View?) {
        requestPurchase()
    }

    /**
     * Shown after a sampled playback ends. The text comes from displayTime, and the price is
     * passed to the buy_now format as a double after dividing by 100.
     */
    private fun showSamplingPurchaseSheet(duration: String) {
        val bSheet = BottomSheetDialog(requireContext())
        val sheetView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_sampling_purchase, null)
        val closeBtn = sheetView.findViewById<ImageView>(R.id.iv_close)
        val btnBuy = sheetView.findViewById<Button>(R.id.btn_purchase)
        val description = sheetView.findViewById<TextView>(R.id.tv_description)
        description.text = resources.getString(R.string.sampling_locked, duration)
        closeBtn.setOnClickListener { dismissSamplingSheet(bSheet, it) }
        val price = listener?.getPrice() ?: 0L
        btnBuy.text = resources.getString(R.string.buy_now, (price.toDouble() / 100))
        btnBuy.setOnClickListener { onSamplingBuyClicked(it) }
        bSheet.setContentView(sheetView)
        bSheet.show()
    }

    private fun dismissSamplingSheet(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun onSamplingBuyClicked(view: View?) {
        requestPurchase()
    }

    // pull-to-refresh only when both the app bar and the list are at the top
    private fun updateRefreshEnabled() {
        view?.swipe_refresh_layout?.isEnabled = appBarOffset == 0 && scrollOffset == 0
    }

    /**
     * Only request code 72 is handled. A denial shows a toast; a grant resumes the pending
     * document download.
     */
    override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        if (requestCode == 72) {
            if (!isGranted) {
                showToast(getString(R.string.storage_permission_required_pdf_msg))
            } else
                pendingModel?.let {
                    contentAdapter?.downloadDocument(requireContext(), it)
                }
        }
    }

    /**
     * Does nothing until the presenter is injected. A reload clears the rows and resets the
     * presenter's page only when the adapter exists. A courseId of -1 is sent as null.
     */
    private fun fetchContent(reload: Boolean, isFreeContent: Int) {
        if (this::presenter.isInitialized) {
            autoPlayEnabled = reload
            if (reload) {
                contentAdapter?.let {
                    it.clearContent()
                    presenter.resetPage()
                }
            }
            presenter.loadContent(folderId!!, if (courseId == -1) null else courseId, isFreeContent)
        }
    }

    override fun showProgress() {
        view?.swipe_refresh_layout?.isRefreshing = true
    }

    override fun hideProgress() {
        view?.swipe_refresh_layout?.isRefreshing = false
    }

    /**
     * Codes 69 and 70 (tests) reload. Code 6008 with RESULT_OK completes a purchase. Code 71
     * (players) always reloads, and shows the sampling sheet when the player returns RESULT_OK
     * with the sampling flag set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println(requestCode)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 69 || requestCode == 70) {
            fetchContent(true, freeContentId ?: -1)
        } else if (requestCode == 6008 && resultCode == Activity.RESULT_OK) {
            showPurchaseSuccess()
        } else if (requestCode == 71) {
            fetchContent(true, freeContentId ?: -1)
            if (resultCode == Activity.RESULT_OK && (data?.getBooleanExtra("PARAM_SAMPLING_ENABLED", false) ?: false)) {
                showSamplingPurchaseSheet(displayTime(data?.getLongExtra("PARAM_SAMPLING_DURATION", 0L)))
            }
        }
    }

    /**
     * Fails fast with a RuntimeException unless the host activity implements ContentListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentListener)
            listener = context
        else
            throw RuntimeException("$context must implement ContentAdapter.ContentListener")
    }

    /**
     * initViews must run here, before the fragment uses the presenter or the download tracker.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_content, container, false)
        this.initViews(v)
        return v
    }

    /**
     * Detaches the presenter, drops the listener, stops the search timer and pending posts, then
     * disposes the socket subscription. Calls that use listener!! throw after this.
     */
    override fun onDestroy() {
        presenter.onDetach2()
        listener = null
        searchTimer?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        disposables?.dispose()
    }


    /**
     * AppBarLayout reports 0 when fully expanded and a negative value while collapsing. Example:
     * -120 disables pull-to-refresh.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarOffset = verticalOffset
        updateRefreshEnabled()
    }

    /**
     * Binds views, injects the presenter, attaches it and takes the application's download
     * tracker. bindViews passes that tracker to the adapter, so this has to run first.
     */
    private fun initViews(v: View) {
        unbinder = ButterKnife.bind(this, v)
        createActivityComponent().inject(this)
        presenter.onAttach2(this)
        setParentView2(v as ViewGroup)
        val application = activity?.application as CoachingApplication
        downloadManager = application.downloadTracker
    }

}
