/*
 * Lists share targets as icon-and-name rows and forwards the tapped link to a listener.
 * updateLinks replaces the links, and when at least one is given it appends a MOREAPPS entry. That
 * entry's share text is moreAppText, or else the first link's text. When the MOREAPPS entry is the
 * last row, it is bound with a fixed label and icon placeholder; other rows use the link's app
 * name and a placeholder chosen by type.
 */
package app.ui.courseshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.ui.common.util.isNotEmpty
import app.data.model.videostore.overview.GetOverviewModel.Links
import co.thanos.ykzsw.R

class ShareCourseAdapter(private val listener: ShareCourseAdapterListener) :
    RecyclerView.Adapter<ShareCourseAdapter.ShareIconViewHolder>() {

    private val links = ArrayList<Links>(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareIconViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_course_share_icons, parent, false)
        return ShareIconViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return links.size
    }

    override fun onBindViewHolder(holder: ShareIconViewHolder, position: Int) {
        holder.bind(links[position])
    }

    fun updateLinks(linkModelList: ArrayList<Links>, moreAppText: String?) {
        links.clear()
        links.addAll(linkModelList)

        // Empty input leaves the list empty, with no MOREAPPS entry. For example, three links give
        // four rows, and the fourth is the MOREAPPS entry.
        if (linkModelList.size > 0) {
            addMoreAppsLink(if (moreAppText.isNotEmpty()) moreAppText else linkModelList[0].shareText)
        }
        notifyDataSetChanged()
    }

    /**
     * Each call appends another MOREAPPS entry without notifying the adapter, so a direct caller
     * must refresh it.
     */
    fun addMoreAppsLink(moreAppText: String?) {
        with(Links()) {
            type = AppHelper.ShareTarget.MOREAPPS.name
            shareText = moreAppText
            links.add(this)
        }
    }

    inner class ShareIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_share_icon)
        val name: TextView = itemView.findViewById(R.id.tv_share_name)
        val container: View = itemView.findViewById(R.id.ll_share_course)

        init {
            container.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            // A click while a layout is pending can have no position; such clicks are ignored
            // rather than indexing links with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            listener.onShareItemClicked(links[adapterPosition])
        }

        fun bind(link: Links) {
            // Clearing the drawable first stops a recycled row from showing its previous icon
            // before the new one is set.
            icon.setImageDrawable(null)

            if (link.type == AppHelper.ShareTarget.MOREAPPS.name && adapterPosition == itemCount - 1) { //more apps icon
                name.text = itemView.context.getString(R.string.more_apps)
                ViewUtils.loadImageWithPlaceholder(
                    icon,
                    link.iconUrl,
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_more_icon)
                )
            } else {
                name.text = link.appName
                ViewUtils.loadShareIcon(icon, link.iconUrl, ViewUtils.getShareIconPlaceholder(link.type))
            }
        }
    }

    interface ShareCourseAdapterListener {
        fun onShareItemClicked(links: Links)
    }
}
