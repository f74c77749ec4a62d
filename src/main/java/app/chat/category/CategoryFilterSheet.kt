/*
 * Runs a two-step category picker in a bottom sheet, with categories shown as wrapping chips. Each
 * tap the adapter reports through onCategorySelected goes into the category set or the subcategory
 * set, depending on subCategoryMode. updateApplyButton then recolours the button and sets
 * pendingNext, which decides whether the button reads Next or Done. submitSelection reads those
 * flags: Next switches the sheet into subcategory mode and notifies the listener, and a later
 * bindCategories call fills the list with nothing checked. Back reverses the mode, and until
 * onViewCreated has run, the show, bind and button methods do nothing.
 */
package app.chat.category

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.model.chatV2.Category
import app.data.model.chatV2.CategoryResponseModel
import co.thanos.ykzsw.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import app.chat.enums.AppHelper

class CategoryFilterSheet(private var listener: CategoryFilterListener) : BottomSheetDialogFragment(), CategoryOptionsAdapter.OnCategorySelectedListener {

    companion object{

    }

    /**
     * Every callback on this listener is empty, so a sheet built this way reports its selections
     * nowhere. The system builds a fragment this way when it recreates it.
     */
    constructor() : this(object : CategoryFilterListener {
        override fun onNextStepRequested(selectedCategories: HashSet<Category>) {}
        override fun onCategoriesChosen(categories: HashSet<Category>) {}
        override fun onBackClicked() {}
        override fun onSheetCancelled() {}
        override fun onSubCategoriesChosen(subCategories: HashSet<Category>) {}
    })

    /**
     * Saved in onViewCreated so that showProgress, showContent, bindCategories and
     * updateApplyButton can reach the views; while it is null they return without effect.
     */
    private var rootView: View? = null
    private var categoryAdapter: CategoryOptionsAdapter? = null
    /**
     * Top-level picks. They stay across the switch to subcategory mode and are merged into the
     * final set by submitSelection.
     */
    private var selectedCategories = hashSetOf<Category>()
    /**
     * Subcategory picks; onBackButtonClicked empties this set when Back is pressed in subcategory
     * mode.
     */
    private var selectedSubCategories = hashSetOf<Category>()
    /**
     * Sends adapter taps to the subcategory set, and makes submitSelection finish with
     * onSubCategoriesChosen instead of onCategoriesChosen.
     */
    private var subCategoryMode = false
    /**
     * Set by updateApplyButton when any selected category has subcategories; while true, the next
     * submit switches modes instead of finishing.
     */
    private var pendingNext = false


