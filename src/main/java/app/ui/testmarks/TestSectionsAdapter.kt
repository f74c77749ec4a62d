/*
 * Shows test sections in a RecyclerView in one of two modes: a form where each row edits a section
 * name and maximum marks, or a read-only row pairing the name with scored and maximum marks. Text
 * watchers in the form rows write edits straight back into the adapter's sections list, and the
 * delete button removes from that same list, so getSectionList returns the data as the user left
 * it. Mark edits and deletions notify the SectionsChangeListener, and validateSections reports
 * whether every row has a name and marks.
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ErrorLogger
import app.data.model.tests.TestSections
import co.thanos.ykzsw.R

/**
 * scoredMode is read on every view-type, create and bind call, so it picks one row layout for the
 * whole list, while editable only switches whether form rows accept input.
 */
class TestSectionsAdapter(var context: Context, var sections: ArrayList<TestSections>, editable: Boolean, var scoredMode: Boolean, var sectionsListener: SectionsChangeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The layout resource id doubles as the view type, which onCreateViewHolder passes straight to
     * inflate.
     */
    override fun getItemViewType(position: Int): Int {
        return if (scoredMode)
            R.layout.item_single_row_two_texts
        else
            R.layout.item_test_section
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Appends a default section and announces only that one insertion, so existing rows are not
     * rebound.
     */
    fun addSection() {
        sections.add(TestSections())
        notifyItemInserted(sections.size - 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = sections[position]
        if (scoredMode) {
            bindScoredRow(item, holder)
        } else {
            bindEditableRow(item, holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (scoredMode) {
            TextPairViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
        } else {
            EditableViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
        }
    }

    /**
     * Setting the text here fires the watchers attached in EditableViewHolder, which write the
     * shown values back into the list at the holder's position.
     */
    fun bindEditableRow(sections: TestSections, holder: RecyclerView.ViewHolder) {
        val row = holder as EditableViewHolder
        row.nameInput.setText(sections.sectionName, TextView.BufferType.EDITABLE)
        sections.maxMarks?.let {
            // Whole marks are shown without a decimal part, so 12.0 displays as "12"; marks with
            // a fraction such as 12.5 are shown as they are.
            row.marksInput.setText(if (it % 1.0 == 0.0) it.toInt().toString() else it.toString(), TextView.BufferType.EDITABLE)
        } ?: row.marksInput.setText("", TextView.BufferType.EDITABLE)

        if (editable) {
            row.nameInput.isEnabled = true
            row.marksInput.isEnabled = true
            row.deleteButton.visibility = View.VISIBLE
        } else {
            row.nameInput.isEnabled = false
            row.marksInput.isEnabled = false
            row.deleteButton.visibility = View.GONE
        }
    }

    /**
     * Shows "N/A" when nothing was scored; otherwise both values are formatted to two decimals, so
     * a score of 7 out of 10 reads "7.00 / 10.00".
     */
    fun bindScoredRow(sections: TestSections, holder: RecyclerView.ViewHolder) {
        val pair = holder as TextPairViewHolder
        pair.firstText.text = sections.sectionName
        if (sections.scoredMarks == null) {
            pair.secondText.text = "N/A"
        } else {
            try {
                val scoredMarks = sections.scoredMarks?.toDouble() ?: return
                val remainder = scoredMarks % 1.0
                if (remainder == 0.0) {
                    pair.secondText.text = String.format("%.2f / %.2f", scoredMarks, sections.maxMarks)
                } else {
                    pair.secondText.text = String.format("%.2f / %.2f", scoredMarks, sections.maxMarks)
                }
            } catch (e: Exception) {
                // If converting the score throws, the raw scoredMarks value is handed to the
                // formatter instead.
                pair.secondText.text = String.format("%.2f / %.2f", sections.scoredMarks, sections.maxMarks)
            }
        }
    }

    /**
     * Changing this rebinds every row so the inputs and delete button take the new state at once.
     */
    var editable: Boolean = editable
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns the adapter's own list, not a copy, so callers see the in-place edits and deletions.
     */
    fun getSectionList(): ArrayList<TestSections> {
        return sections
    }

    /**
     * Stops at the first section with an empty or null name or no maximum marks; an empty list
     * passes.
     */
    fun validateSections(): Boolean {
        for (item in sections) {
            if (TextUtils.isEmpty(item.sectionName))
                return false

            if (item.maxMarks == null)
                return false
        }
        return true
    }

    class TextPairViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstText: TextView
        val secondText: TextView

        init {
            firstText = itemView.findViewById(R.id.tv_first)
            secondText = itemView.findViewById(R.id.tv_second)
        }
    }

    /**
     * Called after a maximum-marks edit or a deletion, not after a name edit.
     */
    interface SectionsChangeListener {
        fun onSectionsChanged()
    }

    /**
     * Inner so its listeners can reach the adapter's sections, context and listener; each listener
     * reads adapterPosition when it fires because a holder is reused for different rows.
     */
    inner class EditableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameInput: EditText
        val marksInput: EditText
        val deleteButton: ImageView

        init {
            nameInput = itemView.findViewById(R.id.et_section_name)
            marksInput = itemView.findViewById(R.id.et_section_marks)
            deleteButton = itemView.findViewById(R.id.iv_delete)
            deleteButton.setOnClickListener { view: View ->
                if (adapterPosition == -1)
                    return@setOnClickListener
                // With three rows one can be deleted; with two the toast shows instead, so this
                // button never leaves fewer than two sections.
                if (sections.size < 3) {
                    Toast.makeText(context, "Minimum 2 sections required!!", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The list is changed before notifying so the item count already matches when
                // RecyclerView handles the removal.
                sections.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                sectionsListener.onSectionsChanged()
            }
            nameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (adapterPosition == -1)
                        return
                    sections[adapterPosition].sectionName = editable.toString()
                }
            })

            marksInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    if (adapterPosition == -1)
                        return
                    // Text that does not parse, including an empty field, sets maxMarks to null,
                    // which validateSections rejects: "12.5" stores 12.5, "" stores null.
                    try {
                        sections[adapterPosition].maxMarks = editable.toString().toDouble()
                    } catch (e: Exception) {
                        sections[adapterPosition].maxMarks = null
                        ErrorLogger.logException(e)
                    }
                    sectionsListener.onSectionsChanged()
                }
            })
        }
    }
}
