/*
 * Shows one tab of a home feed as a vertical list of server-defined cards that are filled in one
 * at a time. The tab query and an optional footer model arrive as fragment arguments and are
 * copied into fields in onAttach. onViewReady or refreshCards asks the presenter for the card
 * list, which comes back through showHomeFeed and replaces the contents of homeFeedModels and the
 * adapter. refreshItem asks the presenter for one card's content, chosen by the card's type. The
 * presenter answers through a show method or onFetchingFailed with the same index, which updates
 * that model in place and posts a change for that single row. A pull to refresh or an app event
 * bus message starts the cycle again.
 */
package app.homefeed.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.thanos.ykzsw.R
import app.analytics.events.CleverTapEvents
import app.chat.enums.AppHelper
import app.chat.enums.AppHelper.CarouselType
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.chat.enums.cards.CardsChangeEvent
import app.chat.enums.cards.CardsRefreshEvent
import app.chat.enums.cards.CardsUpdateEvent
import app.ui.base.BaseFragment
import butterknife.ButterKnife
import app.CoachingApplication
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.ActionCarousel.ActionCarouselModel
import app.data.model.homefeed.CardResponseModel
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.homefeed.CarouselEvents.CarouselEventsModel
import app.data.model.homefeed.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.homefeed.ContentCarousel.ContentCarouselModel
import app.data.model.homefeed.Continue.ContinueLearningModel
import app.data.model.homefeed.AlsaLioCard.AlsaLioCardModel
import app.data.model.homefeed.Feedback.FeedbackModel
import app.data.model.homefeed.Fixed.FixedModel
import app.data.model.homefeed.FocusContent.FocusContentModel
import app.data.model.homefeed.Info.InfoTwoModel
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterModel
import app.data.model.homefeed.PaymentCarousel.PaymentCarouselCardModel
import app.data.model.homefeed.ShareCard.ShareCardModel
import app.data.model.homefeed.StaggeredText.StaggeredTextModel
import app.data.model.homefeed.StatsCard.StatsCardModel
import app.data.model.homefeed.TextList.TextListModel
import app.data.model.homefeed.cards.DynamicCardData
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.carouselFeaturedNew.CarouselCardNew
import app.data.model.homefeed.coursefeedback.CourseFeedbackModel
import app.data.model.homefeed.ezcred.EzCredCardModel
import app.data.model.homefeed.gamesListing.GamesModel
import app.data.model.homefeed.inlineVideo.InlineVideoModel
import app.data.model.homefeed.kycVideos.KycVideoModel
import app.data.model.homefeed.liveClasses.LiveClassesModel
import app.data.model.homefeed.liveClasses.LiveClassesModelNew
import app.data.model.homefeed.onboarding.OnboardingModel
import app.data.model.homefeed.statsTilesCards.StatsTilesData
import app.data.model.homefeed.webview.WebViewModel
import app.ui.custom.CustomLinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * homeFeedModels is the one list shared by this fragment and its adapter. showHomeFeed refills it,
 * and every show method and onFetchingFailed change entries in it by index. An index handed to the
 * presenter therefore points at the right card only until the next showHomeFeed rebuilds the list.
 */
class HomeFeedFragment : BaseFragment(), HomeFeedView {

    /**
     * Injected in initViews, so it can only be used after onCreateView has run. It is attached
     * there and detached in onDestroyView, so each new view attaches it again.
     */
    @Inject
    lateinit var presenter: CardActionMvpPresenter<HomeFeedView>

