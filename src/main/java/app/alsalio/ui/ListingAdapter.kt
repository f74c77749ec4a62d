/*
 * Shows enquiry cards built from listing items and opens an item's deeplink when its card is
 * tapped. Binding copies the heading, subheading, status and two footer headings into text views
 * and colours them through ViewUtils.setTextColor. Each of three icons is shown only when its URL
 * is non-empty. A click looks the item up again by the holder's current position and hands the
 * adapter's context and the deeplink to DeeplinkRouter.
 */
package app.alsalio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterItemModel
import co.thanos.ykzsw.R

class ListingAdapter(private val mContext: Context,
                     private val items: ArrayList<ListingWithoutFilterItemModel>?
)
    : RecyclerView.Adapter<ListingAdapter.ListingViewHolder>() {

    private var filter: String?  = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        // A null list gives a count of zero, so binding is never reached in that case. The safe
        // calls below also let a null item or footer produce null text instead of throwing.
        val item = items?.get(position)

        holder.headingView.text = item?.heading
        holder.subheadingView.text = item?.subHeading

        val footerItem = item?.footer
        holder.footerHeadingView.text = footerItem?.heading1
        holder.footerSubheadingView.text = footerItem?.heading2

        footerItem?.heading2?.length

        //set status
        holder.statusTextView.text = item?.status?.text
        ViewUtils.setTextColor(holder.statusTextView, item?.status?.color, "#F5A623")


        //set footer text colors
        ViewUtils.setTextColor(holder.footerHeadingView, footerItem?.headingColor1, "#B8E986")
        ViewUtils.setTextColor(holder.footerSubheadingView, footerItem?.headingColor2, "#009AE0")



        // Each icon sets its visibility in both branches because holders are reused. Otherwise a
        // view hidden for one row would stay hidden for the next, or stay visible with the
        // previous row's image. For example, a row whose headingIcon1 is an empty string gets
        // GONE.
        if (!footerItem?.headingIcon1.isNullOrEmpty()) {
            holder.footerHeadingIconView.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.footerHeadingIconView, footerItem?.headingIcon1, null)
        } else {
            holder.footerHeadingIconView.visibility = View.GONE
        }

        if (!item?.status?.url.isNullOrEmpty()) {
            holder.statusIconView.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.statusIconView, item?.status?.url, null)
        } else {
            holder.statusIconView.visibility = View.GONE
        }

        if (!footerItem?.headingIcon2.isNullOrEmpty()) {
            holder.subheadingIconView.visibility = View.VISIBLE
            ViewUtils.loadImage(holder.subheadingIconView, footerItem?.headingIcon2, null)
        } else {
            holder.subheadingIconView.visibility = View.GONE
        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        // Inflates with the parent's context, while clicks route through the context given to the
        // constructor.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_enquiry_card, parent, false)
        return ListingViewHolder(itemView)
    }

    fun setFilter(str: String?) {
        this.filter = str
    }

    /**
     * This class is inner so that the click handler can reach the adapter's private items and
     * mContext.
     */
    inner class ListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.tv_heading)
        val subheadingView: TextView = itemView.findViewById(R.id.tv_subheading)
        val footerSubheadingView: TextView = itemView.findViewById(R.id.tv_footer_subheading)
        val footerHeadingView: TextView = itemView.findViewById(R.id.tv_footer_heading)
        val statusTextView: TextView = itemView.findViewById(R.id.tv_status_text)
        val statusIconView: ImageView = itemView.findViewById(R.id.img_status_icon)
        val footerHeadingIconView: ImageView = itemView.findViewById(R.id.img_footer_heading_icon)
        val subheadingIconView: ImageView = itemView.findViewById(R.id.img_tv_subheading_icon)

        init {
            itemView.setOnClickListener(View.OnClickListener { v: View -> handleItemClick(this@ListingAdapter, this@ListingViewHolder, v) })
        }

        private fun handleItemClick(
            listingAdapter: ListingAdapter,
            listingViewHolder: ListingViewHolder,
            view: View
        ) {
            // adapterPosition is NO_POSITION (-1) while the row is pending layout or removed;
            // getOrNull then finds no item and the tap is ignored.
            val item = listingAdapter.items?.getOrNull(listingViewHolder.adapterPosition)
            val deeplink = item?.deeplink

            // Items without a deeplink, and taps that match no item, do nothing.
            if (deeplink != null) {
                DeeplinkRouter.handleDeeplink(listingAdapter.mContext,deeplink)
            }
        }
    }
}
