/*
 * Binds BatchNew entries into the same row layout as the batch list, cut down to a view for
 * picking one batch. Each row shows the name, label, avatars and a student count, while the
 * add-student and join-request labels are always hidden. Tapping a card passes that batch to the
 * optional BatchSelectListener. updateBatches replaces or appends entries and then rebinds every
 * row, which keeps the footer on the last row.
 */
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

class BatchSelectAdapter(
    private var batches: ArrayList<BatchesListingModel.BatchNew>,
    private var listener: BatchSelectListener?
) : RecyclerView.Adapter<BatchSelectAdapter.BatchSelectViewHolder>() {
    
    override fun getItemCount(): Int = batches.size

    override fun onBindViewHolder(holder: BatchSelectViewHolder, position: Int) {
        val batch = batches[position]
        // The archive status label is made visible on every row, whatever the batch holds.
        holder.binding.tvArchiveStatus.visibility = View.VISIBLE

        holder.binding.apply {
            tvBatchName.text = batch.name

            if (TextUtils.isEmpty(batch.labelDesc).not()) {
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = batch.labelDesc
            } else {
                tvLabel.visibility = View.GONE
            }

            val studentsList = batch.students
            bindStudentAvatars(studentsList, holder)

            // The count is shown only when the students list is non-empty. The number printed is
            // currentStudentsCount and the word is always plural, so a count of 1 prints "1
            // Students".
            if (studentsList != null && studentsList.size > 0) {
                tvStudentsCount.text =
                    String.format(
                        Locale.ENGLISH,
                        "%d Students",
                        batch.currentStudentsCount
                    )
                tvStudentsCount.visibility = View.VISIBLE
            } else {
                tvStudentsCount.visibility = View.GONE
            }

            // Both labels are hidden on every bind and no click handlers are attached to them.
            tvAddStudent.visibility = View.GONE
            tvAskedToJoin.visibility = View.GONE

            commonLayoutFooter.root.visibility =
                (position == batches.size - 1).booleanToVisibility()

            // A null listener makes the tap do nothing.
            cardView.setOnClickListener {
                listener?.onBatchSelected(batch)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchSelectViewHolder {
        // The context is taken from the parent, so the adapter holds no Context of its own.
        val view = BatchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BatchSelectViewHolder(view)
    }

    inner class BatchSelectViewHolder(val binding: BatchListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // Shows up to three student avatars
    private fun bindStudentAvatars(list: ArrayList<StudentBaseModel>?, holder: BatchSelectViewHolder) {
        /**
         * Every branch sets the visibility of all three slots, so a recycled row never keeps
         * avatars from an earlier batch. For example, 1 student shows slot 1 and hides slots 2 and
         * 3.
         */
        if (list != null && list.size > 0) {
            list[0].let {
                ViewUtils.loadAvatar(holder.binding.ivStudent1, it.imageUrl, it.name)
            }
            holder.binding.ivStudent1.visibility = View.VISIBLE
            if (list.size >= 2 && list[1] != null) {
                list[1].let {
                    ViewUtils.loadAvatar(holder.binding.ivStudent2, it.imageUrl, it.name)
                    holder.binding.ivStudent2.visibility = View.VISIBLE
                    if (list.size >= 3 && list[2] != null) {
                        list[2].let { third ->
                            ViewUtils.loadAvatar(holder.binding.ivStudent3, third.imageUrl, third.name)
                            holder.binding.ivStudent3.visibility = View.VISIBLE
                        }
                    } else {
                        holder.binding.ivStudent3.visibility = View.GONE
                    }
                }
            } else {
                holder.binding.apply {
                    ivStudent2.visibility = View.GONE
                    ivStudent3.visibility = View.GONE
                }
            }
        } else {
            holder.binding.apply {
                ivStudent1.visibility = View.GONE
                ivStudent2.visibility = View.GONE
                ivStudent3.visibility = View.GONE
            }
        }
    }

    /**
     * A null list adds nothing but still triggers a full rebind, so with replace it leaves the
     * adapter empty. The replace path clears the list object that was given to the constructor.
     */
    fun updateBatches(list: ArrayList<BatchesListingModel.BatchNew>?, replace: Boolean) {
        if (replace) {
            batches.clear()
            list?.let { batches.addAll(list) }
        } else {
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
