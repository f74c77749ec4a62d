/*
 * Supplies ViewPager pages for in-progress content, each with a heading, subheading, progress bar,
 * icon and thumbnail, and a tap opens the item's deeplink. instantiateItem inflates a page,
 * attaches it and returns that same view as the page key. isViewFromObject matches by identity
 * against that key, and destroyItem removes the view.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.ContentResponseModel
import co.thanos.ykzsw.R

class ContinueLearningPagerAdapter(
    private val context: Context,
    private val items: ArrayList<ContentResponseModel>?
) : PagerAdapter() {
    var pageTitle: String? = null

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int = items?.size ?: 0

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching to the root because the page is added explicitly below, and
        // adding it twice would fail.
        val layout = inflater.inflate(R.layout.item_continue_learning, collection, false) as ViewGroup
        val item = items?.get(position)
        // A null item still adds an empty page, with no text filled in and no click listener.
        item?.let {
            (layout.findViewById<View>(R.id.heading) as TextView).text = it.heading
            (layout.findViewById<View>(R.id.subHeading) as TextView).text = it.subHeading
            layout.findViewById<ProgressBar>(R.id.pb_view_progress).progress = it.progress
            ViewUtils.setImage(layout.findViewById<ImageView>(R.id.icon), it.icon)
            ViewUtils.loadImage(layout.findViewById<ImageView>(R.id.iv_thumbnail), it.imageUrl, null)
            // The listener captures this item, so a tap routes the deeplink that was bound when
            // the page was created.
            layout.setOnClickListener { _ ->
                it.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(context, deeplink, null)
                }
            }
        }
        collection.addView(layout)
        return layout
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
