/*
 * Shows one marks input per test section and writes each entry straight back into that section's
 * scoredMarks. onBindViewHolder fills the field from the section, or shows a disabled "-" after
 * setEditable(false). The holder's TextWatcher checks each change against maxMarks and then calls
 * the MarksChangeListener. addSections, clearSections and setEditable change shared state and
 * refresh every row.
 */
package app.ui.testmarks

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewHolder
import app.data.model.tests.TestSections
import co.thanos.ykzsw.R

class TestMarksAdapter(
    private var context: Context,
    private var sections: ArrayList<TestSections>,
    private var listener: MarksChangeListener
) : RecyclerView.Adapter<TestMarksAdapter.MarksViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var selectedIndex = -1
    private var editable = true

    override fun getItemCount(): Int {
        return sections.size
    }

    fun addSections(newSections: ArrayList<TestSections>) {
        sections.addAll(newSections)
        notifyDataSetChanged()
    }

    fun clearSections() {
        sections.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MarksViewHolder, position: Int) {
        val sectionsData = sections[position]
        holder.marksInput.hint = sectionsData.sectionName
        holder.marksInput.isEnabled = editable
        // Setting text here also fires the holder's TextWatcher: a stored number goes through the
        // same check and triggers onMarksChanged, while an empty value just leaves scoredMarks
        // null.
        if (editable) {
            if (sectionsData.scoredMarks == null) {
                holder.marksInput.setText("", TextView.BufferType.EDITABLE)
            } else {
                holder.marksInput.setText(sectionsData.scoredMarks.toString() + "", TextView.BufferType.EDITABLE)
            }
        } else {
            // When not editable the field shows "-", which the watcher returns on without changes,
            // so scoredMarks keeps its value.
            holder.marksInput.setText("-", TextView.BufferType.EDITABLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarksViewHolder {
        return MarksViewHolder(inflater.inflate(R.layout.item_edittext_gray_outline_marks, parent, false))
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    /**
     * Inner so the watcher can index the adapter's sections list; each holder attaches itself as
     * the watcher once, in init.
     */
    inner class MarksViewHolder(itemView: View) : BaseViewHolder(context, itemView), TextWatcher {

        val marksInput: EditText = itemView.findViewById(R.id.et_marks)

        init {
            marksInput.addTextChangedListener(this)
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // -1 means the holder is not bound to a row, so there is no section to update.
            if (adapterPosition == -1) return
            val section = sections[adapterPosition]
            // With no maxMarks the limit stays 0.0, so any positive entry is rejected.
            var totalMarks = 0.0
            if (section.maxMarks != null) {
                totalMarks = section.maxMarks?.toDouble()!!
            }

            if (TextUtils.isEmpty(editable)) {
                section.scoredMarks = null
                return
            }

            // A lone "." is cleared; a lone "-" is kept so a negative value can still be typed
            if ((editable.toString() + "") == ".") {
                marksInput.setText("")
                section.scoredMarks = null
                return
            }

            if ((editable.toString() + "") == "-") {
                return
            }
            // Partial input that is not yet a number, such as "-.", is left as typed.
            val marks = editable.toString().toDoubleOrNull() ?: return
            // Example: with maxMarks 50, input "55" shows the toast, clears the field and leaves
            // scoredMarks null, while "42.5" stores 42.5.
            if (marks > totalMarks) {
                showToast("Marks cannot be greater than total(max) marks !!")
                hideKeyboard()
                marksInput.setText("")
                section.scoredMarks = null
            } else if (marks == 0.0) {
                section.scoredMarks = 0.0
            } else {
                section.scoredMarks = marks
            }
            listener.onMarksChanged()
        }
    }

    interface MarksChangeListener {
        fun onMarksChanged()
    }
}
