/*
 * Shows a flat list of RestrictionItem rows in a RecyclerView. Each row's view type comes from the
 * item's class, and onCreateViewHolder builds a matching holder for it. Title and content rows are
 * then bound with their item.
 */
package app.course.overview.presenter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RestrictionAdapter(dataList: List<RestrictionItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = dataList
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a title nor content becomes a divider row, including any other
        // RestrictionItem implementation.
        return when (items[position]) {
            is RestrictionTitle -> SectionType.TITLE.type
            is RestrictionContent -> SectionType.CONTENT.type
            else -> SectionType.DIVIDER.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Divider rows get no binding. A holder or item of an unexpected type is skipped silently
        // by the safe casts.
        when (getItemViewType(position)) {
            SectionType.TITLE.type -> (holder as? RestrictionTitleViewHolder)?.bind(item as? RestrictionTitle)
            SectionType.CONTENT.type -> (holder as? ContentItemViewHolder)?.bind(item as? RestrictionContent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the three SectionType values are accepted; any other view type throws.
        return when (viewType) {
            SectionType.TITLE.type -> RestrictionTitleViewHolder.create(parent)
            SectionType.CONTENT.type -> ContentItemViewHolder.create(parent)
            SectionType.DIVIDER.type -> DividerViewHolder.create(parent)
            else -> throw IllegalStateException("Invalid View Type")
        }
    }

}