    fun getListener(): CategoryFilterListener {
        return listener
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes what the sheet
     * submits; onBackButtonClicked relies on this to clear subcategories.
     */
    fun getSelectedCategories(): HashSet<Category> {
        return selectedCategories
    }

    fun getSelectedSubCategories(): HashSet<Category> {
        return selectedSubCategories
    }

    fun isSubCategoryMode(): Boolean {
        return subCategoryMode
    }


    interface CategoryFilterListener {
        fun onNextStepRequested(selectedCategories: HashSet<Category>)
        fun onCategoriesChosen(categories: HashSet<Category>)
        fun onBackClicked()
        fun onSheetCancelled()
        fun onSubCategoriesChosen(subCategories: HashSet<Category>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_options_bottom_sheet, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Initialize FlexboxLayoutManager
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        view.findViewById<RecyclerView>(R.id.rvCategories).layoutManager = flexboxLayoutManager

        // Initialize adapter
        categoryAdapter = CategoryOptionsAdapter(requireContext(), this)
        view.findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryAdapter

        // Apply filter button listener
        view.findViewById<MaterialButton>(R.id.btn_apply_filter).setOnClickListener { onApplyClicked(it) }
        this.view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackButtonClicked(it)
        }
    }

    fun showProgress() {
        rootView?.let {
            it.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            it.findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
        }
    }

    fun showContent() {
        rootView?.let {
            it.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            it.findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
        }
    }

    /**
     * Headings are replaced only when non-empty, so a response without them keeps the previous
     * titles. The adapter's checked set is cleared first. In category mode it is refilled from
     * selectedCategories, so a re-bound category list keeps earlier picks checked; a subcategory
     * list starts with none checked.
     */
    fun bindCategories(categoryResponseModel: CategoryResponseModel.CategoryResponse?) {
        rootView?.let {
            if (!TextUtils.isEmpty(categoryResponseModel?.heading))
                it.findViewById<TextView>(R.id.title).text = categoryResponseModel?.heading
            if (!TextUtils.isEmpty(categoryResponseModel?.subHeading))
                it.findViewById<TextView>(R.id.subTitle).text = categoryResponseModel?.subHeading
        }
        categoryAdapter?.selectedCategories?.clear()
        if (!subCategoryMode) {
            categoryAdapter?.selectedCategories?.addAll(selectedCategories)
        }
        categoryAdapter?.setCategories(categoryResponseModel?.categories)
        updateApplyButton()
    }

    private fun onApplyClicked(it: View) {
        submitSelection()
    }

    /**
     * Branches in priority order. Subcategory mode needs at least one subcategory and sends the
     * union: categories {A} with subcategories {A1, A2} give {A, A1, A2}. Otherwise a pending Next
     * enters subcategory mode, then the listener is told. Otherwise an empty selection shows a
     * toast. Otherwise the categories are sent.
     */
    fun submitSelection() {
        if (subCategoryMode) {
            if (selectedSubCategories.isEmpty()) {
                Toast.makeText(
                    requireContext(), "Please select any subcategory", Toast.LENGTH_SHORT
                ).show()
            } else {
                val finalSet = HashSet<Category>()
                finalSet.addAll(selectedCategories)
                finalSet.addAll(selectedSubCategories)
                listener.onSubCategoriesChosen(finalSet)
            }
        } else if (pendingNext) {
            subCategoryMode = true
            // Shows the back arrow. This needs the fragment's view, so this branch must run only
            // while the sheet is displayed.
            setSubCategoryMode(true)
            listener.onNextStepRequested(selectedCategories)
        } else if (selectedCategories.isEmpty()) {
            Toast.makeText(
                requireContext(), "Please select any category", Toast.LENGTH_SHORT
            ).show()
        } else {
            listener.onCategoriesChosen(selectedCategories)
        }
    }

    /**
     * A grey button means nothing can be submitted yet and the primary colour means ready. In
     * subcategory mode the label is always Done; in category mode the label and pendingNext follow
     * the selection.
     */
    fun updateApplyButton() {
        val applyButton = (rootView ?: return).findViewById<MaterialButton>(R.id.btn_apply_filter)
            ?: return

        when {
            isSubCategoryMode() -> {
                if (getSelectedSubCategories().isEmpty()) {
                    applyButton.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.grayE5
                        )
                    )
                } else {
                    applyButton.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.colorPrimary
                        )
                    )
                }
                applyButton.text = "Done"
            }

            getSelectedCategories().isEmpty() -> {
                applyButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.grayE5
                    )
                )
                // Clears a Next left over from a selection that has since been emptied.
                setPendingNext(false)
                applyButton.text = "Done"
            }

            else -> {
                applyButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.colorPrimary
                    )
                )
                // A selected category with sub-categories turns the button into "Next"
                for (category in getSelectedCategories()) {
                    if (category.hasSubCategory == AppHelper.Tristate.YES.value) {
                        setPendingNext(true)
                        applyButton.text = "Next"
                        return
                    } else {
                        setPendingNext(false)
                        applyButton.text = "Done"
                    }
                }
            }
        }

    }

    /**
     * Subcategory picks are dropped so a later visit starts empty, but selectedCategories are
     * kept; the mode is reset before the listener is notified.
     */
    private fun onBackButtonClicked(it: View) {
        if (isSubCategoryMode()) {
            getSelectedSubCategories().clear()
        }
        setSubCategoryMode(false)
        getListener().onBackClicked()

    }

    // ----------------------
    // Interface Callback
    // ----------------------
    override fun onCategorySelected(category: Category, isSelected: Boolean) {
        if (subCategoryMode) {
            if (isSelected) {
                selectedSubCategories.add(category)
            } else {
                selectedSubCategories.remove(category)
            }
        } else {
            if (isSelected) {
                selectedCategories.add(category)
            } else {
                selectedCategories.remove(category)
            }
        }
        updateApplyButton()
    }


    fun setPendingNext(pendingNext: Boolean) {
        this.pendingNext = pendingNext
    }

    /**
     * Keeps the back arrow in step with the mode, visible only among subcategories. It
     * dereferences the fragment's view, so it must not run before onViewCreated or after the view
     * is destroyed.
     */
    fun setSubCategoryMode(subCategoryMode: Boolean) {
        this.subCategoryMode = subCategoryMode
        val ivBack = view!!.findViewById<ImageView>(R.id.ivBack)
        if (subCategoryMode) {
            ivBack.visibility = View.VISIBLE
        } else {
            ivBack.visibility = View.GONE
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by tapping outside or pressing back; a call
     * to dismiss() does not trigger it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.onSheetCancelled()
    }


}
