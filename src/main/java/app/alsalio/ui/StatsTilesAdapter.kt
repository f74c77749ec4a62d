/*
 * Renders stat tiles and opens a tile's deeplink on tap. Each tile has a title, two sub-headings,
 * a forward icon, a circle icon and a background that is either an image or a solid color.
 * onBindViewHolder reads one item per position and, for each part, either shows and fills its view
 * or hides it, so recycled rows keep nothing from an earlier item. The click handler looks up the
 * tapped item in the same items list by adapterPosition.
 */
package app.alsalio.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.loadImage
import app.chat.enums.setBackgroundColorOrDefault
import app.chat.enums.setTextColorOrDefault
import app.ui.common.util.isNotEmpty
import app.data.model.homefeed.statsTilesCards.StatsTilesItem
import co.thanos.ykzsw.R

class StatsTilesAdapter(
    private val context: Context,
    private val items: ArrayList<StatsTilesItem>?,
) :
    RecyclerView.Adapter<StatsTilesAdapter.StatsTilesViewHolder>() {

    /**
     * Built once from the adapter's context and reused for every inflated row.
     */
    private val inflater = LayoutInflater.from(context)

    var label: String? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return items?.size ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: StatsTilesViewHolder, position: Int) {

        // Read once and reused for every part below; each read through it is null-safe, so a null
        // item still reaches every branch.
        val tileItem = items?.get(position)

        // bind title
        val tag1 = tileItem?.heading
        // Each part sets visibility in both branches because a recycled holder keeps whatever the
        // last bind left. White is passed as the fallback text color for all three texts.
        if (tag1.isNotEmpty()) {
            holder.titleText.visibility = View.VISIBLE
            holder.titleText.text = tag1
            holder.titleText.setTextColorOrDefault(
                tileItem?.headingColor,
                "#FFFFFF"
            )
        } else {
            holder.titleText.visibility = View.GONE
        }

        // bind sub heading
        val tag = tileItem?.subHeading
        if (tag.isNotEmpty()) {
            holder.subHeadingText.visibility = View.VISIBLE
            holder.subHeadingText.text = tag
            holder.subHeadingText.setTextColorOrDefault(
                tileItem?.subHeadingColor,
                "#FFFFFF"
            )
        } else {
            holder.subHeadingText.visibility = View.GONE
        }

        // bind sub heading 1
        val tag2 = tileItem?.subHeading1
        if (tag2.isNotEmpty()) {
            holder.subHeading1Text.visibility = View.VISIBLE
            holder.subHeading1Text.text = tag2
            holder.subHeading1Text.setTextColorOrDefault(
                tileItem?.subHeading1Color,
                "#FFFFFF"
            )
        } else {
            holder.subHeading1Text.visibility = View.GONE
        }

        // bind move forward icon
        val moveForwardIcon = tileItem?.footerIcon
        // The two icons are shown only when a URL is present; otherwise the view is hidden and
        // nothing is loaded.
        if (moveForwardIcon.isNotEmpty()) {
            holder.moveForwardIcon.visibility = View.VISIBLE
            holder.moveForwardIcon.loadImage(moveForwardIcon, null)
        } else {
            holder.moveForwardIcon.visibility = View.GONE
        }

        // bind circle icon
        val circleIcon = tileItem?.iconUrl
        if (circleIcon.isNotEmpty()) {
            holder.circleIcon.visibility = View.VISIBLE
            holder.circleIcon.loadImage(circleIcon, null)
        } else {
            holder.circleIcon.visibility = View.GONE
        }

        // bind bg image or color
        val bgImage = tileItem?.imageUrl
        // The background is chosen in order: the image URL first, then bgColor, and otherwise the
        // view is hidden. For example, an empty imageUrl with a bgColor of "#123456" paints that
        // color on the same image view.
        if (bgImage.isNotEmpty()) {
            holder.bgImage.visibility = View.VISIBLE
            holder.bgImage.loadImage(bgImage, null)
        } else { // set bg color
            val bgColor = tileItem?.bgColor
            if (bgColor.isNotEmpty()) {
                holder.bgImage.visibility = View.VISIBLE
                // Clears any image left from an earlier bind on this recycled view, since it would
                // otherwise cover the color background.
                holder.bgImage.setImageDrawable(null)
                // "#FF7B7B" is passed as the fallback color for this call.
                holder.bgImage.setBackgroundColorOrDefault(bgColor, "#FF7B7B")
            } else {
                holder.bgImage.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsTilesViewHolder {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies the layout params for the XML root.
        val view = inflater.inflate(
            R.layout.item_stats_tiles_new, parent,
            false
        )
        return StatsTilesViewHolder(view)
    }

    inner class StatsTilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            // Registered once per holder, so the same listener serves every item this view is
            // later bound to.
            itemView.setOnClickListener(this)
        }

        val cardLayout: CardView = itemView.findViewById(R.id.card_tiles_layout)
        val container: ConstraintLayout = itemView.findViewById(R.id.ll_container)
        val mainContent: LinearLayout = itemView.findViewById(R.id.ll_main_content)
        val bgImage: ImageView = itemView.findViewById(R.id.iv_bg_image)
        val circleIcon: ImageView = itemView.findViewById(R.id.iv_circle_icon)
        val titleText: TextView = itemView.findViewById(R.id.tv_title_course)
        val subHeadingText: TextView = itemView.findViewById(R.id.tv_sub_heading)
        val subHeading1Text: TextView = itemView.findViewById(R.id.tv_sub_heading_1)
        val moveForwardIcon: ImageView = itemView.findViewById(R.id.iv_move_forward)
        val bottomIcon: ImageView = itemView.findViewById(R.id.iv_bottom_icon)

        override fun onClick(p0: View?) {
            // adapterPosition is NO_POSITION (-1) while an update is pending. getOrNull then gives
            // null and the click is ignored.
            items?.getOrNull(adapterPosition)?.deeplink?.let { deeplink ->
                DeeplinkRouter.handleDeeplink(context, deeplink, null)
            }
        }
    }
}
