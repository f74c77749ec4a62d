/*
 * Adapter for the home feed list. Each HomeFeedModel in cards maps to an int view type through
 * CarouselType, and onCreateViewHolder inflates one layout and holder per type. onBindViewHolder
 * picks among the error, loading and content states before calling the holder's bindCard. Several
 * holders receive the shared cards list or callbacks into this adapter that replace a card's data
 * in place and ask the HomeFeedView to redraw that position. itemState is copied into every holder
 * on bind.
 */
package app.homefeed.presenter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper.CarouselType
import app.chat.enums.AppHelper.CarouselType.*
import app.chat.enums.AppHelper.Tristate
import app.chat.enums.ViewUtils
import app.homefeed.holder.ActionCarouselHolder
import app.homefeed.holder.CarouselCardNewHolder
import app.homefeed.holder.CarouselCardsWithTextHolder
import app.homefeed.holder.CarouselEventsHolder
import app.homefeed.holder.CarouselFeaturedHolder
import app.homefeed.holder.CarouselViewHolder
import app.homefeed.holder.BannerCarouselHolder
import app.homefeed.holder.ContentCarouselHolder
import app.homefeed.holder.ContinueLearningHolder
import app.homefeed.holder.CourseFeedbackViewHolder
import app.homefeed.holder.EmblemViewHolder
import app.homefeed.holder.EmptyCardHolder
import app.homefeed.holder.EmptyResourceHolder
import app.homefeed.holder.EzCredCardHolder
import app.homefeed.holder.CourseListingHolder
import app.homefeed.holder.FeedbackOptionsViewHolder
import app.homefeed.holder.FeedbackRatingViewHolder
import app.homefeed.holder.FeedbackTextViewHolder
import app.homefeed.holder.FixedCardViewHolder
import app.homefeed.holder.FocusContentViewHolder
import app.homefeed.holder.GamesViewHolder
import app.homefeed.holder.InfoViewHolder
import app.homefeed.holder.InlineVideoViewHolder
import app.homefeed.holder.KycVideosHolder
import app.homefeed.holder.LiveClassesHolder
import app.homefeed.holder.ListingHolder
import app.homefeed.holder.OnboardingHolder
import app.homefeed.holder.PagedCardsHolder
import app.homefeed.holder.PaymentCarouselHolder
import app.homefeed.holder.ResponseCarouselHolder
import app.homefeed.holder.ShareCardHolder
import app.homefeed.holder.ShareCardViewHolder
import app.homefeed.holder.ShareEmblemHolder
import app.homefeed.holder.StaggeredTextHolder
import app.homefeed.holder.StatsCardHolder
import app.homefeed.holder.StatsTilesCardHolder
import app.homefeed.holder.TextListCardHolder
import app.homefeed.holder.UpcomingLiveClassesHolder
import app.homefeed.holder.WebViewCardHolder
import app.ui.jwplayer.JWPlayerListener
import app.data.model.homefeed.Feedback.FeedbackModel
import app.data.model.homefeed.cards.DynamicCardData
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.coursefeedback.CourseFeedbackModel
import app.data.model.homefeed.webview.WebViewModel
import co.thanos.ykzsw.R
import java.util.ArrayList

/**
 * cards is kept by reference, so the caller, this adapter and the holders given the list all see
 * one list. The window is handed to each inline video player listener.
 */
