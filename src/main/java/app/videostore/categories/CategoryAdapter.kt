/*
 * Shows an editable list of categories, each row carrying a horizontal list of its sub-categories,
 * and keeps that list in step with user taps. Every change edits the shared categories list in
 * place and calls notifyDataSetChanged, so all rows rebind and each click handler's bound index i
 * stays current. Each bind builds a fresh SubCategoryAdapter holding a copy of the row's
 * sub-categories, and that adapter reports removals back through onSubCategoryRemoved. Editing a
 * category or its sub-categories is passed to the CategoryListener, which answers later through
 * replaceCategory and setSubCategories. While readOnly is true, every editing tap shows a toast
 * instead.
 */
package app.videostore.categories

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.thanos.ykzsw.R
import app.data.model.base.NameId
import app.data.model.videostore.categories.CategoryResponseModel
import com.google.android.material.button.MaterialButton

/**
 * Implements SubCategoryListener so that each nested sub-category adapter built in
 * onBindViewHolder reports its removals to this adapter.
 */
class CategoryAdapter(receipients: ArrayList<CategoryResponseModel.CategoryResponse>, categoryItemListener: CategoryListener) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>(), SubCategoryAdapter.SubCategoryListener {
    private var categories: ArrayList<CategoryResponseModel.CategoryResponse> = receipients
    private val listener: CategoryListener = categoryItemListener
    /**
     * Read by the click handlers when tapped and by the add-button visibility when bound; setting
     * it does not rebind rows.
     */
    var readOnly: Boolean = false

    override fun getItemCount(): Int = categories.size

