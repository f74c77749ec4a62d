/*
 * Loads the home feed and its individual cards for a view and turns each network result into a
 * view call. Each card loader checks its inputs, builds a JSON request body through
 * buildSearchRequest and buildAuthParams, then subscribes to a DataManager fetch on the IO
 * scheduler. It adds every subscription to the shared compositeDisposable. Success handlers pass
 * the card data to a view method together with the slot index the caller supplied. Error handlers
 * mark that slot as failed and hand a retry bundle to onErrorMessage. handleCardResult later reads
 * such a bundle back and calls the matching loader again, so the type tag written on failure and
 * the branch that reads it must stay in step.
 */
package app.homefeed.presenter

import android.os.Bundle

import app.CoachingApplication
import app.data.model.homefeed.ActionCarousel.ActionCarouselBaseResponseModel
import app.data.model.homefeed.CarouselCardsWithText.CarouselCardsWithTextBaseResponseModel
import app.data.model.homefeed.CarouselEvents.CarouselEventsBaseResponseModel
import app.data.model.homefeed.CarouselFeaturedCard.CarouselFeaturedCardBaseResponseModel
import app.data.model.homefeed.ContentCarousel.ContentCarouselBaseResponseModel
import app.data.model.homefeed.Continue.ContinueBaseResponseModel
import app.data.model.homefeed.AlsaLioCard.AlsaLioCardBaseResponseModel
import app.data.model.homefeed.EmptyResource.EmptyResourceBaseResponseModel
import app.data.model.homefeed.Feedback.FeedbackBaseResponseModel
import app.data.model.homefeed.Fixed.FixedBaseResponseModel
import app.data.model.homefeed.FocusContent.FocusContentBaseResponseModel
import app.data.model.homefeed.Info.InfoBaseResponseModel
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterBaseResponseModel
import app.data.model.homefeed.PaymentCarousel.PaymentCarouselBaseResponseModel
import app.data.model.homefeed.ShareCard.ShareCardBaseResponseModel
import app.data.model.homefeed.StaggeredText.StaggeredTextBaseResponseModel
import app.data.model.homefeed.StatsCard.StatsCardBaseResponseModel
import app.data.model.homefeed.TextList.TextListBaseResponseModel
import app.data.model.homefeed.cards.CardWithAuth
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.cards.FetchCardsResponseModel
import app.data.model.homefeed.carouselFeaturedNew.CarouselCardNewResponse
import app.data.model.homefeed.coursefeedback.CourseFeedbackBaseResponseModel
import app.data.model.homefeed.ezcred.EzCredCardResposeModel
import app.data.model.homefeed.gamesListing.GamesCardResposeModel
import app.data.model.homefeed.inlineVideo.InlineVideoResponseModel
import app.data.model.homefeed.kycVideos.KycVideoCardResposeModel
import app.data.model.homefeed.liveClasses.LiveClassesMainResponseModel
import app.data.model.homefeed.liveClasses.LiveClassesNewResponseModel
import app.data.model.homefeed.onboarding.OnboardingProcessModel
import app.data.model.homefeed.safetynet.SafetyNetBaseResponseModel
import app.data.model.homefeed.safetynet.SafetyNetResponse
import app.data.model.homefeed.statsTilesCards.StatsTilesResponseModel
import app.data.model.homefeed.webview.WebViewBaseResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.chat.enums.AppHelper
import app.chat.enums.SafetyNetHelper

import app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * V is bound to HomeFeedView so every show method called on mvpView is available. The three
 * dependencies go straight to BasePresenter. Members used below without a declaration here, such
 * as mvpView, isViewAttached, onErrorMessage, dataManager and schedulerProvider, come from the
 * supertypes.
 */
class HomeFeedPresenter<V : HomeFeedView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CardActionMvpPresenter<V> {

    companion object {
        /**
         * Bundle key that onFetchHomeCardsError writes the home query under and handleCardResult
         * reads it from. Changing it on one side only breaks the home-list retry.
         */
        const val FETCH_HOME_QUERY = "FETCH_HOME_QUERY"
        /**
         * Type tag that onFetchHomeCardsError reports and handleCardResult matches in its first
         * branch to call loadHomeCards again.
         */
        const val FETCH_HOME_CARDS_API = "FETCH_HOME_CARDS_API"
    }