class HomeFeedAdapter(val context: Context, val cards: ArrayList<HomeFeedModel>,
                          private val window: Window?) : RecyclerView.Adapter<DynamicCardViewHolder>() {

    /**
     * Stays null until setHomeFeedView is called. Holders built before that get null, because
     * LiveClassesHolder and FeedbackTextViewHolder receive this value once, at creation. So it
     * should be set before the first layout.
     */
    private var cardsView: HomeFeedView?=null
    /**
     * Copied into each holder's status on every bind; holds Tristate.INVALID's value until a
     * caller assigns it.
     */
    var itemState: Int = Tristate.INVALID.value

    /**
     * The count follows cards directly, so a caller that changes the list must notify the adapter.
     */
    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * The card's type name becomes the int view type, and onCreateViewHolder turns it back with
     * CarouselType.getInstance, so the two lookups must agree or the card falls into the
     * empty-card branch.
     */
    override fun getItemViewType(position: Int): Int {
        val coursesData = cards[position]
        return CarouselType.valueOfType(coursesData.type?.name)
    }

    override fun onBindViewHolder(holder: DynamicCardViewHolder, position: Int) {
        holder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"))
        val card = cards[position]
        holder.status=itemState

        // The hint text is hidden on every bind, so only the error branch below can show it and a
        // recycled holder never keeps it from an earlier card.
        holder.facultyNotAddedText?.visibility=View.GONE

        // hasError is nullable, and only true takes this branch; null counts as no error. An error
        // card hides both shimmer and content and returns without bindCard.
        if (card.hasError==true) {
            holder.shimmerContainer?.visibility = View.GONE

            holder.contentView?.visibility = View.GONE

            // The co-owner courses card shows a hint text instead of its content on error
            if(holder is CourseListingHolder){
                // A null cacheKey does not match; any letter case of the key does.
                if(card.cacheKey.equals("coowner_my_courses",ignoreCase = true)){
                    holder.facultyNotAddedText?.visibility=View.VISIBLE
                }
            }

            return
        }else if(card.isLoading) {
            holder.shimmerContainer?.visibility = View.VISIBLE
            holder.contentView?.visibility = View.GONE
            holder.shimmerContainer?.setPadding(0, (ViewUtils.dpToPx(8f)).toInt(), 0,
                    ViewUtils.dpToPx(8f).toInt())
            holder.shimmerContainer?.startShimmer()
            // Runs on every bind of a loading card; it is skipped until setHomeFeedView has been
            // called.
            cardsView?.refreshItem(position)
        }else{
            // The shimmer is stopped as well as hidden, so a holder that was loading does not keep
            // animating while hidden.
            holder.shimmerContainer?.stopShimmer()
            holder.shimmerContainer?.visibility = View.GONE
            holder.contentView?.visibility = View.VISIBLE
        }
        // Reached for loading and content cards alike, since the error branch has returned.
        holder.bindCard(card)
    }

    /**
     * Each branch inflates one card type's layout without attaching it to parent, since
     * RecyclerView attaches the view itself, and builds that type's holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCardViewHolder {
        var view: View? = null
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: DynamicCardViewHolder

        // Any type without its own branch here falls into else, even if CarouselType defines it.
        when (CarouselType.getInstance(viewType)) {
            CAROUSEL_EVENTS -> {
                view = inflater.inflate(R.layout.upcoming_events_cards, parent, false)
                viewHolder=CarouselEventsHolder(view, viewType, context)
            }
            SHARE -> {
                view = inflater.inflate(R.layout.share_app_cards, parent, false)
                // Holders given cards share the adapter's list itself, not a copy.
                viewHolder=ShareEmblemHolder(view, viewType, context,cards)
            }
            COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG -> {
                view = inflater.inflate(R.layout.content_carousel_image_description, parent, false)
                viewHolder=CarouselFeaturedHolder(view, viewType, context)
            }
            COURSE_IMAGE_CAROUSEL_NEW -> {
                view = inflater.inflate(R.layout.content_carousel_image_description, parent, false)
                viewHolder=CarouselCardNewHolder(view, viewType, context)
            }
            IMAGE_CAROUSEL_TITLE_TAG -> {
                view = inflater.inflate(R.layout.content_carousel_title_tag, parent, false)
                viewHolder=CarouselViewHolder(view, viewType, context)
            }
            SHARE_APP_NEW -> {
                view = inflater.inflate(R.layout.share_app_cards_new, parent, false)
                viewHolder=ShareCardHolder(view, viewType, context, cards)
            }
            CAROUSEL_CARDS_WITH_TEXT_1 -> {
                view = inflater.inflate(R.layout.carousel_text_1, parent, false)
                viewHolder=CarouselCardsWithTextHolder(view, viewType, context)
            }
            ONBOARDING_PROGESS -> {
                view = inflater.inflate(R.layout.progress_cards, parent, false)
                viewHolder=OnboardingHolder(view, viewType, context, cards)
            }
            TEXT_LIST -> {
                view = inflater.inflate(R.layout.text_list, parent, false)
                viewHolder=TextListCardHolder(view, viewType, context)
            }
            CAROUSEL_CARDS_WITH_TEXT_2 -> {
                view = inflater.inflate(R.layout.carousel_text_2, parent, false)
                viewHolder=PagedCardsHolder(view, viewType, context)
            }
            CAROUSEL_CARDS_WITH_TEXT_3 -> {
                view = inflater.inflate(R.layout.carousel_text_3, parent, false)
                viewHolder=ResponseCarouselHolder(view, viewType, context)
            }
            INFO_2 -> {
                view = inflater.inflate(R.layout.info_two_layout, parent, false)
                viewHolder=EmblemViewHolder(view, viewType, context,cards)
            }
            INFO_1 -> {
                view = inflater.inflate(R.layout.info_one_layout, parent, false)
                viewHolder=InfoViewHolder(view, viewType, context, cards)
            }
            LIVE -> {
                view = inflater.inflate(R.layout.item_live_classes_container, parent, false)
                viewHolder=LiveClassesHolder(view, viewType, context,cardsView)
            }
            JW_INLINE_LIST -> {
                view = inflater.inflate(R.layout.content_carousel_inline_jw, parent, false)
                // Each inline video holder gets its own JWPlayerListener, built from the window
                // passed to the adapter, which may be null.
                val jw = JWPlayerListener(window)
                viewHolder=InlineVideoViewHolder(view, viewType, context,jw)
            }
            SIMPLE_CTA_HEADING -> {
                view = inflater.inflate(R.layout.kyc_change_card, parent, false)
                viewHolder=ShareCardViewHolder(view, viewType, context, cards)
            }
            GAMES_LISTING -> {
                view = inflater.inflate(R.layout.games_cards, parent, false)
                viewHolder=GamesViewHolder(view, viewType, context, cards)
            }
            ACTION_CAROUSEL -> {
                view = inflater.inflate(R.layout.major_actions_cards, parent, false)
                viewHolder=ActionCarouselHolder(view, viewType, context)
            }
            COURSE_LISTING_FILTER_SORT_1 -> {
                view = inflater.inflate(R.layout.carousel_featured_cards, parent, false)
                viewHolder=CourseListingHolder(view, viewType, context)
            }
            PAYMENT_CAROUSEL_CARDS -> {
                view = inflater.inflate(R.layout.payment_cards, parent, false)
                viewHolder=PaymentCarouselHolder(view, viewType, context, cards)
            }
            BANNER_CAROUSEL -> {
                view = inflater.inflate(R.layout.advertisement_cards, parent, false)
                viewHolder=BannerCarouselHolder(view, viewType, context)
            }
            EMPTY_RESOURCE -> {
                view = inflater.inflate(R.layout.empty_card, parent, false)
                viewHolder=EmptyResourceHolder(view, viewType, context)
            }
            UPCOMING_LIVE_CLASSES -> {
                view = inflater.inflate(R.layout.item_home_upcoming_live_classes_container, parent, false)
                viewHolder=UpcomingLiveClassesHolder(view, viewType, context)
            }
            LISTING_VIDEOS -> {
                view = inflater.inflate(R.layout.kyc_video_cards, parent, false)
                viewHolder=KycVideosHolder(view, viewType, context, cards)
            }
            CONTENT_CAROUSEL -> {
                view = inflater.inflate(R.layout.content_carousel_cards, parent, false)
                viewHolder=ContentCarouselHolder(view, viewType, context)
            }
            CONTINUE -> {
                view = inflater.inflate(R.layout.continue_learning_cards, parent, false)
                viewHolder=ContinueLearningHolder(view, viewType, context)
            }
            LISTING_WITHOUT_FILTER_SORT -> {
                view = inflater.inflate(R.layout.enquiries_cards, parent, false)
                viewHolder=ListingHolder(view, viewType, context, cards)
            }
            EZ_CREDIT -> {
                view = inflater.inflate(R.layout.layout_ez_cred_card, parent, false)
                viewHolder=EzCredCardHolder(view, viewType, context, cards)
            }
            FEEDBACK_STAR -> {
                view = inflater.inflate(R.layout.feedback_starrating_cards, parent, false)
                // Feedback holders call back into updateFeedbackModel, so their answers are
                // written into cards and a later bind of the same position reads them.
                viewHolder=FeedbackRatingViewHolder(view, viewType, context, ::updateFeedbackModel, cards)
            }
            FEEDBACK_OPTIONS -> {
                view = inflater.inflate(R.layout.feedback_options_cards, parent, false)
                viewHolder=FeedbackOptionsViewHolder(view, viewType, context, ::updateFeedbackModel, cards)
            }
            FEEDBACK_INPUT -> {
                view = inflater.inflate(R.layout.feedback_input_card, parent, false)
                viewHolder=FeedbackTextViewHolder(view, viewType, context,cardsView, ::updateFeedbackModel)
            }
            STATS -> {
                view = inflater.inflate(R.layout.stat_cards, parent, false)
                viewHolder=StatsCardHolder(view, viewType, context)
            }
            FIXED -> {
                view = inflater.inflate(R.layout.subscription_end_card, parent, false)
                viewHolder=FixedCardViewHolder(view, viewType, context)
            }
            FEEDBACK_CONTENT_RATING -> {
                view = inflater.inflate(R.layout.feedback_content_rating_cards, parent, false)
                viewHolder=CourseFeedbackViewHolder(view, viewType, context, cards, ::updateCourseFeedbackModel)
            }
            STATS_TILES_CARD -> {
                view = inflater.inflate(R.layout.stats_tiles_cards, parent, false)
                viewHolder=StatsTilesCardHolder(view, viewType, context)
            }
            FOCUS_CONTENT -> {
                view = inflater.inflate(R.layout.focus_content_card, parent, false)
                viewHolder=FocusContentViewHolder(view, viewType, context, cards)
            }
            WEB_VIEW -> {
                view = inflater.inflate(R.layout.card_web_view, parent, false)
                // The web view card reports a height back through updateWebViewHeight, which
                // stores it in the card's model.
                viewHolder=WebViewCardHolder(view, viewType, context, ::updateWebViewHeight)
            }
            STAGGERED_TEXT -> {
                view = inflater.inflate(R.layout.staggered_cards, parent, false)
                viewHolder=StaggeredTextHolder(view, viewType, context,cards)
            }
            else -> {
                // Unknown types inflate an empty card, and its holder gets -1 instead of the
                // requested view type.
                view = inflater.inflate(R.layout.none_card, parent, false)
                viewHolder=EmptyCardHolder(view, -1, context)
            }
        }
        return viewHolder
    }

    /**
     * Only assigns the reference; holders created earlier keep whatever view they were given.
     */
    fun setHomeFeedView(homeFeedView: HomeFeedView) {
        cardsView = homeFeedView
    }

    /**
     * Replaces the card's data with a new DynamicCardData wrapping the feedback. The position must
     * be inside cards or the list access throws. The redraw request is skipped until
     * setHomeFeedView has been called.
     */
    private fun updateCourseFeedbackModel(position: Int, feedback: CourseFeedbackModel) {
        cards[position].data = DynamicCardData(feedback)
        cardsView?.notifyItemChanged(position)
    }

    /**
     * Same steps as updateCourseFeedbackModel, for the star, options and text feedback cards.
     */
    private fun updateFeedbackModel(position: Int, feedback: FeedbackModel) {
        cards[position].data = DynamicCardData(feedback)
        cardsView?.notifyItemChanged(position)
    }
/**
 * Example: height 480 at position 3 sets cards[3]'s WebViewModel height to 480, rewraps it and
 * asks the view to redraw item 3. When that card's data holds no model, the card's data becomes a
 * wrapper around null.
 */
private fun updateWebViewHeight(position: Int,height:Int) {
        val webViewData = cards[position].data?.data as WebViewModel?
        webViewData?.height=height
        cards[position].data = DynamicCardData(webViewData)
        cardsView?.notifyItemChanged(position)
    }
}
