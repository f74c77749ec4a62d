/*
 * Declares the presenter contract that the home feed fragment drives. One call fetches the tab's
 * card list, and one call per card type fetches a single card's content by query and cache key.
 * The fragment calls onAttach after injection, before any load, and onDetach when its view is
 * destroyed.
 */
package app.homefeed.presenter

import android.os.Bundle
import app.ui.base.MvpPresenter

/**
 * Presenter contract for card actions: the home list, each card's lazy load and the retry of a
 * failed one.
 */
interface CardActionMvpPresenter <V : HomeFeedView> : MvpPresenter<V> {
    /**
     * Position of the card this presenter acts on.
     */
    fun getPosition(): Int
    fun handleCardResult(b: Bundle?, type: String?)
    /**
     * In each per-card load, the fragment's refreshItem passes the card's list index as dataSize,
     * so a result can be written back to that same slot.
     */
    fun loadTextListCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadStaggeredTextCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadContinueCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadFixedCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadFocusContentCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadShareCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadAlsaLioCard(query: String?, dataSize: Int, cacheKey: String?)
    /**
     * The fragment sends all three feedback card types (star, options and input) through this
     * call.
     */
    fun loadFeedbackStarCard(query: String?, dataSize: Int, cacheKey: String?)
    /**
     * The fragment routes text carousel types 1 and 2 through this call.
     */
    fun loadCarouselCardsWithTextOne(query: String?, dataSize: Int, cacheKey: String?)
    fun loadCarouselCardsWithTextThree(query: String?, dataSize: Int, cacheKey: String?)
    fun loadEmptyResourceCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadPaymentCarouselCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadListingWithoutFilterCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadActionCarouselCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadOnboardingProgressCard(query: String?, dataSize: Int, cacheKey: String?)
    /**
     * Takes no index. The fragment calls it from showHomeFeed for the first safety net card, then
     * removes that card from the list.
     */
    fun loadSafetyNetCard(query: String?, cacheKey: String?)
    fun loadLiveClassesCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadCarouselFeaturedCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadCourseImageCarouselNewCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadWebViewCard(query: String?, dataSize: Int, cacheKey: String?)
    /**
     * The fragment also fetches content carousel cards through this call.
     */
    fun loadBannerCarouselCard(query: String?, dataSize: Int, cacheKey: String?)
    /**
     * The query is non-null here. The fragment calls this with its tab query when its view is
     * ready and on every refresh.
     */
    fun loadHomeCards(query: String)
    fun loadEzCredCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadCarouselEventsCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadStatsCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadStatsTilesCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadShareAppNewCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadListingVideosCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadGamesListingCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadInfoCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadUpcomingLiveClassesCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadSimpleCtaHeadingCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadInlineVideoCard(query: String?, dataSize: Int, cacheKey: String?)
    fun loadCourseFeedbackCard(query: String?, dataSize: Int, cacheKey: String?)
}
