/*
 * Base RecyclerView holder for home-feed cards. The constructor looks up one fixed set of view ids
 * in the item view, so every card layout shares the same optional references. Subclasses fill
 * those references from a HomeFeedModel in bindCard. Helper methods build layout managers for
 * nested lists and show or hide the page dots, the title and the "view all" link. A click on "view
 * all" sends the CTA's deeplink to DeeplinkRouter using the holder's context.
 */
package app.homefeed.presenter

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.cards.HomeFeedModel
import app.ui.custom.HeightWrappingViewPager
import co.thanos.ykzsw.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

abstract class DynamicCardViewHolder(
    itemView: View,
    val viewType: Int,
    val mContext: Context,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every view reference is nullable because findViewById returns null when the inflated layout
     * has no view with that id. A field is therefore set only for card layouts that contain that
     * view, so always reach it through safe calls.
     */
    var emblemText: AppCompatTextView? = null
    var subheading: AppCompatTextView? = null
    var headingOne: AppCompatTextView? = null
    var heading: AppCompatTextView? = null
    var description: TextView? = null
    var ctaButton: TextView? = null
    var ctaIcon: AppCompatImageView? = null
    var image: ImageView? = null
    var backgroundImage: ImageView? = null
    var emblemIcon: ImageView? = null
    var feedbackInput: EditText? = null
    var submitFeedback: TextView? = null
    var emblemOneIcon: ImageView? = null
    var emblemOneText: AppCompatTextView? = null
    var emblemTwoText: AppCompatTextView? = null
    var emblemTwoIcon: ImageView? = null
    var ratingBar: AppCompatRatingBar? = null
    var ctaLayout: LinearLayoutCompat? = null
    var viewPager: ViewPager? = null
    var mediaImage: ImageView? = null
    var leftArrow: ImageView? = null
    var videoIcon: ImageView? = null
    var headingIcon: ImageView? = null
    var rightArrow: ImageView? = null
    var backgroundImageView: ImageView? = null
    var facultyNotAddedText: TextView? = null
    var title: TextView? = null
    /**
     * Starts at the value of AppHelper.Tristate.INVALID, and nothing in this class changes it.
     */
    var status: Int = AppHelper.Tristate.INVALID.value
    var dotsLayout: TabLayout? = null
    var viewAll: TextView? = null
    var contentView: View? = null
    var shimmerContainer: ShimmerFrameLayout? = null
    var recycler: RecyclerView? = null
    var adjustableViewPager: HeightWrappingViewPager? = null
    /**
     * Read-only alias of mContext, the context passed in at construction rather than one taken
     * from itemView.
     */
    val context: Context
        get() = mContext

    /**
     * Runs once per holder, so every lookup happens when the holder is created rather than on each
     * bind. An id missing from the layout leaves its field null.
     */
    init {
        emblemOneText = itemView.findViewById(R.id.emblemOneText)
        emblemTwoText = itemView.findViewById(R.id.emblemTwoText)
        subheading = itemView.findViewById(R.id.tv_subheading)
        emblemText = itemView.findViewById(R.id.tv_emblem)
        image = itemView.findViewById(R.id.image)
        backgroundImage = itemView.findViewById(R.id.bgimage)
        emblemOneIcon = itemView.findViewById(R.id.emblemOneIcon)
        emblemTwoIcon = itemView.findViewById(R.id.emblemTwoIcon)
        heading = itemView.findViewById(R.id.tv_heading)
        headingOne = itemView.findViewById(R.id.tv_heading_one)
        headingIcon = itemView.findViewById(R.id.ivHeadingIcon)
        viewPager = itemView.findViewById(R.id.viewPager)
        mediaImage = itemView.findViewById(R.id.img_media)
        videoIcon = itemView.findViewById(R.id.videoIcon)
        feedbackInput = itemView.findViewById(R.id.edit_feedback_input)
        submitFeedback = itemView.findViewById(R.id.tv_submit_feedback)
        ctaButton = itemView.findViewById(R.id.cta)
        ctaIcon = itemView.findViewById(R.id.iv_cta)
        ctaLayout = itemView.findViewById(R.id.ll_cta)
        backgroundImageView = itemView.findViewById(R.id.img_background)
        contentView = itemView.findViewById(R.id.content)
        shimmerContainer = itemView.findViewById(R.id.shimmer_view_container)
        recycler = itemView.findViewById(R.id.recyclerView)
        adjustableViewPager = itemView.findViewById(R.id.adjustable_view_pager)
        dotsLayout = itemView.findViewById(R.id.dotsLayout)
        title = itemView.findViewById(R.id.title)
        viewAll = itemView.findViewById(R.id.viewAll)
        description = itemView.findViewById(R.id.description)
        emblemIcon = itemView.findViewById(R.id.img_emblem_icon)
        leftArrow = itemView.findViewById(R.id.tv_left_arrow)
        rightArrow = itemView.findViewById(R.id.tv_right_arrow)
        facultyNotAddedText = itemView.findViewById(R.id.faculty_not_added_tv)
    }

    /**
     * Subclasses fill the fields found in init from the given card model; nothing in this class
     * calls it.
     */
    abstract fun bindCard(cardModel: HomeFeedModel)


    /**
     * A plain LinearLayoutManager switched to horizontal, for a nested list that scrolls sideways
     * inside the card.
     */
    fun createHorizontalLayoutManager(mContext: Context): LinearLayoutManager {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        return layoutManager
    }

    fun createVerticalLayoutManager(mContext: Context): LinearLayoutManager {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        return layoutManager
    }
    /**
     * Builds a vertical staggered grid with spanCount columns; for example, 3 gives three columns
     * of items whose heights can differ.
     */
    fun createStaggeredLayoutManager(mContext: Context, spanCount: Int): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }
    /**
     * With horizontal orientation, the span count of 2 means two rows that scroll sideways, not
     * two columns.
     */
    fun createDefaultGridManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.HORIZONTAL
        )
    }

    /**
     * A count of 0 or 1 hides the indicator with GONE so it takes no space, and a count of 2 or
     * more shows it.
     */
    fun setDotsVisibility(dotsCount: Int) {
        if (dotsCount > 1) {
            dotsLayout?.visibility = View.VISIBLE
        } else {
            dotsLayout?.visibility = View.GONE
        }

    }

    /**
     * Null or empty text removes the title entirely. Text made only of spaces is not empty, so it
     * is still shown.
     */
    fun setTitleText(text: String?) {
        if (text.isNullOrEmpty()) {
            title?.visibility = View.GONE

        } else {
            title?.text = text
            title?.visibility = View.VISIBLE
        }
    }

    /**
     * A non-null CTA shows the link with its text and a click handler, and null hides the link
     * with GONE.
     */
    fun bindViewAll(ctaModel: CTAModel?) {
        if(ctaModel != null){
            viewAll?.text = ctaModel.text
            viewAll?.visibility =View.VISIBLE
            // Setting the listener on every bind replaces the previous card's listener, so a
            // recycled holder opens the current card's deeplink.
            viewAll?.setOnClickListener {
                openCtaDeeplink(ctaModel, this, it)
            }
        }else
            viewAll?.visibility =View.GONE
    }

    companion object {
        /**
         * Routes the CTA's deeplink with the holder's context. A CTA without a deeplink makes the
         * click do nothing.
         */
        protected fun openCtaDeeplink(model: CTAModel, holder: DynamicCardViewHolder, v: View?) {
            model.deeplink?.let { DeeplinkRouter.handleDeeplink(holder.mContext, it, null) }
        }
    }

}
