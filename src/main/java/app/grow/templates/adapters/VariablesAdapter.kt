/*
 * Lists template variables as labelled fields and lets the user edit the editable ones through
 * VariableInputDialog. Tapping an editable row or its field opens the dialog with the variable and
 * its position, and the adapter itself listens for the result. onVariableSaved writes the result
 * back into the list, redraws that row and passes the variable to the owning VariableListener.
 * Rows whose editable is not true are disabled and ignore taps. Those marked false are also drawn
 * in gray.
 */
package app.grow.templates.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FormInputFieldBinding
import app.grow.myvideos.VariableInputDialog
import app.data.model.grow.videos.Variable
import co.thanos.ykzsw.R

class VariablesAdapter(
    private val listener: VariableListener,
    private var variables: ArrayList<Variable>?
) : RecyclerView.Adapter<VariablesAdapter.VariableViewHolder>(), VariableInputDialog.VariableInputListener {

    /**
     * Replaces the entry at the position the dialog was opened with. The list is the same object
     * passed to the constructor, so its owner sees the change. A position outside the list throws.
     */
    override fun onVariableSaved(variable: Variable, position: Int) {
        variables?.set(position, variable)
        notifyItemChanged(position)
        listener.onVariableEdited(variable)
    }

    fun interface VariableListener {
        fun onVariableEdited(variable: Variable)
    }

    override fun getItemCount(): Int {
        return variables?.size ?: 0
    }

    override fun onBindViewHolder(holder: VariableViewHolder, position: Int) {
        variables?.get(position)?.let { holder.bind(it) }
        variables?.get(position)?.let {
            // Only editable == false gets gray. true and null get the colors captured from the
            // layout, which restores a recycled row that was gray before.
            if (it.editable == false) {
                val color =
                    ContextCompat.getColor(holder.itemView.context, R.color.gray74)
                holder.binding.etFieldValue.setTextColor(color)
            } else {
                holder.binding.etFieldValue.setTextColor(holder.defaultValueColors)
            }
        }

        // The position captured at bind time is the one the dialog later reports back to
        // onVariableSaved.
        variables?.get(position)?.let { variable ->
            holder.binding.root.setOnClickListener { view ->
                onRowClick(variable, this, position, holder, view)
            }
        }

        variables?.get(position)?.let { variable ->
            holder.binding.etFieldValue.setOnClickListener { view ->
                onFieldClick(variable, this, position, holder, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariableViewHolder {
        val binding =
            FormInputFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VariableViewHolder(binding)
    }

    /**
     * The context must be an AppCompatActivity, to reach its fragment manager. Passing this as the
     * listener makes onVariableSaved receive the saved value.
     */
    fun showInputSheet(variable: Variable, position: Int, context: Context) {
        val dialog = VariableInputDialog(variable, position, this)
        dialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            "INPUT_SHEET"
        )
    }

    class VariableViewHolder(val binding: FormInputFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once when the holder is created, before onBindViewHolder can recolor the field, so
         * it keeps the layout's own colors.
         */
        val defaultValueColors = binding.etFieldValue.textColors

        fun bind(inputData: Variable) {
            binding.fieldHeading.text = inputData.fieldTitle
            binding.etFieldValue.text = inputData.preFilledText
            // Only an explicit true enables the field. null disables it, even though
            // onBindViewHolder keeps the default colors for it.
            binding.etFieldValue.isEnabled = inputData.editable == true
        }
    }

}

/**
 * Row taps and field taps share this rule: the sheet opens only when editable is exactly true, and
 * a false or null value ignores the tap.
 */
internal fun onRowClick(
    variable: Variable,
    adapter: VariablesAdapter,
    position: Int,
    holder: VariablesAdapter.VariableViewHolder,
    view: View
) {
    if (variable.editable == true) {
        adapter.showInputSheet(variable, position, holder.itemView.context)
    }
}

internal fun onFieldClick(
    variable: Variable,
    adapter: VariablesAdapter,
    position: Int,
    holder: VariablesAdapter.VariableViewHolder,
    view: View
) {
    if (variable.editable == true) {
        adapter.showInputSheet(variable, position, holder.itemView.context)
    }
}