    /**
     * position is the category row and subPosition is the index within its sub-categories; the
     * nested adapter has already dropped the item from its own copy, so this removes it from the
     * backing list too.
     */
    override fun onSubCategoryRemoved(context: Context, position: Int, subPosition: Int) {
        if (!readOnly) {
            categories[position].subCat?.removeAt(subPosition)
            notifyDataSetChanged()
        } else {
            Toast.makeText(context, "You can't change sub-categories", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rejects the new category if any row, including row i, already has its id. If its name is
     * null, nothing is reported. Otherwise row i takes the id and name and its sub-categories
     * reset to an empty list.
     */
    fun replaceCategory(i: Int, orignalCategory: CategoryResponseModel.CategoryResponse) {
        if (categories.any {
                    it.id == orignalCategory.id
                }) {
            orignalCategory.name?.let { listener.onCategoryExists(it) }
        } else {
            categories[i].id = orignalCategory.id
            categories[i].name = orignalCategory.name
            categories[i].subCat = ArrayList()
            notifyDataSetChanged()
        }
    }

    fun setSubCategories(i: Int, selectedSubCat: ArrayList<NameId>) {
        // If the row's subCat is null, both calls do nothing and the row is still redrawn with no
        // sub-categories.
        categories[i].subCat?.clear()
        categories[i].subCat?.addAll(selectedSubCat)
        notifyDataSetChanged()
    }

    /**
     * The argument must be a different list from the one getCategories returns, since clearing
     * first would empty it too.
     */
    fun setCategories(receipients: ArrayList<CategoryResponseModel.CategoryResponse>) {
        categories.clear()
        categories.addAll(receipients)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not shown until a
     * rebind.
     */
    fun getCategories() = categories

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CategoryViewHolder, i: Int) {
        // Titles are 1-based: row 0 reads "Category 1".
        holder.titleView.text = "Category ${i + 1}"

        // Limit 0 means the nested adapter shows the remove icon on every sub-category, because a
        // row only exists when the list size is above 0.
        val subCategoryAdapter = SubCategoryAdapter(categoryPosition = i, subCategories = ArrayList(), showRemoveIcon = true, limit = 0, deleteItemListner = this)
        categories[i].subCat?.let { subCategoryAdapter.setSubCategories(it) }
        val horizontalLayoutManager = LinearLayoutManager(holder.subCategoryList.context,
                RecyclerView.HORIZONTAL,
                false)

        holder.subCategoryList.apply {
            layoutManager = horizontalLayoutManager
            adapter = subCategoryAdapter
        }

        holder.categoryView.findViewById<ImageView>(R.id.iv_remove).visibility = View.GONE
        holder.categoryView.findViewById<TextView>(R.id.tv_name).text = categories[i].name
        // Every category that gets bound is marked selected.
        categories[i].isSelected = true
        holder.categoryLayout.setOnClickListener {
            if (!readOnly)
                listener.onCategoryEdit(i)
            else
                Toast.makeText(holder.itemView.context, "You can't change categories", Toast.LENGTH_SHORT).show()
        }
        // The first row never shows remove, so row 0 can only be replaced, never removed.
        holder.removeView.visibility = if (i == 0) View.GONE else View.VISIBLE
        holder.removeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete, 0, 0, 0)
        holder.removeView.compoundDrawablePadding = 5

        holder.removeView.setOnClickListener {
            if (!readOnly) {
                // The position is read from the holder at tap time; a tap while the row awaits
                // its rebind is ignored.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Keeps at least one category; with one row left the removal is refused with a
                // toast.
                if (categories.size > 1) {
                    categories.removeAt(position)
                    notifyDataSetChanged()
                } else {
                    Toast.makeText(holder.itemView.context, "Must have atleast one category", Toast.LENGTH_SHORT).show()
                }
            } else
                Toast.makeText(holder.itemView.context, "You can't change categories", Toast.LENGTH_SHORT).show()
        }

        holder.addButton.apply {
            // Shown only on the last row and only while its index is below 2. For example, with 2
            // rows the button is on row 1 and a tap makes 3 rows; row 2 then hides it, so this
            // button cannot add a fourth row.
            visibility = if (!readOnly && i + 1 == categories.size && i < 2) View.VISIBLE else View.GONE
            setOnClickListener {
                if (!readOnly) {
                    val newCategory = CategoryResponseModel.CategoryResponse()
                    newCategory.subCat = java.util.ArrayList()
                    newCategory.name = ""
                    // Id -1 marks an unchosen placeholder, which the check at the end of the bind
                    // shows as the empty-category text.
                    newCategory.id = -1
                    categories.add(newCategory)
                    notifyDataSetChanged()
                } else {
                    Toast.makeText(holder.itemView.context, "You can't change categories", Toast.LENGTH_SHORT).show()
                }
            }
        }

        holder.emptySubCategoriesText.setOnClickListener {
            if (!readOnly) {
                val selectedCategory = categories[i]
                val subCat = selectedCategory.subCat
                if (subCat != null)
                    // The listener is called only when both subCat and id are non-null; a
                    // placeholder passes id -1.
                    selectedCategory.id?.let { listener.onSubCategoriesEdit(it, i, subCat) }
            } else {
                Toast.makeText(holder.itemView.context, "You can't change sub-categories", Toast.LENGTH_SHORT).show()
            }
        }
        holder.addSubCategoryIcon.setOnClickListener {
            if (!readOnly) {
                val selectedCategory = categories[i]
                val subCat = selectedCategory.subCat
                if (subCat != null)
                    selectedCategory.id?.let { listener.onSubCategoriesEdit(it, i, subCat) }
            } else {
                Toast.makeText(holder.itemView.context, "You can't change sub-categories", Toast.LENGTH_SHORT).show()
            }
        }

        // Visibility is decided from the nested adapter's copy, which is empty when the category's
        // subCat is null.
        val subCategories = subCategoryAdapter.getSubCategories()

        if (subCategories.isNullOrEmpty()) {
            holder.emptySubCategoriesText.visibility = View.VISIBLE
            holder.subCategoryList.visibility = View.GONE
        } else {
            holder.emptySubCategoriesText.visibility = View.GONE
            holder.subCategoryList.visibility = View.VISIBLE
        }

        if (categories[i].id == -1) {
            holder.categoryView.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            holder.emptyCategoriesText.visibility = View.VISIBLE
        } else {
            holder.categoryView.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            holder.emptyCategoriesText.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_categories, parent, false))
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse them.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val categoryView: View = itemView.findViewById(R.id.tv_category)
        val titleView: TextView = itemView.findViewById(R.id.tv_title_category)
        val removeView: TextView = itemView.findViewById(R.id.tv_remove)
        val categoryLayout: RelativeLayout = itemView.findViewById(R.id.ll_categories)
        val subCategoryList: RecyclerView = itemView.findViewById(R.id.rv_sub_category)
        val addSubCategoryIcon: ImageView = itemView.findViewById(R.id.iv_add_sub_categories)
        /**
         * The view is looked up as a MaterialButton and stored as a plain Button.
         */
        val addButton: Button = itemView.findViewById<MaterialButton>(R.id.btn_add_categories)
        val emptySubCategoriesText: TextView = itemView.findViewById(R.id.tv_empty_subcategories)
        val emptyCategoriesText: TextView = itemView.findViewById(R.id.tv_empty_categories)
    }

    /**
     * onCategoryExists gets the duplicate name from replaceCategory; the two edit calls carry the
     * row index so the answer can be applied to the same row.
     */
    interface CategoryListener {
        fun onCategoryExists(categoryName: String)
        fun onCategoryEdit(position: Int)
        fun onSubCategoriesEdit(categoryId: Int, position: Int, catSubCategories: ArrayList<NameId>)
    }
}