    /**
     * Retry dispatcher: error handlers pack a Bundle and a card type into onErrorMessage, and that
     * pair comes back here. The keys read below must match the ones those handlers write ("QUERY",
     * "CACHE_KEY", "POSITION", or FETCH_HOME_QUERY for the home list).
     */
    override fun handleCardResult(b: Bundle?, type: String?) {
        // Without a type or a bundle there is nothing to replay, so the call is dropped quietly
        // rather than showing an error.
        if (type == null || b == null)
            return
        // getString returns null for a missing key. A null query or cache key is passed on as is,
        // and the chosen loader then shows an error at the slot instead of fetching.
        var query: String? = b.getString("QUERY")
        // Bundle.getInt returns 0 when "POSITION" is absent, so a bundle without it replays
        // against slot 0.
        var position: Int = b.getInt("POSITION")
        // query, position and cacheKey are read once, before the type is known. Every card branch
        // below receives the same three values, and only the home-list branch ignores them.
        var cacheKey: String? = b.getString("CACHE_KEY")
        // The home-list retry is checked first because it carries FETCH_HOME_QUERY instead of
        // QUERY/CACHE_KEY/POSITION.
        if (type == FETCH_HOME_CARDS_API) {
            // The "" default keeps loadHomeCards, which takes a non-null String, from receiving
            // null.
            loadHomeCards(b.getString(FETCH_HOME_QUERY, ""))
        } else if (type == AppHelper.CarouselType.TEXT_LIST.type) {
            // Example: a TEXT_LIST bundle with QUERY "q", CACHE_KEY "k" and POSITION 3 calls
            // loadTextListCard("q", 3, "k"), and the result or a new failure is written to slot 3
            // again.
            loadTextListCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.STAGGERED_TEXT.type) {
            loadStaggeredTextCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.INFO_1.type) {
            loadInfoCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.FEEDBACK_CONTENT_RATING.type) {
            // FEEDBACK_CONTENT_RATING is the tag onFeedbackContentRatingError reports, so it
            // replays the course feedback loader even though the names differ.
            loadCourseFeedbackCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.FEEDBACK_STAR.type) {
            loadFeedbackStarCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.COURSE_LISTING_FILTER_SORT_1.type) {
            // COURSE_LISTING_FILTER_SORT_1 is written by onAlsaLioFilterSortError. This branch is
            // the only place that pairs that tag with loadAlsaLioCard.
            loadAlsaLioCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.CONTINUE.type) {
            loadContinueCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.FIXED.type) {
            loadFixedCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.SHARE.type) {
            loadShareCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.FOCUS_CONTENT.type) {
            loadFocusContentCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type) {
            // COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG comes from
            // onCourseImageCarouselDescriptionError and replays the featured-carousel loader. The
            // new course image carousel has its own tag further down.
            loadCarouselFeaturedCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.LISTING_WITHOUT_FILTER_SORT.type) {
            loadListingWithoutFilterCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.type) {
            // CAROUSEL_CARDS_WITH_TEXT_3 and _1 use the same fetch. Only the success and error
            // handlers differ, so keep them paired when adding a variant.
            loadCarouselCardsWithTextThree(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_1.type) {
            loadCarouselCardsWithTextOne(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.PAYMENT_CAROUSEL_CARDS.type) {
            loadPaymentCarouselCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.EMPTY_RESOURCE.type) {
            loadEmptyResourceCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.STATS.type) {
            loadStatsCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.ACTION_CAROUSEL.type) {
            loadActionCarouselCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.CAROUSEL_EVENTS.type) {
            loadCarouselEventsCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.BANNER_CAROUSEL.type) {
            // BANNER_CAROUSEL replays loadBannerCarouselCard, which uses the content-carousel
            // fetch, and not a banner-specific one.
            loadBannerCarouselCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.WEB_VIEW.type) {
            loadWebViewCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.EZ_CREDIT.type) {
            loadEzCredCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.ONBOARDING_PROGESS.type) {
            // The comparison uses the ONBOARDING_PROGESS entry exactly as it is named in
            // AppHelper. onOnboardingProgressError reports the same entry, so both sides must be
            // renamed together.
            loadOnboardingProgressCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.SHARE_APP_NEW.type) {
            loadShareAppNewCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.GAMES_LISTING.type) {
            loadGamesListingCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.SIMPLE_CTA_HEADING.type) {
            loadSimpleCtaHeadingCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.LISTING_VIDEOS.type) {
            // LISTING_VIDEOS replays loadListingVideosCard, whose data comes from the KYC video
            // fetch.
            loadListingVideosCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.COURSE_IMAGE_CAROUSEL_NEW.type) {
            loadCourseImageCarouselNewCard(query, position, cacheKey)
        } else if (type == AppHelper.CarouselType.STATS_TILES_CARD.type) {
            // Kotlin == compares String contents, so a tag rebuilt from a bundle still matches. A
            // type that matches no branch ends the call with no request and no view update.
            loadStatsTilesCard(query, position, cacheKey)
        }
    }


    /**
     * The name aside, this returns dataManager.storedVersionCode unchanged. shouldSendStudentId
     * compares the same value against AppHelper.UserRole.PARENT.value.
     */
    override fun getPosition(): Int {
        return dataManager.storedVersionCode

    }

    /**
     * Card loaders share one contract. A null or empty query or cache key shows an error at slot
     * dataSize and makes no request. Otherwise the fetch runs on the IO thread and its result is
     * delivered on the UI thread. dataSize is the slot the result or error is written to.
     */
    override fun loadTextListCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            // For instance, loadTextListCard("q", 4, "") calls showError(4) and returns, because
            // isNullOrEmpty treats "" the same as null. dataManager is not touched.
            mvpView.showError(dataSize)
            return
        }

        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other requests.
        compositeDisposable.add(
                dataManager
                        .fetchTextList(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onTextListLoaded(dataSize, it) }
                        ) { onTextListError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * Fetches through fetchStaggeredText and renders with showStaggeredTextCard. A failure is
     * tagged STAGGERED_TEXT, which handleCardResult routes back here.
     */
    override fun loadStaggeredTextCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // buildSearchRequest runs here, on the calling thread, as an argument to the fetch. The
        // token and studentId are read from dataManager before subscribeOn moves any work to IO.
        compositeDisposable.add(
                dataManager
                        .fetchStaggeredText(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onStaggeredTextLoaded(dataSize, it) }
                        ) { onStaggeredTextError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchContinueCard and renders through showContinueLearningCard. The CONTINUE tag on
     * failure brings a retry back to this loader.
     */
    override fun loadContinueCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // The error lambda captures the same query and cacheKey that were sent, so the failure
        // bundle can replay this exact request.
        compositeDisposable.add(
                dataManager
                        .fetchContinueCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onContinueLoaded(dataSize, it) }
                        ) { onContinueError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchFixedCard and renders with showFixedCard. A failure is tagged FIXED for retry.
     */
    override fun loadFixedCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Each call adds a new subscription. Calling this twice for one slot starts two fetches,
        // and both results are written to that slot in whatever order they arrive.
        compositeDisposable.add(
                dataManager
                        .fetchFixedCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onFixedLoaded(dataSize, it) }
                        ) { onFixedError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchFocusContent and renders with showFocusContentCard. A failure is tagged
     * FOCUS_CONTENT.
     */
    override fun loadFocusContentCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchFocusContent(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onFocusContentLoaded(dataSize, it) }
                        ) { onFocusContentError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * The SHARE type fetches through fetchShareCardDetails. Two other loaders receive the same
     * ShareCardBaseResponseModel from different fetches and render it differently.
     */
    override fun loadShareCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // The error callback goes to onShareError, whose Throwable parameter is nullable, unlike
        // the other card error handlers.
        compositeDisposable.add(
                dataManager
                        .fetchShareCardDetails(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onShareLoaded(dataSize, it) }
                        ) { onShareError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchAlsaLioCard and renders with showAlsaLioCard. Failures are tagged
     * COURSE_LISTING_FILTER_SORT_1 and not with a name derived from the loader.
     */
    override fun loadAlsaLioCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchAlsaLioCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onAlsaLioLoaded(dataSize, it) }
                        ) { onAlsaLioFilterSortError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchFeedbackCard and renders through showFeedbackCard. Failures are tagged
     * FEEDBACK_STAR, which replays this loader.
     */
    override fun loadFeedbackStarCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchFeedbackCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onFeedbackLoaded(dataSize, it) }
                        ) { onFeedbackStarError(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * Uses fetchCarouselCardsWithText and renders with showCarouselWithTextCard. Failures are
     * tagged CAROUSEL_CARDS_WITH_TEXT_1.
     */
    override fun loadCarouselCardsWithTextOne(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // The _1 handlers are wired here. Swapping them with the _3 pair would send retries to the
        // other loader, which runs the same fetch.
        compositeDisposable.add(
                dataManager
                        .fetchCarouselCardsWithText(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCarouselCardsWithText1Loaded(dataSize, it) }
                        ) { onCarouselCardsWithText1Error(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * This uses the same fetchCarouselCardsWithText call as the _1 variant. Only the success and
     * error callbacks distinguish the two.
     */
    override fun loadCarouselCardsWithTextThree(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Both success handlers for the two variants call showCarouselWithTextCard. The error tag
        // is the only difference a retry can see.
        compositeDisposable.add(
                dataManager
                        .fetchCarouselCardsWithText(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCarouselCardsWithText3Loaded(dataSize, it) }
                        ) { onCarouselCardsWithText3Error(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchEmptyResourceCard. The result goes to the view through showCardResponse, and
     * failures are tagged EMPTY_RESOURCE.
     */
    override fun loadEmptyResourceCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // The guard above has already returned for empty input, so only non-empty query and
        // cacheKey reach the fetch and the error bundle from here.
        compositeDisposable.add(
                dataManager
                        .fetchEmptyResourceCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onEmptyResourceLoaded(dataSize, it) }
                        ) { onEmptyResourceError(dataSize, query, cacheKey, it) }
        )

    }


    /**
     * Uses fetchPaymentCarousel and renders with showPaymentCarouselCard. Failures are tagged
     * PAYMENT_CAROUSEL_CARDS.
     */
    override fun loadPaymentCarouselCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchPaymentCarousel(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onPaymentCarouselLoaded(dataSize, it) }
                        ) { onPaymentCarouselError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * Uses fetchListingWithoutFilter and renders with showListingCard. Failures are tagged
     * LISTING_WITHOUT_FILTER_SORT.
     */
    override fun loadListingWithoutFilterCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchListingWithoutFilter(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onListingWithoutFilterLoaded(dataSize, it) }
                        ) { onListingWithoutFilterSortError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchActionCarousel and renders with showActionCarouselCard. Failures are tagged
     * ACTION_CAROUSEL.
     */
    override fun loadActionCarouselCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchActionCarousel(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onActionCarouselLoaded(dataSize, it) }
                        ) { onActionCarouselError(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * Uses fetchOnboardingProcess and renders with showOnboardingCard. Failures carry the
     * ONBOARDING_PROGESS tag that handleCardResult maps back here.
     */
    override fun loadOnboardingProgressCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchOnboardingProcess(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onOnboardingLoaded(dataSize, it) }
                        ) { onOnboardingProgressError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Unlike the other loaders, this one takes no slot and returns silently on missing input,
     * because the safety-net result is never shown as a card.
     */
    override fun loadSafetyNetCard(query: String?, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) return
        // Both callbacks avoid the retry path. Success goes to onSafetyNetLoaded and failure to
        // onSafetyNetError, and neither builds a bundle for onErrorMessage.
        compositeDisposable.add(dataManager
                .fetchSafetyNetCard(
                        buildSearchRequest(query),
                        cacheKey
                )
                .subscribeOn(computationThread.ioThread())
                .observeOn(computationThread.uiThread())
                .subscribe(
                        { response: SafetyNetBaseResponseModel -> onSafetyNetLoaded(response) },
                        { throwable: Throwable? ->
                            onSafetyNetError(
                                    throwable
                            )
                        })
        )

    }

    /**
     * Failures here are reported with type LIVE, and handleCardResult has no branch for it, so a
     * retry of this card does nothing.
     */
    override fun loadLiveClassesCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Uses fetchLiveClassesMain and renders through showLiveClassesCard.
        compositeDisposable.add(
                dataManager
                        .fetchLiveClassesMain(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onLiveClassesLoaded(dataSize, it) }
                        ) { onLiveError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchCarouselFeaturedCard and renders with showFeaturedCarouselCard. Failures are
     * tagged COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.
     */
    override fun loadCarouselFeaturedCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchCarouselFeaturedCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCarouselFeaturedLoaded(dataSize, it) }
                        ) { onCourseImageCarouselDescriptionError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * This is the "new" course image carousel. Its error type, COURSE_IMAGE_CAROUSEL_NEW, routes
     * back here through handleCardResult.
     */
    override fun loadCourseImageCarouselNewCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Uses fetchCarouselCardNew and renders with showCarouselNewCard. This pipeline is
        // separate from the featured-carousel loader above.
        compositeDisposable.add(
                dataManager
                        .fetchCarouselCardNew(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCarouselCardNewLoaded(dataSize, it) }
                        ) { onCourseImageCarouselNewError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchWebViewCard and renders with showWebViewCard. Failures are tagged WEB_VIEW.
     */
    override fun loadWebViewCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchWebViewCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onWebViewLoaded(dataSize, it) }
                        ) { onWebViewError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * The banner carousel type is served by the content-carousel fetch, and its result is rendered
     * by showContentCarouselCard.
     */
    override fun loadBannerCarouselCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Success goes to onContentCarouselLoaded, but failures go to onBannerCarouselError, so
        // the retry tag is BANNER_CAROUSEL and not a content-carousel type.
        compositeDisposable.add(
                dataManager
                        .fetchContentCarousel(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onContentCarouselLoaded(dataSize, it) }
                        ) { onBannerCarouselError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * This loads the whole home card list, so it shows the global progress indicator. There is no
     * emptiness check; an empty query is sent as is.
     */
    override fun loadHomeCards(query: String) {
        // showProgress runs before the subscription exists, so the indicator is up even if the
        // fetch fails at once. Either handler hides it again only while the view is attached.
        mvpView.showProgress()
        // fetchCards takes just the request body, with no cache key, unlike the card fetches. The
        // only retry state it needs is the query.
        compositeDisposable.add(
                dataManager
                        .fetchCards(buildSearchRequest(query))
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onFetchCardsLoaded(it) }
                        ) { onFetchHomeCardsError(query, it) }
        )
    }


    /**
     * Uses fetchEzCredCard and renders with showEzCredCard. Failures are tagged EZ_CREDIT.
     */
    override fun loadEzCredCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchEzCredCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onEzCredLoaded(dataSize, it) }
                        ) { onEzCredError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchCarouselEvents and renders with showCarouselEventsCard. Failures are tagged
     * CAROUSEL_EVENTS.
     */
    override fun loadCarouselEventsCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchCarouselEvents(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCarouselEventsLoaded(dataSize, it) }
                        ) { onCarouselEventsError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchStatsCard and renders with showStatsCard. Failures are tagged STATS.
     */
    override fun loadStatsCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchStatsCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onStatsCardLoaded(dataSize, it) }
                        ) { onStatsCardError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchStatsTiles and renders with showStatsTilesCard. Failures are tagged
     * STATS_TILES_CARD.
     */
    override fun loadStatsTilesCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchStatsTiles(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onStatsTilesLoaded(dataSize, it) }
                        ) { onStatsTilesError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * SHARE_APP_NEW fetches through fetchShareCard, which is not the fetchShareCardDetails call
     * that loadShareCard uses. Its result is shown with showShareCardCompact.
     */
    override fun loadShareAppNewCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchShareCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onShareAppNewLoaded(dataSize, it) }
                        ) { onShareAppNewError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * The LISTING_VIDEOS type is served by the KYC video fetch and rendered by showKycVideoCard.
     */
    override fun loadListingVideosCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Success and error handlers are named after different things, KYC video and listing
        // videos. The error still tags LISTING_VIDEOS so handleCardResult returns to this loader.
        compositeDisposable.add(
                dataManager
                        .fetchKycVideoCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onKycVideoLoaded(dataSize, it) }
                        ) { onListingVideosError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * Uses fetchGamesCard and renders with showGamesCard. Failures are tagged GAMES_LISTING.
     */
    override fun loadGamesListingCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchGamesCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onGamesLoaded(dataSize, it) }
                        ) { onGamesListingError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * Uses fetchInfoCard and renders with showInfoCard. Failures are tagged INFO_1.
     */
    override fun loadInfoCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchInfoCard(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onInfoLoaded(dataSize, it) }
                        ) { onInfoError(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * Failures here are reported as UPCOMING_LIVE_CLASSES, a type that handleCardResult does not
     * dispatch.
     */
    override fun loadUpcomingLiveClassesCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Uses fetchLiveClassesNew and renders with showLiveClassesNewCard.
        compositeDisposable.add(
                dataManager
                        .fetchLiveClassesNew(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onLiveClassesNewLoaded(dataSize, it) }
                        ) { onUpcomingLiveClassesError(dataSize, query, cacheKey, it) }
        )
    }


