/*
 * Binds KYC video entries into rows that show a thumbnail, a title and two optional emblems, using
 * a row layout chosen by the caller. Tapping a row hands the entry's deeplink to the router. An
 * emblem is shown only when it exists and has text.
 */
package app.alsalio.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.data.model.homefeed.EmblemModel
import app.data.model.homefeed.kycVideos.KycVideoModel
import co.thanos.ykzsw.R

class KycVideoAdapter(
    private val mContext: Context,
    private val optionsList: ArrayList<KycVideoModel.KycVideoData>,
    private var layoutResource: Int,
) : RecyclerView.Adapter<KycVideoAdapter.KycVideoViewHolder>() {

    private val inflater = LayoutInflater.from(mContext)


    /**
     * Entries without a deeplink model do nothing when tapped.
     */
    fun onItemClick(item: KycVideoModel.KycVideoData, view: View) {
        item?.deeplinkModel?.let {
            DeeplinkRouter.handleDeeplink(mContext, it, null)
        }
    }

    override fun getItemCount() = optionsList.size

    private fun bindEmblem(emblem: EmblemModel?, emblemLayout: LinearLayout, text: TextView) {

        try {

            // Visibility is set on every bind, so a recycled row does not keep the previous
            // entry's emblem.
            if (emblem == null || TextUtils.isEmpty(emblem.text)) {
                emblemLayout.visibility = View.GONE
                return
            }

            emblemLayout.visibility = View.VISIBLE

            // An exception from parsing or tinting with bgColor is logged by the catch and not
            // rethrown. By then the layout has already been made visible.
            ViewUtils.tintDrawable(
                emblemLayout.background,
                Color.parseColor(emblem.bgColor)
            )
            text.text = emblem.text
            ViewUtils.setTextColor(text, emblem.color, "#FFFFFF")
        } catch (e : Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onBindViewHolder(holder: KycVideoViewHolder, position: Int) {
        val item = optionsList[position]

        ViewUtils.loadImage(holder.thumbnail, item.icon, R.drawable.ic_dummy_bkg)
        holder.title.text = item.title

        bindEmblem(item.emblem1, holder.llEmblem1, holder.tvEmblem1)
        bindEmblem(item.emblem2, holder.llEmblem2, holder.tvEmblem2)

        // The listener is replaced on each bind and captures this position's item.
        holder.itemView.setOnClickListener {
            onItemClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KycVideoViewHolder {
        // The inflated layout must contain every id the holder looks up, whichever resource the
        // caller passes.
        val view = inflater.inflate(layoutResource, parent, false)
        return KycVideoViewHolder(view)
    }


    /**
     * Each view is assigned to a non-null property, so a layout that lacks one of these ids throws
     * when the holder is created.
     */
    class KycVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val title: TextView = itemView.findViewById(R.id.tv_title)

        val tvEmblem1: TextView = itemView.findViewById(R.id.tv_emblem1)
        val llEmblem1: LinearLayout = itemView.findViewById(R.id.ll_emblem1)

        val tvEmblem2: TextView = itemView.findViewById(R.id.tv_emblem2)
        val llEmblem2: LinearLayout = itemView.findViewById(R.id.ll_emblem2)

    } // ViewHolder ends
} // Adapter ends
