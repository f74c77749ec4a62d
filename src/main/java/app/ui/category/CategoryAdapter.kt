/*
 * Shows categories in a RecyclerView, where each row is a title with a right chevron and reports
 * clicks to a listener. Two lists are kept: categories is what is displayed, and categoriesSearch
 * is the full set that filtering scans. setData refills both lists. The filter builds a new list
 * of matching names, swaps it into categories, and then tells the listener the new count.
 */
package app.ui.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.chat.enums.DateUtils2
import app.data.model.videostore.categories.GetCategoryResponseModel.Category

class CategoryAdapter(
    private var categories: ArrayList<Category>,
    private var categoriesSearch: ArrayList<Category>,
    private var listener: CategoryItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title_category)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder = holder as CategoryViewHolder
        val titleView = categoryViewHolder.titleView

        val item = categories[position]

        titleView.text = item.name
        titleView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_chevron_right_gray,
            0
        )
        // The position is captured at bind time, and the lookup in categories happens when the
        // click occurs.
        titleView.setOnClickListener { listener.onCategoryClick(categories[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_category_listing, parent, false)
        )
    }

    /**
     * Refills both lists in place, so the lists passed to the constructor are changed too, and any
     * earlier filter result is replaced by data.
     */
    fun setData(data: ArrayList<Category>) {
        categories.clear()
        categoriesSearch.clear()
        categories.addAll(data)
        categoriesSearch.addAll(data)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null query leaves values unset, so publishResults keeps the current list. A
             * non-null query always yields a list, which may be empty.
             */
            override fun performFiltering(chars: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val arrayList = ArrayList<Category>()

                // Scans categoriesSearch, the full set, instead of the shown list, so each query
                // starts from every category.
                val list = categoriesSearch ?: categories
                if (chars != null) {
                    if (list != null && list.size > 0) {
                        for (category in list) {
                            if (DateUtils2.matchesQuery(category.name, chars.toString())) {
                                arrayList.add(category)
                            }
                        }
                    }
                    filterResults.values = arrayList
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                if (filterResults.values != null) {
                    // categories now points to the filter's new list, while categoriesSearch still
                    // holds the full set for the next query. For example, if two of five
                    // categories match, two rows show and onCountUpdate receives 2.
                    categories = filterResults.values as ArrayList<Category>
                    listener.onCountUpdate(categories.size)
                    notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Receives row clicks and, after each filter, the number of rows shown.
     */
    interface CategoryItemListener {
        fun onCategoryClick(category: Category)
        fun onCountUpdate(size: Int)
    }
}