    /**
     * SIMPLE_CTA_HEADING is served by the share-card feed fetch and rendered by showShareCard.
     */
    override fun loadSimpleCtaHeadingCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // fetchShareCardFeed is a third share fetch. It yields the same ShareCardBaseResponseModel
        // as the SHARE and SHARE_APP_NEW loaders.
        compositeDisposable.add(
                dataManager
                        .fetchShareCardFeed(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onShareCardLoaded(dataSize, it) }
                        ) { onSimpleCtaHeadingError(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * Failures here are reported as JW_INLINE_LIST, a type that handleCardResult does not
     * dispatch.
     */
    override fun loadInlineVideoCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        // Uses fetchInlineVideo and renders with showInlineVideoCard.
        compositeDisposable.add(
                dataManager
                        .fetchInlineVideo(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onInlineVideoLoaded(dataSize, it) }
                        ) { onJwInlineListError(dataSize, query, cacheKey, it) }
        )

    }

    /**
     * Uses fetchCourseFeedback and renders with showCourseFeedbackCard. Failures are tagged
     * FEEDBACK_CONTENT_RATING.
     */
    override fun loadCourseFeedbackCard(query: String?, dataSize: Int, cacheKey: String?) {
        if (query.isNullOrEmpty() || cacheKey.isNullOrEmpty()) {
            mvpView.showError(dataSize)
            return
        }

        compositeDisposable.add(
                dataManager
                        .fetchCourseFeedback(buildSearchRequest(query), cacheKey)
                        .subscribeOn(computationThread.ioThread())
                        .observeOn(computationThread.uiThread())
                        .subscribe({ onCourseFeedbackLoaded(dataSize, it) }
                        ) { onFeedbackContentRatingError(dataSize, query, cacheKey, it) }
        )
    }