    /**
     * Query for this tab's card list. When it is null, onViewReady and refreshCards do nothing.
     */
    private var tabQuery: String? = null
    /**
     * Optional footer model from the arguments. When it is present, bindViews shows the fixed
     * footer.
     */
    private var fixedModel: FixedModel? = null
    private lateinit var homeFeedAdapter: HomeFeedAdapter
    /**
     * Compared with Tristate.YES in bindViews to decide whether the search bar is shown.
     */
    private var showSearch:Int=AppHelper.Tristate.NO.value
    /**
     * Sent as paramTwo of the store listing deeplink opened from the search overlay. It stays null
     * when no category was given.
     */
    private var categoryId:String?=null
    /**
     * Holds the event bus subscription. It is disposed in onDestroy, not in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * The last scroll listener that showHomeFeed added, kept so the next call can remove it before
     * adding a new one.
     */
    private var refreshScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Both factories store values under the same string keys that onAttach and bindViews read
     * back, so renaming a key means changing it in every one of those places.
     */
    companion object Factory {
        fun newInstance(
            tabQUery: String?,
            fixedModel: FixedModel?,
            showSearch:Int,
            categoryId:String?=null,
            toRefresh:Boolean=false
        ) : HomeFeedFragment {
            val args = Bundle().apply {
                putString("TAB_QUERY" , tabQUery)
                putParcelable("FIXED_MODEL" , fixedModel)
                putInt("SHOW_SEARCH", showSearch)
                putString("TAB_CATEGORY_ID" , categoryId)
                // Read in bindViews. True makes the fragment request its cards as soon as the
                // views are bound.
                putBoolean("TO_REFRESH", toRefresh)
            }
            val homeFeedFragment = HomeFeedFragment()
            homeFeedFragment.arguments = args

            return homeFeedFragment
        }

        /**
         * Stores only the query, the footer model and the refresh flag. SHOW_SEARCH and
         * TAB_CATEGORY_ID are absent, so onAttach reads a missing search flag and a null category.
         */
        fun newInstanceForRefresh(
            tabQUery: String?,
            fixedModel: FixedModel?,
            toRefresh:Boolean
        ) : HomeFeedFragment {
            val args = Bundle().apply {
                putString("TAB_QUERY" , tabQUery)
                putParcelable("FIXED_MODEL" , fixedModel)
                putBoolean("TO_REFRESH", toRefresh)
            }
            val homeFeedFragment = HomeFeedFragment()
            homeFeedFragment.arguments = args

            return homeFeedFragment
        }
    }

