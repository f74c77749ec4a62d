package app.wellenia.presenter

import app.ui.base.MvpView
import app.data.model.wellenia.ActionCarousel.ActionCarouselModel
import app.data.model.wellenia.CardResponseModel
import app.data.model.wellenia.CarouselCardsWithText.CarouselCardsWithTextModel
import app.data.model.wellenia.CarouselEvents.CarouselEventsModel
import app.data.model.wellenia.CarouselFeaturedCard.CarouselFeaturedCardModel
import app.data.model.wellenia.ContentCarousel.ContentCarouselModel
import app.data.model.wellenia.Continue.ContinueLearningModel
import app.data.model.wellenia.AlsaLioCard.AlsaLioCardModel
import app.data.model.wellenia.Feedback.FeedbackModel
import app.data.model.wellenia.Fixed.FixedModel
import app.data.model.wellenia.FocusContent.FocusContentModel
import app.data.model.wellenia.Info.InfoTwoModel
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterModel
import app.data.model.wellenia.PaymentCarousel.PaymentCarouselCardModel
import app.data.model.wellenia.ShareCard.ShareCardModel
import app.data.model.wellenia.StaggeredText.StaggeredTextModel
import app.data.model.wellenia.StatsCard.StatsCardModel
import app.data.model.wellenia.TextList.TextListModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.data.model.wellenia.carouselFeaturedNew.CarouselCardNew
import app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import app.data.model.wellenia.ezcred.EzCredCardModel
import app.data.model.wellenia.gamesListing.GamesModel
import app.data.model.wellenia.inlineVideo.InlineVideoModel
import app.data.model.wellenia.kycVideos.KycVideoModel
import app.data.model.wellenia.liveClasses.LiveClassesModel
import app.data.model.wellenia.liveClasses.LiveClassesModelNew
import app.data.model.wellenia.onboarding.OnboardingModel
import app.data.model.wellenia.statsTilesCards.StatsTilesData
import app.data.model.wellenia.webview.WebViewModel
import java.util.ArrayList

/**
 * View contract for a list of dynamic cards. Each show method hands over one card's model together
 * with its position in the list, so only that item needs updating.
 */
interface WelleNiaView : MvpView {

    /**
     * Supplies the whole card list. The per-card methods below then fill individual positions.
     */
    fun showWelleNia(welleNia: ArrayList<WelleNiaModel>?)
    /**
     * The result code is nullable throughout this interface, so implementations must handle a
     * missing code.
     */
    fun showFeedbackCard(feedback : FeedbackModel, pos: Int, resultCode: Int?)
    fun showWebViewCard(webview: WebViewModel,pos: Int,resultCode: Int?)
    fun showContinueLearningCard(continueCard : ContinueLearningModel,pos: Int,resultCode: Int?)
    fun showListingCard(listing : ListingWithoutFilterModel,pos: Int,resultCode: Int?)
    fun showLiveClassesNewCard(liveCard : LiveClassesModelNew, pos: Int,resultCode: Int?)
    fun showCarouselWithTextCard(carousalCard : CarouselCardsWithTextModel, pos: Int, resultCode: Int?)
    fun showLiveClassesCard(liveCard : LiveClassesModel,pos: Int,resultCode: Int?)
    fun showTextListCard(textList : TextListModel,pos: Int,resultCode: Int?)
    /**
     * The result code defaults to null, so callers can report a failure by position alone.
     */
    fun onFetchingFailed(pos: Int, resultCode: Int? = null)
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
     * Takes the same model type as showShareCard and showShareCardCompact. The method called
     * decides how the card is presented.
     */
    fun showShareCardPreview(shareCard : ShareCardModel, pos: Int, resultCode: Int?)
    /**
     * Asks the view to redraw a single position. Compare notifyItemChanged below, which also takes
     * only a position.
     */
    fun refreshItem(pos: Int)
    fun showGamesCard(gameCard: GamesModel, pos: Int,resultCode: Int?)
    fun showInlineVideoCard(inlineVideo:InlineVideoModel, pos: Int,resultCode: Int?)
    fun showInfoCard(infoCard: InfoTwoModel, pos: Int,resultCode: Int?)
    fun showFixedCard(fixedCard: FixedModel, pos: Int,resultCode: Int?)
    fun showFocusContentCard(focusContentCard: FocusContentModel, pos: Int,resultCode: Int?)
    fun showShareCardCompact(shareCardCompact: ShareCardModel, pos: Int,resultCode: Int?)
    fun notifyItemChanged(pos: Int)
    fun showStaggeredTextCard(staggeredText: StaggeredTextModel, pos: Int,resultCode: Int?)
    fun showContentCarouselCard(contentCard: ContentCarouselModel, pos: Int,resultCode: Int?)
    fun showOnboardingCard(onboardingCard: OnboardingModel, pos: Int,resultCode: Int?)
    fun showActionCarouselCard(actionCard: ActionCarouselModel, pos: Int,resultCode: Int?)
    fun showFeaturedCarouselCard(featuredCarouselCard: CarouselFeaturedCardModel, pos: Int, resultCode: Int?)
    fun showKycVideoCard(kycCard: KycVideoModel, pos: Int, resultCode: Int?)
    fun showAlsaLioCard(alsaLioCard: AlsaLioCardModel, pos: Int, resultCode: Int?)
}