    /**
     * Success handlers share one shape. When the view is detached, the result is dropped. A null
     * data field shows an error at the slot instead of an empty card. The response's newPosition
     * is passed to the view alongside the original slot.
     */
    private fun onCarouselEventsLoaded(dataSize: Int, it: CarouselEventsBaseResponseModel) {
        if (isViewAttached()) {
            // Any card result hides progress, including the indicator loadHomeCards shows,
            // whichever result arrives first.
            mvpView.hideProgress()
            // Inside apply, "this" is the non-null data, while "it" is still the whole response,
            // which is where newPosition comes from.
            it.data?.apply {
                mvpView.showCarouselEventsCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                // run fires only when data is null. apply returns its non-null receiver, so ?:
                // never sees the result of the show call.
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Shows STATS_TILES_CARD data through showStatsTilesCard, or marks the slot failed when data
     * is null.
     */
    private fun onStatsTilesLoaded(dataSize: Int, it: StatsTilesResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showStatsTilesCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Error handlers share one shape. They mark the slot as failed, then pack the request into a
     * bundle with the same keys handleCardResult reads, so onErrorMessage can offer a retry of the
     * same card.
     */
    private fun onCarouselEventsError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        // showError is called before the attachment check, so it runs even when the rest of the
        // handler is skipped.
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        // POSITION stores the same dataSize the view was just told about, so a retry writes back
        // into the slot that shows the error.
        bundle.putInt("POSITION", dataSize)
        // A failure that is not a RetrofitException reaches onErrorMessage as null. The bundle and
        // type are still passed on.
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.CAROUSEL_EVENTS.type
        )
    }

    /**
     * Handles failures of loadStatsTilesCard. The STATS_TILES_CARD tag is matched by the last
     * branch of handleCardResult.
     */
    private fun onStatsTilesError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.STATS_TILES_CARD.type
        )
    }

