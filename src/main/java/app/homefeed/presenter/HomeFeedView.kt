/*
 * Defines the callbacks a home feed presenter uses to drive its screen. One call hands over the
 * whole feed list. After that, a separate method for each card kind delivers that card's parsed
 * model, an int position and a nullable result code. Failures for a position go to
 * onFetchingFailed, and refreshItem and notifyItemChanged take a position alone, so the position
 * is the shared key between the feed list and every later card call. The interface extends
 * MvpView, so implementers also carry the base view contract.
 */
package app.homefeed.presenter

import app.ui.base.MvpView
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
import java.util.ArrayList

interface HomeFeedView : MvpView {

    /**
     * The list is nullable, so an implementation has to cope with null as well as with an empty
     * list before laying out any cards.
     */
    fun showHomeFeed(homeFeed: ArrayList<HomeFeedModel>?)
    /**
     * Each card method below follows this shape: the card's model, the position it belongs to, and
     * a result code that callers may pass as null.
     */
    fun showFeedbackCard(feedback : FeedbackModel, pos: Int, resultCode: Int?)
    fun showWebViewCard(webview: WebViewModel,pos: Int,resultCode: Int?)
    fun showContinueLearningCard(continueCard : ContinueLearningModel,pos: Int,resultCode: Int?)
    fun showListingCard(listing : ListingWithoutFilterModel,pos: Int,resultCode: Int?)
    /**
     * LiveClassesModelNew and LiveClassesModel have separate methods, so a presenter must route a
     * live classes card to the method that matches the model type it parsed.
     */
    fun showLiveClassesNewCard(liveCard : LiveClassesModelNew, pos: Int,resultCode: Int?)
    fun showCarouselWithTextCard(carousalCard : CarouselCardsWithTextModel, pos: Int, resultCode: Int?)
    fun showLiveClassesCard(liveCard : LiveClassesModel,pos: Int,resultCode: Int?)
    fun showTextListCard(textList : TextListModel,pos: Int,resultCode: Int?)
    /**
     * resultCode defaults to null, so a caller that only knows the position can report a failure
     * with one argument.
     */
    fun onFetchingFailed(pos: Int, resultCode: Int? = null)
    /**
     * showError forwards to onFetchingFailed with the default null result code. An implementation
     * that overrides onFetchingFailed therefore also changes what showError does, unless it
     * overrides showError as well.
     */
    fun showError(pos: Int) = onFetchingFailed(pos)
    fun showStatsTilesCard(statsTiles : StatsTilesData, pos: Int, resultCode: Int?)
    fun showCarouselEventsCard(carousalEventsCard : CarouselEventsModel, pos: Int, resultCode: Int?)
    fun showCarouselNewCard(carousalCard : CarouselCardNew, pos: Int, resultCode: Int?)
    fun showEzCredCard(ezCredCard : EzCredCardModel, pos: Int, resultCode: Int?)
    fun showCourseFeedbackCard(courseFeedbackCard : CourseFeedbackModel, pos: Int, resultCode: Int?)
    fun showShareCard(shareCard : ShareCardModel, pos : Int, resultCode: Int?)
    fun showCardResponse(cardResponse : CardResponseModel, pos: Int, resultCode: Int?)
    fun showStatsCard(statsCard : StatsCardModel, pos: Int, resultCode: Int?)
    fun showPaymentCarouselCard(paymentCarouselCard : PaymentCarouselCardModel, pos: Int, resultCode: Int?)
    /**
     * showShareCard, showShareCardPreview and showShareCardCompact all take a ShareCardModel, so
     * the method called, not the model type, decides how a share card is presented.
     */
    fun showShareCardPreview(shareCard : ShareCardModel, pos: Int, resultCode: Int?)
    /**
     * Takes only a position and no model, so the implementation must redraw from data it already
     * holds for that position.
     */
    fun refreshItem(pos: Int)
    fun showGamesCard(gameCard: GamesModel, pos: Int,resultCode: Int?)
    fun showInlineVideoCard(inlineVideo:InlineVideoModel, pos: Int,resultCode: Int?)
    fun showInfoCard(infoCard: InfoTwoModel, pos: Int,resultCode: Int?)
    fun showFixedCard(fixedCard: FixedModel, pos: Int,resultCode: Int?)
    fun showFocusContentCard(focusContentCard: FocusContentModel, pos: Int,resultCode: Int?)
    fun showShareCardCompact(shareCardCompact: ShareCardModel, pos: Int,resultCode: Int?)
    /**
     * Like refreshItem, this carries a position without a model, so the item must already be
     * present at that position in the feed.
     */
    fun notifyItemChanged(pos: Int)
    fun showStaggeredTextCard(staggeredText: StaggeredTextModel, pos: Int,resultCode: Int?)
    fun showContentCarouselCard(contentCard: ContentCarouselModel, pos: Int,resultCode: Int?)
    fun showOnboardingCard(onboardingCard: OnboardingModel, pos: Int,resultCode: Int?)
    fun showActionCarouselCard(actionCard: ActionCarouselModel, pos: Int,resultCode: Int?)
    fun showFeaturedCarouselCard(featuredCarouselCard: CarouselFeaturedCardModel, pos: Int, resultCode: Int?)
    fun showKycVideoCard(kycCard: KycVideoModel, pos: Int, resultCode: Int?)
    fun showAlsaLioCard(alsaLioCard: AlsaLioCardModel, pos: Int, resultCode: Int?)
}
