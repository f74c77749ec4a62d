/*
 * Shows a batch's live-class recordings as a searchable, paged list and opens, downloads or
 * deletes each one. Data flows in a loop: the fragment asks the injected presenter to load a page,
 * and the presenter answers through the LiveClassView callbacks such as showLiveClasses, which
 * fill the adapter and then pick the visible layout through updateEmptyState. Every reload reuses
 * the shared batchId, contentType and searchText, so refresh, paging, debounced search, socket
 * events and returning activities all keep the current filter. setupPresenter must inject before
 * the presenter is touched, and setupSearch must create the disposable container before the socket
 * subscription is added to it.
 */
package app.live.recordings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.remote.tracking.UxCamTracker
import app.batch.model.BatchData
import app.di.component.AppComponent
import app.ui.base.BaseFragment
import app.ui.common.util.booleanToVisibility
import app.dialog.ConfirmDialog
import app.ui.common.util.isInvalid
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.ui.common.listener.ConfirmDialogListener
import app.ui.common.util.makeGone
import app.ui.common.util.makeVisible
import app.course.content.list.ContentListAdapter
import app.live.info.LiveInfoAdapter
import app.download.events.ContentDownloadTracker
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ShareHelper.VideoHost
import app.chat.enums.ViewUtils
import app.CoachingApplication
import app.data.model.chatV2.events.BaseSocketEvent
import app.data.model.chatV2.events.DownloadSocketEvent
import app.data.model.chatV2.events.DownloadUpdateSocketEvent
import app.data.model.liveClasses.CreditsExhaustedMessage
import app.data.model.liveClasses.LiveClassInfoDataModel
import app.data.model.liveClasses.LiveClassListingResponse
import app.data.model.videostore.content.ContentBaseModel
import app.ui.common.jwplayer.JWPlayerActivity
import app.ui.common.liveClasses.AgoraLiveClassesActivity
import app.ui.common.offline.player.ExoPlayerActivity
import app.ui.common.offline.player.OnlineExoPlayerActivity
import app.ui.common.pdfview.PdfViewerActivity
import app.ui.common.videostore.teststats.StoreTestStatsActivity
import app.ui.student.cms.instructions.InstructionsActivity
import app.ui.student.cms.web.CMSWebviewActivity
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thanos.ykzsw.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.exoplayer2.RenderersFactory
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LiveRecordingsFragment : BaseFragment(),
    ContentListAdapter.ContentListener,
    LiveClassView{


    /**
     * Set by injectCourseDataHelper in setupPresenter; being lateinit, onViewReady checks
     * isInitialized before using it.
     */
    @Inject
    lateinit var presenter: LiveClassPresenterContract<LiveClassView>

    /**
     * Both stay -1 until bindViews reads the arguments written by newInstance; they are then sent
     * with every loadLiveClasses call.
     */
    private var batchId = -1
    private var contentType = -1

    var adapter: ContentListAdapter? = null
    /**
     * Last debounced query; refresh, paging, socket reloads and activity results all reload with
     * it, so the list stays filtered, and updateEmptyState picks its empty-state title from it.
     */
    private var searchText = ""

    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Null until setupSearch builds it; it holds the search and socket subscriptions, which
     * onDestroy disposes together.
     */
    private var disposables: io.reactivex.disposables.CompositeDisposable? = null
    private var searchSubject: io.reactivex.subjects.PublishSubject<String>? = null

    @Inject
    lateinit var uxCamSingleton: UxCamTracker

    /**
     * Taken from the application in setupPresenter; onPlayRequested dereferences it with !!, so it
     * must be set before any row can be played.
     */
    private var downloadManager: ContentDownloadTracker? = null


    companion object {

        /**
         * The two keys written here are the ones bindViews reads back, with -1 when a key is
         * absent.
         */
        fun newInstance(batchId: Int, contentType: Int): LiveRecordingsFragment {
            val args = Bundle()
            val fragment = LiveRecordingsFragment()
            args.putInt("PARAM_ID", batchId)
            args.putInt("PARAM_TYPE", contentType)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_live_stream_content, container, false)
        setupPresenter(view)
        return view
    }

    /**
     * Injection has to come first because presenter is lateinit and the next call uses it; if
     * createActivityComponent returns null, presenter is never set and onAttach2 throws.
     */
    fun setupPresenter(view: View) {
        val the_activityComponent: AppComponent? = createActivityComponent()
        the_activityComponent?.injectCourseDataHelper(this)
        presenter.onAttach2(this)
        setParentView2(view as ViewGroup)

        downloadManager = (activity?.application as CoachingApplication).getDownloadTracker()
    }


    override fun bindViews(rootView: View) {
        // The elvis covers a fragment created without arguments, leaving the -1 default.
        batchId = arguments?.getInt("PARAM_ID", -1) ?: -1
        contentType = arguments?.getInt("PARAM_TYPE", -1) ?: -1

        // The adapter starts empty and is filled only by showLiveClasses; the tutor flag is read
        // once here.
        adapter = ContentListAdapter(requireContext(), ArrayList(), this, true, presenter.isTutor(), -1)
        // Has to run before the socket subscription below, because it creates disposables; with
        // disposables still null the subscription would run but never be added, so onDestroy could
        // not dispose it.
        setupSearch()

        view?.findViewById<RecyclerView>(R.id.rv_list)!!.layoutManager = LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.rv_list)!!.adapter = adapter
        adapter?.setDownloadTracker(downloadManager)
        // Paging trigger: when the last visible position plus one equals the adapter count, the
        // bottom row is on screen. With 20 rows and position 19 visible, 19 + 1 = 20 matches, and
        // the next page loads with resetPage false, if no load is running and the presenter
        // reports more pages.
        view?.findViewById<RecyclerView>(R.id.rv_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.findLastVisibleItemPosition() + 1
                if (view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter != null &&
                    itemCount == view?.findViewById<RecyclerView>(
                        R.id.rv_list)?.adapter?.itemCount && !presenter.isLoading() && presenter.isHasMore()) {
                    presenter.loadLiveClasses(false, searchText, batchId, contentType)
                }
            }
        })

        // Runs before any data arrives, so with the adapter empty and go-live not yet allowed, the
        // go-live button stays hidden until showLiveClasses passes the real flag.
        updateEmptyState(false)
        // The floating button and the empty-state button log different event names but open the
        // same live-class screen.
        view?.findViewById<FloatingActionButton>(R.id.fab_live)?.setOnClickListener {
            trackEvent("Go Live Click", batchId)
            openAgoraLiveClass()
        }
        view?.findViewById<LinearLayout>(R.id.ll_go_live)?.setOnClickListener {
            trackEvent("Go Live Empty State Click", batchId)
            openAgoraLiveClass()
        }

        // Reloads from page one; the spinner is stopped at once here, and showProgress may turn it
        // on again while the load runs.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.setOnRefreshListener {
            presenter.loadLiveClasses(true, searchText, batchId, contentType)
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        }

        // Tapping anywhere on the search row expands the collapsed SearchView and hides the
        // placeholder text.
        view?.findViewById<LinearLayout>(R.id.layout_search_container)?.setOnClickListener {
            if (view?.findViewById<SearchView>(R.id.search_view)!!.isIconified) {
                view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.GONE
                view?.findViewById<SearchView>(R.id.search_view)?.isIconified = false
            }
        }
        // Setting this listener replaces the identical one set on the same view inside
        // setupSearch.
        view?.findViewById<LinearLayout>(R.id.layout_search)?.setOnClickListener {
            if (view?.findViewById<SearchView>(R.id.search_view)!!.isIconified) {
                view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.GONE
                view?.findViewById<SearchView>(R.id.search_view)?.isIconified = false
            }
        }

        view?.findViewById<SearchView>(R.id.search_view)?.setOnSearchClickListener {
            view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.GONE
        }

        // On losing focus with an empty query the SearchView collapses and the placeholder comes
        // back; a non-empty query keeps it open.
        view?.findViewById<SearchView>(R.id.search_view)?.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (view?.findViewById<SearchView>(R.id.search_view)!!.query.toString().isEmpty()) {
                    view?.findViewById<SearchView>(R.id.search_view)?.onActionViewCollapsed()
                    view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.VISIBLE
                }
            }
        }
        // Socket events arrive on the main thread. A download event with an id only redraws rows;
        // a deleted download reloads page one through onViewReady, with any exception logged
        // rather than thrown. Other event types are ignored, and an error ends the subscription
        // after printing the stack trace.
        disposables?.add((getApplication2() as CoachingApplication).getSocketEventRxBus().toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ event: BaseSocketEvent ->
                when (event) {
                    is DownloadSocketEvent -> {
                        if (event.id != null) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    is DownloadUpdateSocketEvent -> {
                        if (event.isDeleted) {
                            try {
                                onViewReady()
                            } catch (exception: Exception) {
                                ErrorLogger.log(exception)
                            }
                        } else {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }) { obj: Throwable -> obj.printStackTrace() })
    }

    /**
     * Reloads page one only when injection has happened; the fragment is marked visible either
     * way.
     */
    override fun onViewReady() {
        if (this::presenter.isInitialized) {
            presenter.loadLiveClasses(true, searchText, batchId, contentType)
        }
        setFragmentVisible(true)
    }

    /**
     * viaBottomSheet is not read; the details always open in a bottom sheet.
     */
    override fun showLiveClassInfo(response: LiveClassInfoDataModel, viaBottomSheet: Boolean) {
        showLiveDetailsSheet(response)
    }

    /**
     * Returns without showing anything when the fragment has no activity. The trial label shows
     * only for an emblem with non-empty text; its text colour falls back to white, and the
     * background is tinted only when bgColor is non-empty, which must then be a string
     * Color.parseColor accepts or it throws.
     */
    fun showLiveDetailsSheet(response: LiveClassInfoDataModel?) {
        bottomSheet = BottomSheetDialog(activity ?: return)
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_bottomsheet_live_details, null)
        val tvClassName = bottomSheetView.findViewById<TextView>(R.id.tv_live_class_name)
        val tvTrialLabel = bottomSheetView.findViewById<TextView>(R.id.tv_trial_label)
        val tvDate = bottomSheetView.findViewById<TextView>(R.id.tv_live_date)
        val tvTime = bottomSheetView.findViewById<TextView>(R.id.tv_live_time)
        val tvEnrolledStudents = bottomSheetView.findViewById<TextView>(R.id.tv_student_info_text)
        val emblem = response?.emblem
        tvTrialLabel.visibility = (emblem != null && emblem.text.isNotEmpty()).booleanToVisibility()

        if (tvTrialLabel.isVisible) {
            tvTrialLabel.text = emblem?.text
            ViewUtils.setTextColorOrDefault(tvTrialLabel, emblem?.color, "#FFFFFF")
            if (emblem?.bgColor.isNotEmpty()) {
                ViewUtils.setTintColor(tvTrialLabel.background, Color.parseColor(emblem?.bgColor))
            }
        }

        tvClassName.text = response?.classTitle
        tvEnrolledStudents.text = response?.studentsEnrolledMessage
        tvEnrolledStudents.visibility = response?.studentsEnrolledMessage.isNotEmpty().booleanToVisibility()

        // date is epoch milliseconds, shown as "dd MMM, yyyy" and on a 12-hour clock with an AM/PM
        // marker; with no date, both views keep their layout text.
        response?.date?.let { dateMillis ->
            val date = Date(dateMillis)
            val day = DateFormat.format("dd", date).toString()
            val month = DateFormat.format("MMM", date).toString()
            val year = DateFormat.format("yyyy", date).toString()
            val time = DateFormat.format("hh:mm aa", date).toString()

            tvDate.text = String.format("%s %s, %s", day, month, year)
            tvTime.text = time
        }
        val rvLiveInfo = bottomSheetView.findViewById<RecyclerView>(R.id.rv_live_info)
        // Two-column grid; the adapter is attached only when liveInfo is non-null, so otherwise
        // the grid stays empty.
        rvLiveInfo.layoutManager = GridLayoutManager(this.requireContext(), 2)

        response?.liveInfo?.let { liveInfo ->
            rvLiveInfo.adapter = LiveInfoAdapter(liveInfo)
        }

        val ivCloseLiveSheet = bottomSheetView.findViewById<ImageView>(R.id.iv_close_live_sheet)
        // Each new sheet overwrites the bottomSheet field (showContentOptions writes it too), so
        // close always dismisses the latest sheet.
        ivCloseLiveSheet.setOnClickListener { bottomSheet?.dismiss() }
        bottomSheet?.setContentView(bottomSheetView)
        bottomSheet?.show()
    }

    /**
     * Clearing the loading flag here is what lets the scroll listener ask for the next page.
     */
    override fun showLiveClasses(response: LiveClassListingResponse, resetPage: Boolean) {
        presenter.setIsLoading(false)
        if (resetPage) {
            adapter?.clearContent()
        }
        // A null totalCount becomes -1, so null and 0 both hide the counter; a count of 12 shows
        // "Total Count (12)".
        if ((response.totalCount ?: -1) > 0) {
            view?.findViewById<TextView>(R.id.tv_total_count)?.text = "Total Count (" + response.totalCount + ")"
            view?.findViewById<TextView>(R.id.tv_total_count)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.tv_total_count)?.visibility = View.GONE
        }
        if (response.list != null) {
            adapter?.addContent(response.list!!)
        }
        // Go-live is allowed only when canGoLive equals the Tristate YES value.
        updateEmptyState((response.canGoLive == AppHelper.Tristate.YES.value) ?: false)
    }

    /**
     * Tutors with rows see the list, any recharge prompt and the floating button when go-live is
     * allowed; tutors with no rows see the empty state, with the inline go-live button when
     * allowed. Students never see either go-live button or the info line, and get the list or the
     * empty state with their own description. Depends on adapter being set, since itemCount is
     * forced with !!.
     */
    fun updateEmptyState(isGoLiveAllowed: Boolean) {
        if (presenter.isTutor()) {
            if (adapter?.itemCount!! > 0) {
                view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_data)?.visibility = View.VISIBLE

                // showCreditsExhausted makes text_info visible, whereas the student branch always
                // hides it.
                presenter.getRechargePrompt()?.let {
                    showCreditsExhausted(it)
                }
                if (isGoLiveAllowed) {
                    view?.findViewById<FloatingActionButton>(R.id.fab_live)?.show()
                } else {
                    view?.findViewById<FloatingActionButton>(R.id.fab_live)?.hide()
                }

            } else {
                view?.findViewById<LinearLayout>(R.id.ll_data)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.VISIBLE
                view?.findViewById<FloatingActionButton>(R.id.fab_live)?.hide()
                view?.findViewById<LinearLayout>(R.id.ll_go_live)?.visibility = if(isGoLiveAllowed) View.VISIBLE else View.GONE
            }
        } else {

            view?.findViewById<FloatingActionButton>(R.id.fab_live)?.hide()
            view?.findViewById<TextView>(R.id.text_info)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_empty_description)?.text =
                "Your tutor has not done any live streaming. All saved video recordings will be available here."
            view?.findViewById<LinearLayout>(R.id.ll_go_live)?.visibility = View.GONE

            if (adapter?.itemCount!! > 0) {
                view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_data)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<LinearLayout>(R.id.ll_data)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.VISIBLE
            }
        }

        // With no query the title says there are no recordings yet; with a query it says none were
        // found.
        view?.findViewById<TextView>(R.id.tv_empty_title)?.text =
            if (TextUtils.isEmpty(searchText)) "You don’t have any live recordings yet!"
            else "No live recordings found !"
    }


    /**
     * Needs the fragment's view already in place, since the search view lookup is forced with !!.
     */
    fun setupSearch() {
        val searchPlate: View = view?.findViewById<SearchView>(R.id.search_view)!!.findViewById(R.id.search_plate)
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))
        view?.findViewById<LinearLayout>(R.id.layout_search)?.setOnClickListener {
            if (view?.findViewById<SearchView>(R.id.search_view)!!.isIconified) {
                view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.GONE
                view?.findViewById<SearchView>(R.id.search_view)?.isIconified = false
            }
        }
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        // Disposing the old container drops every subscription in it, including the socket
        // subscription, so calling setupSearch again leaves only the new search stream.
        disposables?.dispose()
        disposables = io.reactivex.disposables.CompositeDisposable()
        // Debounce waits 750 ms after the last keystroke: typing "phy" quickly sends a single
        // "phy", which becomes searchText and reloads page one. Results are observed on the main
        // thread because the presenter updates views.
        val rxSearch = searchSubject!!.debounce(750, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ searchTxt ->
                searchText = searchTxt
                presenter.loadLiveClasses(true, searchText, batchId, contentType)
            }, { it.printStackTrace() })
        disposables?.add(rxSearch)

        // Returning false keeps the SearchView's default close behaviour, which clears and
        // collapses it.
        view?.findViewById<SearchView>(R.id.search_view)?.setOnCloseListener {
            view?.findViewById<TextView>(R.id.tv_search)?.visibility = View.VISIBLE
            false
        }
        view?.findViewById<SearchView>(R.id.search_view)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; searching is driven
            // only by text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each change, including clearing to empty, goes into the subject; an empty string
                // after the debounce reloads the unfiltered list.
                searchSubject?.onNext(newText)
                return true
            }
        })
    }

    /**
     * Shows the message and, when the recharge CTA has text, appends it as a tappable link. With
     * info "Credits over" (12 characters) and CTA "Recharge", the text is "Credits over Recharge"
     * and the span covers 13 to 21; the +1 skips the joining space. Without a CTA object the view
     * shows info, or is hidden when info is empty.
     */
    fun showCreditsExhausted(message: CreditsExhaustedMessage) {
        val tvInfo = view?.findViewById<TextView>(R.id.text_info)!!
        tvInfo.makeVisible()

        val info: String = message.text.orEmpty()
        val rechargeCta = message.rechargeCta

        if (rechargeCta != null) {
            val ctaText = rechargeCta.text
            val fullText = if (ctaText.isNotEmpty()) {
                SpannableString("$info $ctaText")
            } else {
                null
            }

            val cs = CreditsLinkSpan(message, this)

            if (fullText != null) {
                fullText.setSpan(cs, info.length + 1, info.length + 1 + (ctaText?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvInfo.text = fullText
                // A ClickableSpan gets taps only with LinkMovementMethod; the transparent
                // highlight removes the pressed-state background.
                tvInfo.movementMethod = LinkMovementMethod.getInstance()
                tvInfo.highlightColor = Color.TRANSPARENT
            } else {
                tvInfo.text = info
            }
        } else {
            if (info.isNotEmpty()) {
                tvInfo.text = info
            } else {
                tvInfo.makeGone()
            }
        }
    }

    /**
     * Underlined accent-coloured link that opens the CTA deeplink through DeeplinkRouter, doing
     * nothing when the deeplink is null; requireContext throws if the fragment is detached when it
     * is drawn or tapped.
     */
    private class CreditsLinkSpan(
        private val message: CreditsExhaustedMessage,
        private val fragment: LiveRecordingsFragment
    )  : ClickableSpan() {
        override fun onClick(widget: View) {
            message.rechargeCta.deeplink?.let { link ->
                DeeplinkRouter.handleDeeplink(fragment.requireContext(), link, null)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = fragment.requireContext().resources.getColor(R.color.colorAccent)
        }
    }


    /**
     * Only a successful return from the live-class screen started by openAgoraLiveClass reloads
     * page one; results for request codes 69, 70 and 71 fall through with no action here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 565 is the request code used when starting a live class
        if (requestCode == 565 && resultCode == Activity.RESULT_OK) {
            presenter.loadLiveClasses(true, searchText, batchId, contentType)
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        }
    }

    /**
     * Disposing the container ends the search and socket subscriptions together.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposables != null && !disposables?.isDisposed!!) {
            disposables?.dispose()
        }
    }

    /**
     * Batch id and content type go as strings, with the presenter's Agora flag; the 565 request
     * code ties the result to onActivityResult.
     */
    fun openAgoraLiveClass() {
        startActivityForResult(
            AgoraLiveClassesActivity.getIntent(requireContext(), contentType.toString(), batchId.toString(), presenter.isAgora()),
            565
        )
    }

    /**
     * Checks the current state so the spinner is not set when it is already running; hideProgress
     * mirrors this.
     */
    override fun showProgress() {
        val srlRecording = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        if(srlRecording != null && srlRecording.isRefreshing.not()) {
            srlRecording.isRefreshing = true
        }
    }

    override fun hideProgress() {
        val srlRecording: SwipeRefreshLayout? = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        if(srlRecording != null && srlRecording.isRefreshing)
            srlRecording.isRefreshing = false
    }

    override fun openContent(item: ContentBaseModel) {openContent2(item)}

    /**
     * Opens only items with a non-empty url, choosing a player by videoType; a type matching no
     * VideoHost entry does nothing. A null or -1 videoMaxCount or videoMaxDuration means
     * unrestricted, so a count of 3 sets isRestrictedCount true.
     */
    fun openContent2(item: ContentBaseModel) {
        val isRestrictedCount =
            item.videoMaxCount != null && item.videoMaxCount != -1
        val isRestrictedDuration =
            item.videoMaxDuration != null && item.videoMaxDuration != -1L
        if(!TextUtils.isEmpty(item.url)) {
            // sourceType is written onto the item before it is passed to any player.
            item.sourceType = ViewUtils.getSourceType(contentType)
            item.let {
                when {
                    // YouTube videos open by the id extracted from the url, with suggestions
                    // hidden.
                    it.videoType.equals(VideoHost.YOUTUBE.type) -> {
                        startActivity(
                            Intent(context, PlayVideoActivity::class.java)
                                .putExtra("PARAM_SOURCE", "Course")
                                .putExtra("PARAM_SOURCE_ID", batchId.toString())
                                .putExtra("PARAM_VIDEO_ID", DateUtils2.extractVideoId(item.url))
                                .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                        )
                    }

                    it.videoType.equals(VideoHost.AGORA.type) -> {
                        // Builds a BatchData from the item's id, name, url and vidKey plus
                        // batchId, with the other arguments fixed at -1 or empty, and hands it to
                        // ExoPlayerActivity.
                        val batchData = BatchData(
                            it.id.toString(),
                            it.name,
                            "",
                            -1,
                            "",
                            it.url,
                            batchId,
                            it.vidKey,
                            -1L
                        )
                        batchData.apply {
                            sessionCount = -1
                            price = -1
                        }
                        startActivity(ExoPlayerActivity.createIntent(requireContext(), batchData, 1))
                    }

                    it.videoType.equals(VideoHost.JW_PLAYER.type) -> {
                        // A saved position equal to the full duration restarts playback: with
                        // duration 600000 and lastSeek 600000, the player starts at 0.
                        if (it.lastSeek != null && it.lastSeek == it.durationInMiliSecond) {
                            item.lastSeek = 0
                        }

                        val intent = Intent(context, JWPlayerActivity::class.java)
                            .putExtra(JWPlayerActivity.PARAM_KEY, item.vidKey)
                            .putExtra(JWPlayerActivity.PARAM_TITLE, item.name)
                            .putExtra(JWPlayerActivity.PARAM_DESC, item.description)
                            .putExtra(JWPlayerActivity.PARAM_THUMBNAIL, item.thumbnailUrl)
                            .putExtra(JWPlayerActivity.PARAM_WATERMARK_LOGO, item.watermarkUrl)
                            .putExtra(JWPlayerActivity.PARAM_CONTENT_ID, item.id)
                            .putExtra(JWPlayerActivity.PARAM_CONTENT_TYPE, item.type)
                            .putExtra(JWPlayerActivity.PARAM_COURSE_ID, -1)
                            .putExtra(JWPlayerActivity.PARAM_IS_COUNT_RESTRICTED, isRestrictedCount)
                            .putExtra(JWPlayerActivity.PARAM_IS_DURATION_RESTRICTED, isRestrictedDuration)
                            .putExtra(JWPlayerActivity.PARAM_LAST_SEEK, item.lastSeek)
                            .putExtra(JWPlayerActivity.PARAM_RESTRICT_DURATION, item.videoDurationAvailable)
                            .putExtra(JWPlayerActivity.PARAM_SOURCE_TYPE, item.sourceType)
                        if (!TextUtils.isEmpty(item.url)) {
                            intent.putExtra("PARAM_URL", item.url)
                        }
                        // Uses request code 71, which onActivityResult here ignores.
                        startActivityForResult(intent, 71)
                    }

                    it.videoType.equals(VideoHost.EXO_HOSTED.type) -> {
                        if (it.lastSeek != null && it.lastSeek == it.durationInMiliSecond) {
                            item.lastSeek = 0
                        }
                        // The batch id is written into courseId on the item itself before it goes
                        // to the online player.
                        item.courseId = batchId
                        startActivityForResult(OnlineExoPlayerActivity.createIntent(requireContext(), item, 1), 71)
                    }
                }
            }
        }
    }

    /**
     * Chooses a download action. A true flag always asks for confirmation first; otherwise the
     * branch depends on whether the url is already downloaded and on the value getItemPosition
     * returns, tested in order. Not downloaded with an invalid value: replace the record and start
     * a download. Downloaded with an invalid value: store with status 3 and no download. Not
     * downloaded with 3: replace and download. With 0: add and toggle. Any other combination does
     * nothing.
     */
    override fun onPlayRequested(item: ContentBaseModel, flag: Boolean) {
        val downloadOptions: RenderersFactory = (activity?.application as CoachingApplication).buildDownloadOptions(true)
        val  appInstance : CoachingApplication = getApplication2() as CoachingApplication
        // A null securedDownloads is passed as -1.
        appInstance.setSecuredDownloads(item.securedDownloads ?: -1)
        appInstance.setDownloadSource(2)

        val id = item.id
        // downloadManager is forced with !!, so setupPresenter must have run before play is
        // tapped.
        val downloadExists: Boolean = downloadManager!!.isDownloaded(Uri.parse(item.url))
        val oldPosition = presenter.getItemPosition(id.toString())

        when {
            flag -> {
                val confirmDialog: ConfirmDialog = ConfirmDialog.newInstance(getString(R.string.no), getString(R.string.yes), getString(R.string.cancel_offline_download_msg), null)
                confirmDialog.setListener(DownloadConfirmListener(confirmDialog, this, id, item, downloadOptions, flag))
                confirmDialog.show(childFragmentManager, "DD")
            }
            !downloadExists && oldPosition.isInvalid() -> {
                presenter.removeItem(id.toString())
                presenter.addContentItem(item, batchId)
                downloadManager?.toggleDownload(childFragmentManager, item.name, Uri.parse(item.url), ".m3u8", downloadOptions, false)
            }
            downloadExists && oldPosition.isInvalid() -> {
                item.status = 3
                presenter.addContentItem(item, batchId)
            }
            !downloadExists && oldPosition == 3 -> {
                presenter.removeItem(id.toString())
                presenter.addContentItem(item, batchId)
                downloadManager?.toggleDownload(childFragmentManager, item.name, Uri.parse(item.url), ".m3u8", downloadOptions, false)
            }
            oldPosition == 0 -> {
                presenter.addContentItem(item, batchId)
                downloadManager?.toggleDownload(childFragmentManager, item.name, Uri.parse(item.url), ".m3u8", downloadOptions, false)
            }
        }
    }

    override fun onFolderOpen(item: ContentBaseModel) {
    }

    override fun onVideoOpen(item: ContentBaseModel) {
    }

    /**
     * dripped is not read. With totalAttempts -1, a null score opens the test and any score opens
     * stats. Otherwise, fewer remaining than total means tutors reopen the test and students see
     * stats: total 3 with 1 left shows stats, while 3 of 3 left opens the test.
     */
    override fun onTestOpen(item: ContentBaseModel, dripped: Boolean) {
        when {
            item.totalAttempts == -1 -> {
                when {
                    item.scoredMarks == null -> {
                        openTest(item)
                    }
                    else -> {
                        openTestStats(item)
                    }
                }
            }
            item.numberOfAttemptsRemaining < item.totalAttempts -> {
                when {
                    presenter.isTutor() -> {
                        openTest(item)
                    }
                    else -> {
                        openTestStats(item)
                    }
                }
            }
            else -> {
                openTest(item)
            }
        }
    }

    /**
     * Native tests open the instructions screen with the test id and CMS token, using code 69; all
     * others load testUrl in a web view, using code 70.
     */
    fun openTest(content: ContentBaseModel) {
        if (content.isTestNative == AppHelper.Tristate.YES.value) {
            startActivityForResult(
                Intent(context, InstructionsActivity::class.java)
                    .putExtra("PARAM_TEST_ID", content.testId)
                    .putExtra("PARAM_CMS_ACT", content.cmsAccessToken), 69
            )
        } else {
            startActivityForResult(
                Intent(context, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", content.testUrl), 70
            )
        }
    }

    /**
     * batchId is sent as the course id, alongside the test id, content id, name and remaining
     * attempts.
     */
    fun openTestStats(content: ContentBaseModel) {
        val sourceId = batchId
        val testId = content.testId
        val contentId = content.id
        startActivity(
            Intent(context, StoreTestStatsActivity::class.java).putExtra(
                "PARAM_COURSE_ID",
                sourceId
            ).putExtra(
                "PARAM_BATCH_TEST_ID",
                testId
            ).putExtra(
                "PARAM_CONTENT_ID",
                contentId
            ).putExtra(
                "PARAM_TEST_NAME",
                content.name
            ).putExtra(
                "PARAM_NO_OF_ATTEMPTS",
                content.numberOfAttemptsRemaining
            )
        )
    }

    override fun onDocumentOpen(item: ContentBaseModel) {
        startActivity(Intent(context, PdfViewerActivity::class.java).putExtra("PARAM_DOC_URL", item.url)
                .putExtra("PARAM_DOC_NAME", item.name)
                .putExtra("PARAM_DOC_DESCRIPTION", item.description))
    }

    override fun onMenuOpen(item: ContentBaseModel) {
        showContentOptions(item)
    }

    /**
     * requestCancel is not read; this always asks to delete the recording, and on confirmation
     * ConfirmDeleteListener calls deleteLiveClass.
     */
    override fun requestDownload(item: ContentBaseModel, requestCancel: Boolean) {
        val confirmDialog: ConfirmDialog = ConfirmDialog.newInstance(getString(R.string.no), getString(R.string.yes), getString(R.string.delete_live_video), null)
        confirmDialog.setListener(ConfirmDeleteListener(confirmDialog, this, item))
        confirmDialog.show(childFragmentManager, "DD")
    }

    /**
     * Returns without a sheet when there is no activity. View details asks the presenter for info,
     * which comes back through showLiveClassInfo as the details sheet; delete goes through the
     * same confirmation as requestDownload.
     */
    fun showContentOptions(item: ContentBaseModel) {
        bottomSheet = BottomSheetDialog(activity ?: return)
        val v = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val tvOption1 = v.findViewById<TextView>(R.id.tv_option_1)
        tvOption1.visibility = View.VISIBLE
        tvOption1.text = getString(R.string.view_details)
        tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_secondary_new, 0, 0, 0)
        tvOption1.setOnClickListener {
            bottomSheet?.dismiss()
            presenter.loadLiveClassInfo(true, item.id, item.isAgora)
        }
        val tvOption2 = v.findViewById<TextView>(R.id.tv_option_2)
        tvOption2.visibility = View.VISIBLE
        tvOption2.text = getText(R.string.delete_live_class)
        tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_delete_new2, 0, 0, 0)
        tvOption2.setOnClickListener {
            bottomSheet?.dismiss()
            requestDownload(item, true)
        }
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener { bottomSheet?.dismiss() }
        bottomSheet?.setContentView(v)
        bottomSheet?.show()
    }

    /**
     * After a delete the list is reloaded from page one with the current search.
     */
    override fun showDeleteSuccess() {
        presenter.loadLiveClasses(true, searchText, batchId, contentType)
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
    }

    override fun onDocumentDownload(context: Context, item: ContentBaseModel) {
    }

    /**
     * On confirm it removes the stored record and toggles the download, passing its stored boolean
     * as the last argument; onPlayRequested creates it only with its flag, which is true on that
     * path.
     */
    private class DownloadConfirmListener(
        private val dialog: ConfirmDialog,
        private val fragment: LiveRecordingsFragment,
        private val id: Int,
        private val item: ContentBaseModel,
        private val downloadOptions: RenderersFactory,
        private val downloadExists: Boolean
    ) : ConfirmDialogListener {
        override fun onConfirm() {
            fragment.presenter.removeItem(id.toString())
            fragment.downloadManager?.toggleDownload(
                fragment.childFragmentManager,
                item.name,
                Uri.parse(item.url),
                ".m3u8",
                this.downloadOptions,
                downloadExists
            )
            dialog.dismiss()
        }

        override fun onCancel() {
            dialog.dismiss()
        }
    }

    /**
     * On confirm it deletes the recording by id, converting isAgora to a Boolean with isYes; the
     * presenter then reports back through showDeleteSuccess.
     */
    private class ConfirmDeleteListener(
        private val dialog: ConfirmDialog,
        private val fragment: LiveRecordingsFragment,
        private val model: ContentBaseModel
    ) : ConfirmDialogListener {
        override fun onConfirm() {
            fragment.presenter.deleteLiveClass(model.id, isYes(model.isAgora))
            dialog.dismiss()
        }

        override fun onCancel() {
            dialog.dismiss()
        }
    }

    /**
     * Sends the event to the UxCam tracker with batchId as its only property.
     */
    fun trackEvent(event: String, batchId: Int) {
        uxCamSingleton.logEvent(event, hashMapOf<String, Any>("batchId" to batchId))
    }
}
