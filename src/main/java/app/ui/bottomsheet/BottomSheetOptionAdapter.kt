/*
 * Shows a list of bottom-sheet options as rows, each with a text title and an icon loaded by
 * Glide, and hands a tapped row's deeplink to the OptionInteraction it was given. RecyclerView
 * creates rows through onCreateViewHolder and fills them through onBindViewHolder, and the click
 * listener set there reads back from the same options list.
 */
package app.ui.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.chatV2.BottomSheetOption
import app.data.model.common.deeplink.DeeplinkModel
import co.thanos.ykzsw.R
import com.bumptech.glide.Glide

class BottomSheetOptionAdapter(
    val options: ArrayList<BottomSheetOption>,
    val interaction: OptionInteraction
) : RecyclerView.Adapter<BottomSheetOptionAdapter.OptionViewHolder>() {

    /**
     * Receives the tapped option's deeplink, which may be null.
     */
    interface OptionInteraction {
        fun onDeeplinkClick(deeplink: DeeplinkModel?)
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.tvOptionTitle)
        var icon: ImageView = itemView.findViewById(R.id.ivOptionIcon)

        fun bind(bottomSheetOption: BottomSheetOption) {
            title.text = bottomSheetOption.text
            bottomSheetOption.icon.let { Glide.with(itemView.context).load(it).into(icon) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetOptionAdapter.OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bottom_sheet_option_item, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomSheetOptionAdapter.OptionViewHolder, position: Int) {
        holder.bind(options[position])

        // The listener reads options[position] when tapped, using the position captured at bind
        // time against the list as it stands at that moment.
        holder.itemView.setOnClickListener {
            interaction.onDeeplinkClick(options[position].deeplink)
        }
    }

    override fun getItemCount() = options.size
}
