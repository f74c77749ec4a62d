/*
 * Shows a list of filters in a fully expanded bottom sheet and lets the user edit copies of them.
 * Tapping a filter opens AllFiltersActivity with its type id, title, type, current selection and
 * index, under request code 1234. onActivityResult merges the returned selection back into that
 * filter. Apply hands the edited list to FilterApplyListener and dismisses, Clear empties the
 * selections in place, and close dismisses without reporting. setFilters must run before the sheet
 * resumes, since onResume passes filters to the adapter.
 */
package app.filters.generic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.view.ViewCompat

import app.data.model.base.NameId
import app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity
import co.thanos.ykzsw.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GenericFiltersBottomSheet : BottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Created in onViewCreated, so it is null until the view exists. The safe calls elsewhere skip
     * it until then.
     */
    var adapter: GenericFiltersAdapter2? = null
        private set
    private var applyButton: Button? = null
    var filters = ArrayList<GenericFilterModel>()
        private set
    var listener: FilterApplyListener? = null
    private var closeButton: ImageView? = null
    private var clearButton: TextView? = null

    /**
     * Replaces the list with clones, so the selectedItems maps edited here are separate from the
     * caller's. The list contents are still shared, because clone keeps the same list object.
     */
    fun setFilters(filters: ArrayList<GenericFilterModel>) {
        this.filters = ArrayList()
        filters.forEach {
            this.filters.add(it.clone())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 is the request code passed to startActivityForResult in onFilterClicked.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                val data = data ?: return
                // Index of the filter to update, read back from the result. It is -1 when the
                // extra is absent.
                val position = data.getIntExtra("POSITION", -1)
                if (data.getSerializableExtra("SELECTED_IDS") != null && data.getSerializableExtra("SELECTED_IDS") is HashMap<*, *>) {
                    // The old selection is dropped, so only the returned entries end up selected.
                    filters[position].selectedItems.clear()
                    val selectedIds = data.getSerializableExtra("SELECTED_IDS") as HashMap<Int, NameId>
                    filters[position].let {
                        // Merge the current list with the returned selection
                        var allItems = HashSet<NameId>()
                        // Going through a HashSet drops duplicates and the list's previous order.
                        // For list [A, B, C] and returned {C, D}, the list ends up holding A, B, C
                        // and D in set order.
                        it.list?.let { list -> allItems = HashSet(list) }
                        for ((id, item) in selectedIds) {
                            allItems.add(item)
                            it.selectedItems[id] = item
                        }
                        it.list?.clear()
                        it.list?.addAll(allItems)
                        // sortBy is stable, so check lists get the selected items first and the
                        // rest after, each group in set order. Other types keep set order.
                        if (it.type.equals("check", ignoreCase = true)) {
                            // Selected items come first
                            it.list?.sortBy { item ->
                                if (it.selectedItems.containsKey(item.id)) 0 else 1
                            }
                        }
                    }
                }
                // Runs whenever the result is OK, even if no selection came back, and redraws only
                // that filter's row.
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_generic_filters_bottom_sheet, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so the adapter exists by then. It also runs again when the
        // user returns from AllFiltersActivity.
        adapter?.setFilters(filters)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rvGenericFilters)
        recyclerView?.let { ViewCompat.setNestedScrollingEnabled(it, false) }

        adapter = GenericFiltersAdapter2(object : GenericFiltersAdapter2.OnFilterSelectListener {
            override fun onFilterClicked(position: Int, model: GenericFilterModel) {

                val intent = Intent(requireContext(), AllFiltersActivity::class.java).also { intent ->
                    intent.putExtra("EXTRA_TYPE_ID", model.typeId)
                    intent.putExtra("EXTRA_TITLE", model.name)
                    intent.putExtra("EXTRA_TYPE", model.type)
                    intent.putExtra("SELECTED_IDS", model.selectedItems)
                    intent.putExtra("POSITION", position)
                }
                startActivityForResult(intent, 1234)
            }

            override fun onShowAllClicked() {
            }

        })
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter

        dialog?.apply {
            // Opens the sheet fully expanded rather than at its peek height. If
            // design_bottom_sheet is not found, nothing changes.
            setOnShowListener { d ->
                val bottomSheet = (d as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheet ?: return@setOnShowListener).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        applyButton = view.findViewById(R.id.btn_apply_filter)
        applyButton?.setOnClickListener {
            // Passes this sheet's own list object, which holds the clones and every edit made
            // here.
            listener?.onFiltersApplied(filters)
            dismiss()
        }
        closeButton = view.findViewById(R.id.close)
        closeButton?.setOnClickListener { dismiss() }
        clearButton = view.findViewById(R.id.clear_filters)
        clearButton?.setOnClickListener {
            // Only range filters have min and max reset to 0, while every filter loses its
            // selection. The sheet stays open and the listener hears nothing until Apply.
            filters.forEach {
                if (it.type.equals("range", ignoreCase = true)) {
                    it.min = 0
                    it.max = 0
                }
                it.selectedItems.clear()
            }
            adapter?.notifyDataSetChanged()
        }
    }


    interface FilterApplyListener {
        fun onFiltersApplied(filters: ArrayList<GenericFilterModel>)
    }
}
