package app.batch.list.presenter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.databinding.BatchListItemBinding
import app.ui.common.util.booleanToVisibility
import app.data.model.base.StudentBaseModel
import app.data.model.batchV2.BatchesListingModel
import java.util.Locale

/**
 * Read-only picker version of the batch row; the add-student and join-request controls are always
 * hidden, and a tap on the card selects the batch.
 */
class BatchSelectAdapter(
    private var batches: ArrayList<BatchesListingModel.BatchNew>,
    private var listener: BatchSelectListener?
) : RecyclerView.Adapter<BatchSelectAdapter.BatchSelectViewHolder>() {
    
    override fun getItemCount(): Int = batches.size

    override fun onBindViewHolder(holder: BatchSelectViewHolder, position: Int) {
        val batch = batches[position]
        // The archive status text is made visible on every row.
        holder.binding.archiveStatusText.visibility = View.VISIBLE

        holder.binding.apply {
            batchNameText.text = batch.name

            if (TextUtils.isEmpty(batch.labelDesc).not()) {
                labelText.visibility = View.VISIBLE
                labelText.text = batch.labelDesc
            } else {
                labelText.visibility = View.GONE
            }

            val studentsList = batch.students
            bindStudentAvatars(studentsList, holder)

            // The "Students" wording is always plural, and the number comes from
            // currentStudentsCount rather than the list size.
            if (studentsList != null && studentsList.size > 0) {
                studentsCountText.text =
                    String.format(
                        Locale.ENGLISH,
                        "%d Students",
                        batch.currentStudentsCount
                    )
                studentsCountText.visibility = View.VISIBLE
            } else {
                studentsCountText.visibility = View.GONE
            }

            addStudentText.visibility = View.GONE
            askedToJoinText.visibility = View.GONE

            // The footer shows only on the last row.
            footerLayout.root.visibility =
                (position == batches.size - 1).booleanToVisibility()

            cardView.setOnClickListener {
                // Does nothing when the listener is null.
                listener?.onBatchSelected(batch)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchSelectViewHolder {
        val view = BatchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BatchSelectViewHolder(view)
    }

    inner class BatchSelectViewHolder(val binding: BatchListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // Shows up to three student avatars
    private fun bindStudentAvatars(list: ArrayList<StudentBaseModel>?, holder: BatchSelectViewHolder) {
        if (list != null && list.size > 0) {
            list[0].let {
                ViewUtils.loadAvatar(holder.binding.studentAvatar1, it.imageUrl, it.name)
            }
            holder.binding.studentAvatar1.visibility = View.VISIBLE
            // The second and third avatars also check the entry itself for null, and a missing
            // second entry hides the third avatar too.
            if (list.size >= 2 && list[1] != null) {
                list[1].let {
                    ViewUtils.loadAvatar(holder.binding.studentAvatar2, it.imageUrl, it.name)
                    holder.binding.studentAvatar2.visibility = View.VISIBLE
                    if (list.size >= 3 && list[2] != null) {
                        list[2].let { third ->
                            ViewUtils.loadAvatar(holder.binding.studentAvatar3, third.imageUrl, third.name)
                            holder.binding.studentAvatar3.visibility = View.VISIBLE
                        }
                    } else {
                        holder.binding.studentAvatar3.visibility = View.GONE
                    }
                }
            } else {
                holder.binding.apply {
                    studentAvatar2.visibility = View.GONE
                    studentAvatar3.visibility = View.GONE
                }
            }
        } else {
            holder.binding.apply {
                studentAvatar1.visibility = View.GONE
                studentAvatar2.visibility = View.GONE
                studentAvatar3.visibility = View.GONE
            }
        }
    }

    /**
     * A null list still clears the rows when replace is set, and only redraws when it is not.
     */
    fun updateBatches(list: ArrayList<BatchesListingModel.BatchNew>?, replace: Boolean) {
        if (replace) {
            batches.clear()
            list?.let { batches.addAll(list) }
        } else {
            // batches is declared non-null, so this branch never runs.
            if (batches == null) {
                batches = arrayListOf()
            }
            list?.let { batches.addAll(list) }
        }
        notifyDataSetChanged()
    }

    interface BatchSelectListener {
        fun onBatchSelected(batch: BatchesListingModel.BatchNew)
    }
}
