/*
 * Lists states as searchable radio button rows that remember one selection. countryListSearch is
 * the unfiltered source. countryList is the list currently shown, and each filter result replaces
 * it. savedSelectedState holds the chosen state, and selectedPosition holds its index in the shown
 * list, where -1 means nothing is chosen yet. A click updates both, reports the state to the
 * listener and redraws every row.
 */
package app.course.overview.presenter2

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DateUtils2
import app.data.model.videostore.overview.GetOverviewModel
import co.thanos.ykzsw.R

class StateAdapter(
    private var countryList: ArrayList<GetOverviewModel.States>,
    private var countryListSearch: ArrayList<GetOverviewModel.States>,
    private var savedSelectedState: GetOverviewModel.States,
    private var countryListListner: OnStateSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    companion object

    /**
     * This stays -1 until a row is clicked or setSelectedPosition is called. While it is -1, no
     * row is checked, even though savedSelectedState already holds a value.
     */
    private var selectedPosition = -1


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                val filteredList = ArrayList<GetOverviewModel.States>()

                constraint?.let {
                    if(countryListSearch.size > 0) {
                        // Matching states are kept in source order. A constraint that matches
                        // nothing produces an empty list, which then becomes the shown list.
                        for (state in countryListSearch) {
                            if(DateUtils2.matchesSearch(state.name,
                                    it.toString()
                                )) {
                                filteredList.add(state)
                            }
                        }
                    }

                    filterResults.values = filteredList
                }
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // The shown list is replaced, but selectedPosition is not adjusted, so it now
                // indexes into the new list.
                results.values?.let {
                    countryList =
                        it as ArrayList<GetOverviewModel.States>
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return countryList.size
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {

        when(_holder.itemViewType) {
            1 -> {
                bindItem(_holder,position)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Every row uses view type 1, so the exception branches here and in onCreateViewHolder are
     * reached only if this changes.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                StateViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_radio,
                        parent, false
                    )
                )
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(_holder: RecyclerView.ViewHolder, position: Int) {

        _holder as StateViewHolder
        // Rows bind from countryList, the filtered list, not from countryListSearch.
        val countryListModel = countryList[position]
        _holder.apply {

            if (!TextUtils.isEmpty(countryListModel.name)) {
                titleText.text = countryListModel.name
                container.visibility = View.VISIBLE
            } else {
                // A recycled row hidden here is shown again when it later binds a named state.
                container.visibility = View.GONE
            }

            // Once a selection exists and the saved state has a non-empty key, rows match by key.
            // That keeps the same state checked after filtering moves it to another index. Without
            // a key, a row is checked only when its state equals the saved one under ==.
            if(selectedPosition != -1 && !TextUtils.isEmpty(savedSelectedState.key)) {
                // Every binding sets the checked state, so a recycled row never keeps its
                // previous value.
                radioButton.isChecked = countryList[position].key == savedSelectedState.key
            } else {
                radioButton.isChecked = selectedPosition != -1 && countryList[position] == savedSelectedState
            }


            // Tapping anywhere on the row clicks the radio button, so both paths run the same
            // selection code.
            container.setOnClickListener { radioButton.performClick() }
            radioButton.setOnClickListener {
                // position is the index captured at bind time. notifyDataSetChanged then rebinds
                // every row, which unchecks the previously checked one.
                setSelectedPosition(position)
                countryListListner.onStateSelected(countryList[position])
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Java callers see this function as selectPosition.
     */
    @JvmName("selectPosition")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // An out-of-range position still sets the index but keeps the previous saved state. For
        // example, setSelectedPosition(-1) leaves every row unchecked while savedSelectedState
        // keeps its value.
        countryList.getOrNull(position)?.let { savedSelectedState = it }
    }

    inner class StateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleText = itemView.findViewById(R.id.tv_option_select) as TextView

        val radioButton = itemView.findViewById(R.id.rb_option_select) as RadioButton

        val container = itemView.findViewById(R.id.ll_option_select) as LinearLayout
    }

    interface OnStateSelectedListener {
        fun onStateSelected(state: GetOverviewModel.States)
    }

}