    /**
     * Renders CONTINUE data with showContinueLearningCard, or shows an error at the slot when data
     * is null.
     */
    private fun onContinueLoaded(dataSize: Int, it: ContinueBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showContinueLearningCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Renders TEXT_LIST data with showTextListCard. Both the data and the response's newPosition
     * are read from the same response object.
     */
    private fun onTextListLoaded(dataSize: Int, it: TextListBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showTextListCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadContinueCard. The CONTINUE tag is what makes a retry reach that loader
     * again.
     */
    private fun onContinueError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.CONTINUE.type
        )
    }

    /**
     * Failure path of loadTextListCard. The keys written here are the three that handleCardResult
     * reads before it dispatches.
     */
    private fun onTextListError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.TEXT_LIST.type
        )
    }

    /**
     * Renders course feedback data with showCourseFeedbackCard, or falls back to
     * showError(dataSize) when data is null.
     */
    private fun onCourseFeedbackLoaded(dataSize: Int, it: CourseFeedbackBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showCourseFeedbackCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Renders WEB_VIEW data with showWebViewCard. A response with null data produces the same slot
     * error as a network failure, but without a retry bundle.
     */
    private fun onWebViewLoaded(dataSize: Int, it: WebViewBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showWebViewCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadCourseFeedbackCard, tagged FEEDBACK_CONTENT_RATING rather than with a
     * course-feedback name.
     */
    private fun onFeedbackContentRatingError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.FEEDBACK_CONTENT_RATING.type
        )
    }

    /**
     * Failure path of loadWebViewCard, tagged WEB_VIEW.
     */
    private fun onWebViewError(dataSize: Int, query: String?, cacheKey: String?, error: Throwable) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.WEB_VIEW.type
        )
    }

    /**
     * Receives the fetchCarouselFeaturedCard result and calls showFeaturedCarouselCard.
     */
    private fun onCarouselFeaturedLoaded(
            dataSize: Int,
            it: CarouselFeaturedCardBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showFeaturedCarouselCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadCarouselFeaturedCard. Its tag, COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG, is
     * the one handleCardResult pairs with that loader.
     */
    private fun onCourseImageCarouselDescriptionError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG.type
        )
    }

    /**
     * Renders the loadAlsaLioCard result with showAlsaLioCard.
     */
    private fun onAlsaLioLoaded(dataSize: Int, it: AlsaLioCardBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showAlsaLioCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadAlsaLioCard, reported under COURSE_LISTING_FILTER_SORT_1.
     */
    private fun onAlsaLioFilterSortError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.COURSE_LISTING_FILTER_SORT_1.type
        )
    }

    /**
     * The empty-resource card is rendered through the generic showCardResponse, not a dedicated
     * view method.
     */
    private fun onEmptyResourceLoaded(dataSize: Int, it: EmptyResourceBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showCardResponse(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadEmptyResourceCard, tagged EMPTY_RESOURCE.
     */
    private fun onEmptyResourceError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.EMPTY_RESOURCE.type
        )
    }

    /**
     * Renders EZ_CREDIT data with showEzCredCard.
     */
    private fun onEzCredLoaded(dataSize: Int, it: EzCredCardResposeModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showEzCredCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadEzCredCard, tagged EZ_CREDIT.
     */
    private fun onEzCredError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.EZ_CREDIT.type
        )
    }

    /**
     * Renders the fetchFeedbackCard result with showFeedbackCard for the FEEDBACK_STAR type.
     */
    private fun onFeedbackLoaded(dataSize: Int, it: FeedbackBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showFeedbackCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadFeedbackStarCard, tagged FEEDBACK_STAR.
     */
    private fun onFeedbackStarError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.FEEDBACK_STAR.type
        )
    }

    /**
     * Renders FIXED data with showFixedCard.
     */
    private fun onFixedLoaded(dataSize: Int, it: FixedBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showFixedCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadFixedCard, tagged FIXED.
     */
    private fun onFixedError(dataSize: Int, query: String?, cacheKey: String?, error: Throwable) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.FIXED.type
        )
    }

    /**
     * Renders FOCUS_CONTENT data with showFocusContentCard.
     */
    private fun onFocusContentLoaded(dataSize: Int, it: FocusContentBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showFocusContentCard(
                        this,
                        dataSize,
                        it.newPosition
                )
            } ?: run {
                mvpView.showError(dataSize)
            }
        }
    }

    /**
     * Failure path of loadFocusContentCard, tagged FOCUS_CONTENT.
     */
    private fun onFocusContentError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.FOCUS_CONTENT.type
        )
    }

    /**
     * Renders GAMES_LISTING data with showGamesCard.
     */
    private fun onGamesLoaded(dataSize: Int, it: GamesCardResposeModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showGamesCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadGamesListingCard, tagged GAMES_LISTING.
     */
    private fun onGamesListingError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.GAMES_LISTING.type
        )
    }

    /**
     * Renders INFO_1 data with showInfoCard.
     */
    private fun onInfoLoaded(dataSize: Int, it: InfoBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showInfoCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadInfoCard, tagged INFO_1.
     */
    private fun onInfoError(dataSize: Int, query: String?, cacheKey: String?, error: Throwable) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.INFO_1.type
        )
    }

    /**
     * Renders the fetchInlineVideo result with showInlineVideoCard.
     */
    private fun onInlineVideoLoaded(dataSize: Int, it: InlineVideoResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showInlineVideoCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * The JW_INLINE_LIST type tag has no matching branch in handleCardResult.
     */
    private fun onJwInlineListError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        // The slot is still marked failed and onErrorMessage still receives a bundle, even though
        // the retry dispatcher has nothing to replay it with.
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.JW_INLINE_LIST.type
        )
    }

    /**
     * Renders the SIMPLE_CTA_HEADING result with showShareCard. The same response model goes to
     * showShareCardPreview and showShareCardCompact in the other share handlers.
     */
    private fun onShareCardLoaded(dataSize: Int, it: ShareCardBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showShareCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadSimpleCtaHeadingCard, tagged SIMPLE_CTA_HEADING.
     */
    private fun onSimpleCtaHeadingError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.SIMPLE_CTA_HEADING.type
        )
    }

    /**
     * Renders the LISTING_VIDEOS result with showKycVideoCard.
     */
    private fun onKycVideoLoaded(dataSize: Int, it: KycVideoCardResposeModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showKycVideoCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadListingVideosCard. The LISTING_VIDEOS tag is what pairs it with that
     * loader, not the KYC name of the success handler.
     */
    private fun onListingVideosError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.LISTING_VIDEOS.type
        )
    }

    /**
     * Renders LISTING_WITHOUT_FILTER_SORT data with showListingCard.
     */
    private fun onListingWithoutFilterLoaded(
            dataSize: Int,
            it: ListingWithoutFilterBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showListingCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadListingWithoutFilterCard, tagged LISTING_WITHOUT_FILTER_SORT.
     */
    private fun onListingWithoutFilterSortError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.LISTING_WITHOUT_FILTER_SORT.type
        )
    }

    /**
     * Renders the fetchLiveClassesNew result with showLiveClassesNewCard.
     */
    private fun onLiveClassesNewLoaded(dataSize: Int, it: LiveClassesNewResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showLiveClassesNewCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * The UPCOMING_LIVE_CLASSES type tag has no matching branch in handleCardResult.
     */
    private fun onUpcomingLiveClassesError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        // The slot error and the bundle are produced as for any other card, though no branch of
        // handleCardResult reads this tag.
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.UPCOMING_LIVE_CLASSES.type
        )
    }

    /**
     * Renders the fetchLiveClassesMain result with showLiveClassesCard.
     */
    private fun onLiveClassesLoaded(dataSize: Int, it: LiveClassesMainResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showLiveClassesCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * The LIVE type tag has no matching branch in handleCardResult.
     */
    private fun onLiveError(dataSize: Int, query: String?, cacheKey: String?, error: Throwable) {
        // Same steps as the other card error handlers. Only the LIVE tag differs.
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.LIVE.type
        )
    }

    /**
     * SHARE_APP_NEW uses the same response model as SHARE and SIMPLE_CTA_HEADING, but renders with
     * showShareCardCompact.
     */
    private fun onShareAppNewLoaded(dataSize: Int, it: ShareCardBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showShareCardCompact(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadShareAppNewCard, tagged SHARE_APP_NEW.
     */
    private fun onShareAppNewError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.SHARE_APP_NEW.type
        )
    }

    /**
     * Renders the fetchCarouselCardNew result with showCarouselNewCard.
     */
    private fun onCarouselCardNewLoaded(dataSize: Int, it: CarouselCardNewResponse) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showCarouselNewCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadCourseImageCarouselNewCard, tagged COURSE_IMAGE_CAROUSEL_NEW.
     */
    private fun onCourseImageCarouselNewError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.COURSE_IMAGE_CAROUSEL_NEW.type
        )
    }

    /**
     * Renders PAYMENT_CAROUSEL_CARDS data with showPaymentCarouselCard.
     */
    private fun onPaymentCarouselLoaded(
            dataSize: Int,
            it: PaymentCarouselBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showPaymentCarouselCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadPaymentCarouselCard, tagged PAYMENT_CAROUSEL_CARDS.
     */
    private fun onPaymentCarouselError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.PAYMENT_CAROUSEL_CARDS.type
        )
    }

    /**
     * Renders ACTION_CAROUSEL data with showActionCarouselCard.
     */
    private fun onActionCarouselLoaded(
            dataSize: Int,
            it: ActionCarouselBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showActionCarouselCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Renders the fetchOnboardingProcess result with showOnboardingCard.
     */
    private fun onOnboardingLoaded(
            dataSize: Int,
            it: OnboardingProcessModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showOnboardingCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadActionCarouselCard, tagged ACTION_CAROUSEL.
     */
    private fun onActionCarouselError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.ACTION_CAROUSEL.type
        )
    }

    /**
     * Failure path of loadOnboardingProgressCard. The tag uses the ONBOARDING_PROGESS entry that
     * handleCardResult compares against.
     */
    private fun onOnboardingProgressError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.ONBOARDING_PROGESS.type
        )
    }

    /**
     * Renders the loadBannerCarouselCard result with showContentCarouselCard. No other loader here
     * routes to this handler.
     */
    private fun onContentCarouselLoaded(
            dataSize: Int,
            it: ContentCarouselBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showContentCarouselCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * The response is stored on the application instance before the integrity check starts, so
     * other code can read it once the check is under way. Null fields are passed to the check as
     * empty strings.
     */
    private fun onSafetyNetLoaded(response: SafetyNetBaseResponseModel) {
        // The attachment check comes before the store, so a response that arrives after the view
        // is gone leaves the application state untouched.
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val data: SafetyNetResponse? = response.getData()
        // A response without data changes nothing: the stored value is left as it was and no check
        // runs.
        if (data != null) {
            // This overwrites any earlier value, so after several loads only the latest data
            // remains on the application instance.
            CoachingApplication.getInstance().safetyNetResponse = data
            SafetyNetHelper.checkForDeviceIntegrity(
                    dataManager,
                    data.getApiKey() ?: "",
                    data.getNonce() ?: ""
            )
        }
    }

    private fun onBannerCarouselError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.BANNER_CAROUSEL.type
        )
    }

    // Failures of the safety-net card are not reported to the view.
    private fun onSafetyNetError(error: Throwable?) {
        if (isViewAttached()) {
        }
    }

    /**
     * Cards are null when data or withAuth is missing. The view receives that null and decides how
     * to show it.
     */
    private fun onFetchCardsLoaded(fetchCardsResponseModel: FetchCardsResponseModel) {
        // Unlike the card handlers, this returns early. hideProgress then closes the indicator
        // that loadHomeCards opened.
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val data: CardWithAuth? = fetchCardsResponseModel.data
        // Example: data present but withAuth null gives showHomeFeed(null), the same call as a
        // response with no data at all.
        mvpView.showHomeFeed(data?.withAuth?.cards)

    }

    /**
     * SHARE responses render with showShareCardPreview, unlike the other share-card variants.
     */
    private fun onShareLoaded(dataSize: Int, it: ShareCardBaseResponseModel) {
        // Renders SHARE data with showShareCardPreview.
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showShareCardPreview(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * There is no per-slot showError here, because the home list has no slot. The retry bundle
     * carries only the query under FETCH_HOME_QUERY.
     */
    private fun onFetchHomeCardsError(query: String, error: Throwable) {
        // With no slot to mark, a detached view means this handler does nothing at all.
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        // Only the query is stored, because loadHomeCards takes no cache key or slot.
        bundle.putString(FETCH_HOME_QUERY, query)
        // FETCH_HOME_CARDS_API sends the retry to the first branch of handleCardResult, which
        // reads the query back under FETCH_HOME_QUERY.
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                FETCH_HOME_CARDS_API
        )
    }


    /**
     * The Throwable is nullable here, unlike the other handlers. A null error passes null to
     * onErrorMessage through the safe cast.
     */
    private fun onShareError(dataSize: Int, query: String?, cacheKey: String?, error: Throwable?) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException, bundle, AppHelper.CarouselType.SHARE.type
        )
    }

    /**
     * Renders the _1 variant with showCarouselWithTextCard, the same view method the _3 handler
     * uses.
     */
    private fun onCarouselCardsWithText1Loaded(
            dataSize: Int,
            it: CarouselCardsWithTextBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showCarouselWithTextCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Renders STAGGERED_TEXT data with showStaggeredTextCard.
     */
    private fun onStaggeredTextLoaded(dataSize: Int, it: StaggeredTextBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showStaggeredTextCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadCarouselCardsWithTextOne, tagged CAROUSEL_CARDS_WITH_TEXT_1.
     */
    private fun onCarouselCardsWithText1Error(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_1.type
        )
    }

    /**
     * Failure path of loadStaggeredTextCard, tagged STAGGERED_TEXT.
     */
    private fun onStaggeredTextError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.STAGGERED_TEXT.type
        )
    }

    /**
     * Its body matches the _1 handler line for line. It exists so each variant can be changed on
     * its own.
     */
    private fun onCarouselCardsWithText3Loaded(
            dataSize: Int,
            it: CarouselCardsWithTextBaseResponseModel
    ) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showCarouselWithTextCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Renders STATS data with showStatsCard.
     */
    private fun onStatsCardLoaded(dataSize: Int, it: StatsCardBaseResponseModel) {
        if (isViewAttached()) {
            mvpView.hideProgress()
            it.data?.apply {
                mvpView.showStatsCard(this, dataSize, it.newPosition)
            }
                    ?: run {
                        mvpView.showError(dataSize)
                    }
        }
    }

    /**
     * Failure path of loadCarouselCardsWithTextThree. The _3 tag is what keeps a retry on the _3
     * loader rather than the _1 one.
     */
    private fun onCarouselCardsWithText3Error(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.CAROUSEL_CARDS_WITH_TEXT_3.type
        )
    }

    /**
     * Failure path of loadStatsCard, tagged STATS.
     */
    private fun onStatsCardError(
            dataSize: Int,
            query: String?,
            cacheKey: String?,
            error: Throwable
    ) {
        mvpView.showError(dataSize)
        if (!isViewAttached()) return
        mvpView.hideProgress()
        val bundle = Bundle()
        bundle.putString("QUERY", query)
        bundle.putString("CACHE_KEY", cacheKey)
        bundle.putInt("POSITION", dataSize)
        onErrorMessage(
                error as? RetrofitException,
                bundle,
                AppHelper.CarouselType.STATS.type
        )
    }

    /**
     * This builds the request body {"query": <query>, "variables": {"token": ..., "studentId":
     * ...}}. A null query becomes a JSON null for "query".
     */
    fun buildSearchRequest(query: String?): JsonObject {
        // The local name notwithstanding, this object is the whole request body. The auth block is
        // nested inside it under the "variables" key.
        val variables = JsonObject()
        variables.addProperty("query", query)
        // Printed before the auth block is attached, so this output shows only the "query"
        // property.
        println(" --  11 query getting hit $variables")
        // buildAuthParams runs for each request, so the token and studentId reflect dataManager's
        // values at the moment of the call.
        variables.add("variables", buildAuthParams())
        println(" --  11 final query getting hit $query")
        return variables
    }

    /**
     * The token is always included. studentId is added as a string only when shouldSendStudentId()
     * is true, so the server must accept the field being absent.
     */
    fun buildAuthParams(): JsonObject {
        val variables = JsonObject()
        // The token value is read from dataManager.storedSecret on every call and is not cached in
        // this class.
        variables.addProperty("token", dataManager.storedSecret)
        // savedCount is sent as its toString() text, so a value of 7 goes out as the JSON string
        // "7", not as a number.
        if (shouldSendStudentId()) variables.addProperty("studentId", dataManager.savedCount.toString())
        return variables
    }

    /**
     * True only when storedVersionCode equals PARENT.value. Any other value, including one outside
     * UserRole, leaves studentId out.
     */
    private fun shouldSendStudentId(): Boolean =
            dataManager.storedVersionCode == AppHelper.UserRole.PARENT.value

    /**
     * A read-only alias for the inherited schedulerProvider, evaluated through this getter on each
     * access.
     */
    private val computationThread: SchedulerProvider
        get() = schedulerProvider

    /**
     * Forwards to io(). The loaders pass the result to subscribeOn, so the fetch runs on that
     * scheduler.
     */
    private fun SchedulerProvider.ioThread() = io()

    /**
     * Forwards to ui(). The loaders pass the result to observeOn, so every success and error
     * handler runs on that scheduler.
     */
    private fun SchedulerProvider.uiThread() = ui()
}
