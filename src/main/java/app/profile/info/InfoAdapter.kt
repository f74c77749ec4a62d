/*
 * Shows the profile's info sections as collapsible cards. Each bind numbers the card from 1 and
 * shows or hides its nested list and its edit button from the section's expanded and editable
 * flags. It then passes the sub-items to SectionViewHolder.bindSubSections, which builds a nested
 * adapter. The adapter never toggles expansion itself. For a change to appear, the listener's
 * expandSection must update isExpended in options and notify the adapter.
 */
package app.profile.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.data.model.studentprofile.info.InfoAdapterModel
import co.thanos.ykzsw.R
import java.util.Locale

/**
 * The three permission flags are not used here. They are passed unchanged to every section's
 * nested adapter.
 */
class InfoAdapter(
    private val hasPermission: Boolean,
    private val hasParentEditPermission: Boolean,
    private val canDeleteSubSection: Boolean,
    private val options: ArrayList<InfoAdapterModel>,
    private val actionListener: InfoActionListener
) : RecyclerView.Adapter<SectionViewHolder>() {

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Reports the same callback as the edit button for a caller that has only a position. A
     * position outside options throws.
     */
    fun onItemSelected(position: Int) {
        actionListener.onSectionEditClicked(options[position], position)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val current = options[position]

        // Numbering is one-based, so position 0 shows "1".
        holder.orderText.text = (position + 1).toString()

        holder.sectionNameText.text = current.sectionName

        val isExpended = current.isExpended
        holder.sectionRecyclerView.visibility = if(isExpended) View.VISIBLE else View.GONE

        holder.arrowIcon.rotation = if(isExpended) 180f else 0f

        holder.headerLayout.setOnClickListener { actionListener.expandSection(position) }

        //show edit section button at current section
        if (current.isValueEditable == AppHelper.Tristate.YES.value && current.isExpended) {
            // Edit shows only for an expanded, editable section. Section id 2 hides it when its
            // name contains "parent" in any case: "Parents" is hidden and "Contacts" is shown. A
            // null name makes the comparison false, so the button stays hidden.
            when {
                current.sectionId == 2 -> {
                    val showEdit = current.sectionName?.lowercase(Locale.getDefault())
                        ?.contains("parent") == false
                    holder.editLayout.visibility = if (showEdit) View.VISIBLE else View.GONE
                }
                else -> {
                    holder.editLayout.visibility = View.VISIBLE
                }
            }
        } else {
            holder.editLayout.visibility = View.GONE
        }
        // The listener is set on every bind, so a recycled holder reports the item it now shows.
        holder.editLayout.setOnClickListener {
            actionListener.onSectionEditClicked(current, position)
        }
        // When subSections is null, the nested list is cleared so no earlier bind's adapter remains.
        if (current.subSections == null) holder.sectionRecyclerView.adapter = null
        // The section id travels down as tabId in the nested adapter, together with the footer.
        current.subSections?.let {
            holder.bindSubSections(
                hasPermission,
                hasParentEditPermission,
                canDeleteSubSection,
                current.sectionId,
                it,
                actionListener,
                current.sectionFooter
            )
        }
    }

    /**
     * Every row inflates the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_profile_info_basic_info, parent, false)
        )
    }
}
