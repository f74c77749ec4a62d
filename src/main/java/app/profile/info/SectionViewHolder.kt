/*
 * Holds the views of one section card and builds the card's nested item list. InfoAdapter reads
 * the public views directly while binding, then calls bindSubSections with the section's items.
 * Each call replaces the nested adapter with a new InfoSectionAdapter instead of updating the old
 * one.
 */
package app.profile.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.model.studentprofile.info.InfoItemModel
import app.data.model.studentprofile.info.SectionFooterData
import co.thanos.ykzsw.R

class SectionViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
    val sectionRecyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    private val editIcon: ImageView = root.findViewById(R.id.iv_edit)
    private val addIcon: ImageView = root.findViewById(R.id.iv_add)
    private val editText: TextView = root.findViewById(R.id.tv_edit)
    val editLayout: LinearLayoutCompat = root.findViewById(R.id.editLayout)
    val headerLayout: LinearLayoutCompat = root.findViewById(R.id.layout_header)
    val sectionNameText: AppCompatTextView = root.findViewById(R.id.sectionName)
    val orderText: AppCompatTextView = root.findViewById(R.id.order)
    val arrowIcon : AppCompatImageView = root.findViewById(R.id.icon)

    init {
        // This is set once at creation, so the nested list never takes part in nested scrolling
        // with the outer list.
        sectionRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * adapterPosition is read at call time and handed to the nested adapter. It goes along with
     * the permissions, the items, the listener and the footer. The tabId parameter receives
     * InfoAdapter's sectionId.
     */
    fun bindSubSections(
        hasPermission: Boolean,
        hasParentEditPermission: Boolean,
        canDeleteSubSection: Boolean,
        tabId: Int,
        subSectionList: ArrayList<InfoItemModel>,
        actionListener: InfoActionListener,
        sectionFooter: SectionFooterData?
    ) {
        sectionRecyclerView.adapter =
            InfoSectionAdapter(
                hasPermission,
                hasParentEditPermission,
                canDeleteSubSection,
                tabId,
                adapterPosition,
                subSectionList,
                actionListener,
                sectionFooter
            )
    }
}