    /**
     * Reset to an empty list in onCreateView and refreshCards. Nothing in this class reads it.
     */
    private var loadedPositions: ArrayList<Int> = arrayListOf()
    /**
     * Entries are changed in place by index, and the adapter is built over this same instance
     * rather than a copy.
     */
    private var homeFeedModels = ArrayList<HomeFeedModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are copied into fields here, before onCreateView, so bindViews,
        // bindFixedFooter and onViewReady can use them.
        tabQuery = arguments?.getString("TAB_QUERY")
        categoryId = arguments?.getString("TAB_CATEGORY_ID")
        // Bundle.getInt returns 0 for a missing key, so the elvis fallback only applies when
        // arguments itself is null. For example, a fragment from newInstanceForRefresh gets 0
        // here, not Tristate.NO.value.
        showSearch = arguments?.getInt("SHOW_SEARCH")?: AppHelper.Tristate.NO.value
        fixedModel = arguments?.getParcelable("FIXED_MODEL")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // loadedPositions is cleared for every new view, so a recreated view starts with no
        // positions recorded.
        return inflater.inflate(R.layout.fragment_dynamic_cards, container, false).apply {
            loadedPositions = arrayListOf()
            initViews(this)
        }
    }

    // binds butterknife, injects dependencies and attaches the presenter
    private fun initViews(view: View) {
        setUnbinder(ButterKnife.bind(this, view))
        createActivityComponent()?.inject(this)
        // The presenter must be attached before any load call reaches it. onDestroyView detaches
        // it again.
        presenter.onAttach(this)
        setParentView2(view as ViewGroup)
    }

    @SuppressLint("CheckResult")
    override fun bindViews(view: View) {

        //setting up the action search if required
        requireView().findViewById<View>(R.id.searchView).visibility = if (showSearch==AppHelper.Tristate.YES.value) View.VISIBLE else View.GONE
        // The overlay button is always visible and the edit text is disabled. A tap on the search
        // bar therefore reaches the overlay and opens the store listing, instead of starting text
        // input.
        requireView().findViewById<AppCompatButton>(R.id.searchOverlayButton).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_search).isEnabled = false

        requireView().findViewById<AppCompatButton>(R.id.searchOverlayButton).setOnClickListener {

            val deeplinkModel = DeeplinkModel().apply {
                // categoryId is sent as paramTwo. It is null when the fragment was made by
                // newInstanceForRefresh or by newInstance without a category.
                screen = "SCREEN_STORE_LISTING"
                paramTwo = categoryId
            }
            // Nothing is opened if the fragment has no context at the moment of the tap.
            context?.let { DeeplinkRouter.handleDeeplink(it, deeplinkModel, null) }

        }

        fixedModel?.let{
            bindFixedFooter(it)
        }

        //setting up recycler view
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            CustomLinearLayoutManager(requireActivity())
        // Called with an empty list so homeFeedAdapter and the scroll listener exist at once. The
        // notify methods use the lateinit adapter, so it has to be created before any card result
        // can arrive.
        showHomeFeed(arrayListOf())


        //bind fix swipe to refresh view

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // A pull reloads the whole card list, not single cards.
            refreshCards()
        }

        if (isLoading && !isFragmentVisible()) {
            onViewReady()
        }

        // TO_REFRESH, set by either factory, forces an immediate load whatever the isLoading check
        // above decided. When both conditions hold, onViewReady runs twice.
        if(arguments?.getBoolean("TO_REFRESH", false) == true){
            onViewReady()
        }

        // events of application
        disposables.add((requireActivity().application as CoachingApplication).getEventBus().toObservable()
            .subscribe({
                // All three card event types trigger the same full reload. Any other event on the
                // bus matches no branch and is ignored.
                if (it is CardsRefreshEvent) {

                    refreshCards()

                } else if (it is CardsUpdateEvent) {
                    refreshCards()

                } else if (it is CardsChangeEvent) {

                    refreshCards()
                }
            }, {
                // Only the message is kept: it is wrapped in a new Exception, so the logged stack
                // trace points here rather than at the source. In RxJava an error ends the
                // subscription, so no later events are received.
                ErrorLogger.logError(Exception(it.message))
            }))
    }


    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fills the footer from the model. It uses requireView(), so it must only be called while the
     * view exists, as it is from bindViews.
     */
    fun bindFixedFooter(model: FixedModel) {

        requireView().findViewById<LinearLayout>(R.id.ll_footer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_heading_text).text = model.heading
        view?.findViewById<TextView>(R.id.tv_emblem)?.text = model.emblem?.text

        // A null or empty imageUrl hides the image view. Only a non-empty URL makes it visible and
        // is handed to ViewUtils.loadImage.
        if(model.imageUrl.isNullOrEmpty())
            requireView().findViewById<ImageView>(R.id.img_footer).visibility = View.GONE
        else {
            requireView().findViewById<ImageView>(R.id.img_footer).visibility = View.VISIBLE
            ViewUtils.loadImage(requireView().findViewById<ImageView>(R.id.img_footer),model.imageUrl,null)
        }

        // ViewUtils applies the model's color or, failing that, the fixed hex default. The same
        // pattern sets the background below.
        ViewUtils.setTextColorOrDefault(
            requireView().findViewById<TextView>(R.id.tv_emblem)!!,
            model.emblem?.color,
            "#009AE0"
        )
        ViewUtils.setBackgroundColorOrDefault(
            requireView().findViewById(R.id.fixed_content)!! ,
            model.bgColor,
            "#FFF8EC"
        )

        // A tap first logs the click with position -1 and the FIXED type name, because the footer
        // is not a row in the list. If the emblem has no deeplink, only the event is sent.
        view?.findViewById<TextView>(R.id.tv_emblem)?.setOnClickListener {view->

            requireContext().let {
                CleverTapEvents.sendDynamicCardClicked(it, -1, AppHelper.CarouselType.FIXED.name, null, deeplinkModel =model.emblem?.deeplink)
            }

            model.emblem?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(requireContext(), it, null)
            }
        }
    }

    /**
     * Requests the card list only when tabQuery is set, and marks the fragment visible only in
     * that case. With a null query, nothing happens.
     */
    override fun onViewReady() {
        tabQuery?.let {
            presenter.loadHomeCards(it)
            setFragmentVisible(true)
        }
    }

    /**
     * Progress is shown through the swipe refresh spinner, so the same indicator covers both the
     * first load and pull to refresh.
     */
    override fun showProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    /**
     * If homeFeed is null, the list is emptied but the adapter and the scroll listener are left as
     * they were.
     */
    override fun showHomeFeed(homeFeed: ArrayList<HomeFeedModel>?) {
        // removeAll with the list itself empties it in place. This keeps the same instance that
        // the adapter holds.
        homeFeedModels.removeAll(homeFeedModels)
        // the safety net card is taken out of the list and its cards are fetched separately
        homeFeed?.let {
            // Only the first card whose type name matches SAFETY_NET_CARD is taken out. Its query
            // and cacheKey go to the presenter, and the card is removed from the caller's list, so
            // it never gets a row. For example, [A, SAFETY, B] becomes [A, B], with B now at index
            // 1.
            it.firstOrNull { it.type?.name== AppHelper.CarouselType.SAFETY_NET_CARD.type }?.let { safetyCard->
                presenter.loadSafetyNetCard(safetyCard.query, safetyCard.cacheKey)
                it.remove(safetyCard)
            }
        }

        homeFeed?.let {
            homeFeedModels.addAll(it)

            // A new adapter is built on every call, over the same homeFeedModels list. Its
            // itemState is taken from presenter.getPosition().
            homeFeedAdapter = HomeFeedAdapter(requireContext(), homeFeedModels, activity?.window)
            homeFeedAdapter.setHomeFeedView(this)
            homeFeedAdapter.itemState = presenter.getPosition()

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = homeFeedAdapter
            // The view cache size equals the card count, so rows scrolled out of sight can be
            // reused without binding them again. For example, 12 cards keep up to 12 off-screen
            // rows.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(it.size)

            //to avoid pull to refresh intefering with scrolling cards vertically
            refreshScrollListener?.let { old ->
                requireView().findViewById<RecyclerView>(R.id.recyclerView).removeOnScrollListener(old)
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // This is the top of the first attached child. Zero or more means the list
                        // is at its top, or empty; a negative value means that child is partly
                        // scrolled off.
                        val topRowVerticalPosition =
                            if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(
                                0
                            )
                                .top
                        // Swipe refresh is only enabled at the top of the list. For example, top =
                        // -40 disables it and top = 0 enables it, so a downward drag inside the
                        // list scrolls it instead of triggering a reload.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled =
                            topRowVerticalPosition >= 0
                    }
                }.also { refreshScrollListener = it })
        }
    }

    /**
     * The position must be a valid index into homeFeedModels. Each fetch call gets that index
     * back so its result can fill the same slot.
     */
    override fun refreshItem(position: Int) {

        // Each branch sends the card's query, its index and its cacheKey, so the presenter can
        // answer for the same slot and use the card's cache entry.
        homeFeedModels[position].apply {

            // The type name is mapped through CarouselType.getInstance and compared by value.
            // Several types share a loader: both CAROUSEL_CARDS_WITH_TEXT_1 and _2 use
            // loadCarouselCardsWithTextOne, CONTENT_CAROUSEL uses the banner loader, and the three
            // FEEDBACK types use loadFeedbackStarCard. INFO_1 and INFO_2 share loadInfoCard, and
            // both image carousel types use loadCarouselFeaturedCard. A value that matches no
            // branch sends no request.
            when (CarouselType.getInstance(type?.name).value) {

                CarouselType.ACTION_CAROUSEL.value -> presenter.loadActionCarouselCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.BANNER_CAROUSEL.value -> presenter.loadBannerCarouselCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CAROUSEL_CARDS_WITH_TEXT_1.value -> presenter.loadCarouselCardsWithTextOne(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CAROUSEL_CARDS_WITH_TEXT_2.value -> presenter.loadCarouselCardsWithTextOne(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.value -> presenter.loadCarouselCardsWithTextThree(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CAROUSEL_EVENTS.value -> presenter.loadCarouselEventsCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CONTENT_CAROUSEL.value -> presenter.loadBannerCarouselCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.CONTINUE.value -> presenter.loadContinueCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.value -> presenter.loadCarouselFeaturedCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.COURSE_LISTING_FILTER_SORT_1.value -> presenter.loadAlsaLioCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.EMPTY_RESOURCE.value -> presenter.loadEmptyResourceCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FEEDBACK_CONTENT_RATING.value -> presenter.loadCourseFeedbackCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FEEDBACK_INPUT.value -> presenter.loadFeedbackStarCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FEEDBACK_OPTIONS.value -> presenter.loadFeedbackStarCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FEEDBACK_STAR.value -> presenter.loadFeedbackStarCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FIXED.value -> presenter.loadFixedCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.FOCUS_CONTENT.value -> presenter.loadFocusContentCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.IMAGE_CAROUSEL_TITLE_TAG.value -> presenter.loadCarouselFeaturedCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.INFO_1.value -> presenter.loadInfoCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.INFO_2.value -> presenter.loadInfoCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.LISTING_WITHOUT_FILTER_SORT.value -> presenter.loadListingWithoutFilterCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.PAYMENT_CAROUSEL_CARDS.value -> presenter.loadPaymentCarouselCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.SHARE.value -> presenter.loadShareCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.STAGGERED_TEXT.value -> presenter.loadStaggeredTextCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.TEXT_LIST.value -> presenter.loadTextListCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.STATS.value -> presenter.loadStatsCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.WEB_VIEW.value -> presenter.loadWebViewCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.LIVE.value -> presenter.loadLiveClassesCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.EZ_CREDIT.value -> presenter.loadEzCredCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.JW_INLINE_LIST.value -> presenter.loadInlineVideoCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.ONBOARDING_PROGESS.value -> presenter.loadOnboardingProgressCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.SHARE_APP_NEW.value -> presenter.loadShareAppNewCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.GAMES_LISTING.value -> presenter.loadGamesListingCard(
                    this.query,
                    position,
                    this.cacheKey
                )
                CarouselType.SIMPLE_CTA_HEADING.value -> presenter.loadSimpleCtaHeadingCard(this.query,
                    position,
                    this.cacheKey)
                CarouselType.LISTING_VIDEOS.value -> presenter.loadListingVideosCard(
                    this.query,
                    position,
                    this.cacheKey)
                CarouselType.COURSE_IMAGE_CAROUSEL_NEW.value -> presenter.loadCourseImageCarouselNewCard(this.query,
                    position,
                    this.cacheKey)
                CarouselType.STATS_TILES_CARD.value -> presenter.loadStatsTilesCard(this.query,
                    position,
                    this.cacheKey)
                CarouselType.UPCOMING_LIVE_CLASSES.value -> presenter.loadUpcomingLiveClassesCard(this.query,
                    position,
                    this.cacheKey)
            }
        }
    }

    /**
     * Keeps any data the card already had and only sets the error flag and clears loading.
     * newPosition defaults to position; for example, (3, null) stores 3.
     */
    override fun onFetchingFailed(position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.loading = false
            this.hasError = true
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    /**
     * View.post queues the notify on the RecyclerView's UI thread queue, so it runs after the
     * current layout or scroll pass rather than inside it. requireView() is evaluated right away
     * and throws if the view has already been destroyed.
     */
    private fun notifyCardChanged(position: Int) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            homeFeedAdapter.notifyItemChanged(position)
        }
    }

    /**
     * The same posted single-row notify as notifyCardChanged, offered through HomeFeedView.
     */
    override fun notifyItemChanged(position: Int) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            homeFeedAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Every show method follows the same rule: wrap the data, clear loading and the error of an
     * earlier failed fetch, default newPosition
     * to position, then post a change for that one index.
     */
    override fun showStaggeredTextCard(data: StaggeredTextModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showContentCarouselCard(
        cards: ContentCarouselModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(cards)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showActionCarouselCard(data: ActionCarouselModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showWebViewCard(data: WebViewModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showStatsCard(data: StatsCardModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showPaymentCarouselCard(
        data: PaymentCarouselCardModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showInfoCard(cards: InfoTwoModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(cards)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    /**
     * Three methods take a ShareCardModel: this one, showShareCardCompact and
     * showShareCardPreview. All three change the model in exactly the same way.
     */
    override fun showShareCard(data: ShareCardModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }

        notifyCardChanged(position)
    }

    override fun showTextListCard(data: TextListModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }

        notifyCardChanged(position)
    }

    override fun showOnboardingCard(
        data: OnboardingModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showShareCardCompact(data: ShareCardModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showCarouselWithTextCard(
        data: CarouselCardsWithTextModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }

        notifyCardChanged(position)
    }

    override fun showFeaturedCarouselCard(
        data: CarouselFeaturedCardModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showKycVideoCard(data: KycVideoModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showListingCard(
        data: ListingWithoutFilterModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showCarouselEventsCard(data: CarouselEventsModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showContinueLearningCard(
        data: ContinueLearningModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showCarouselNewCard(
        data: CarouselCardNew,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showEzCredCard(data: EzCredCardModel, position: Int, newPosition: Int? ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }

        notifyCardChanged(position)
    }

    /**
     * Unlike bindFixedFooter, this puts a FixedModel into a list row, not into the footer.
     */
    override fun showFixedCard(data: FixedModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showFocusContentCard(data: FocusContentModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showGamesCard(data: GamesModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showInlineVideoCard(data: InlineVideoModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }

        notifyCardChanged(position)
    }

    override fun showShareCardPreview(data: ShareCardModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showFeedbackCard(data: FeedbackModel, position: Int, newPosition: Int? ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showLiveClassesCard(data: LiveClassesModel, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position

        }
        notifyCardChanged(position)
    }

    override fun showLiveClassesNewCard(data: LiveClassesModelNew, position: Int, newPosition: Int?) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showStatsTilesCard(
        data: StatsTilesData,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showCourseFeedbackCard(
        data: CourseFeedbackModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun showAlsaLioCard(
        data: AlsaLioCardModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    /**
     * Takes the general CardResponseModel and wraps it like the typed models, so the row's data
     * holds the response as received.
     */
    override fun showCardResponse(
        data: CardResponseModel,
        position: Int,
        newPosition: Int?
    ) {
        homeFeedModels[position].apply {
            this.data = DynamicCardData(data)
            this.loading = false
            this.hasError = false
            this.newPosition = newPosition ?: position
        }
        notifyCardChanged(position)
    }

    override fun onDestroyView() {
        // The presenter is detached whenever the view goes away. onCreateView attaches it again
        // for a new view.
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The bus subscription lives until the fragment itself is destroyed, which is later than
        // onDestroyView. The isDisposed check skips a second dispose.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * Reloads the full card list and clears loadedPositions. With a null tabQuery, neither
     * happens.
     */
    fun refreshCards() {
        tabQuery?.let {
            presenter.loadHomeCards(it)
            loadedPositions = arrayListOf()
        }
    }
}
