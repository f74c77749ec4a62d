/*
 * Binds a list of BatchNew entries into BatchListItemBinding rows for a RecyclerView. Each row
 * shows the name, an optional label, up to three student avatars, either a student count or an
 * add-student prompt, a join-request count, and a footer on the last row. Taps are forwarded to a
 * BatchClickListener that the host registers with setBatchClickListener; until then taps do
 * nothing. updateBatches changes the backing list and then rebinds every row.
 */
package app.batch.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.databinding.BatchListItemBinding
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isGreaterThan
import app.ui.common.util.isNotInvalid
import app.data.model.base.StudentBaseModel
import app.data.model.batchV2.BatchesListingModel.BatchNew
import co.thanos.ykzsw.R
import java.util.Locale

class BatchListAdapter(
    private val context: Context,
    private var batches: ArrayList<BatchNew>
) : RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>() {

    /**
     * Null until setBatchClickListener runs; every click path checks it and does nothing while it
     * is null.
     */
    private var clickListener: BatchClickListener? = null

    override fun getItemCount(): Int = batches.size

    /**
     * Used by the add-student label (state true) and by the card (state false). The position is
     * the one captured when the row was bound. The call goes out only if a listener is set and
     * that position is not NO_POSITION.
     */
    private fun dispatchBatchAction(position: Int, batch: BatchNew, state: Boolean) {
        clickListener?.let {
            if (position != RecyclerView.NO_POSITION) {
                it.onBatchActionClicked(batch, state)
            }
        }
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]
        holder.binding.apply {
            tvBatchName.text = batch.name

            // The label text is set only when labelDesc is non-empty, so a hidden label may still
            // hold text from a recycled row.
            tvLabel.visibility = TextUtils.isEmpty(batch.labelDesc).not().booleanToVisibility()
            if (TextUtils.isEmpty(batch.labelDesc).not()) {
                tvLabel.text = batch.labelDesc
            }

            val studentsList = batch.students
            bindStudentAvatars(studentsList, holder)


            tvAddStudent.setOnClickListener {
                dispatchBatchAction(position, batch, true)
            }

            cardView.setOnClickListener {
                dispatchBatchAction(position, batch, false)
            }

            // Join requests are only ever reported as accepted from this row, since isAccepted is
            // always true here.
            tvAskedToJoin.setOnClickListener {
                clickListener?.let { listener ->
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onJoinRequestAccepted(batch = batch, isAccepted = true)
                    }
                }
            }
            val studentCount = studentsList?.size
            // Whether the batch has students is judged by the size of the students list, not by
            // currentStudentsCount. A null or empty list hides the count and shows the add-student
            // label instead.
            val isNotEmpty = studentCount != null && studentCount > 0
            tvStudentsCount.visibility = isNotEmpty.booleanToVisibility()

            tvAddStudent.visibility = isNotEmpty.not().booleanToVisibility()
            when {
                !isNotEmpty -> {
                    // Only the empty case sets the add icon at the start of the label. When there
                    // are students, the label is hidden and its drawable is left as it was.
                    tvAddStudent.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_add_circle_outline_color_primary,
                        0,
                        0,
                        0
                    )
                }
                // The singular or plural choice comes from currentStudentsCount, the same number
                // that is shown, e.g. a count of 5 prints "5 students".
                batch.currentStudentsCount?.toInt() == 1 -> {
                    tvStudentsCount.text =
                        String.format(Locale.getDefault(), "%d student", batch.currentStudentsCount)
                }
                else -> {
                    tvStudentsCount.text =
                        String.format(Locale.getDefault(), "%d students", batch.currentStudentsCount)
                }
            }
            // The join label appears only when requestedStudentsCount passes both checks. For
            // example, 3 gives "3 Asked to join", while 0 hides it.
            val isBatchRequested = batch.requestedStudentsCount.isNotInvalid() && batch.requestedStudentsCount.isGreaterThan(0)
            tvAskedToJoin.visibility = isBatchRequested.booleanToVisibility()
            if (isBatchRequested) {
                tvAskedToJoin.text = String.format(
                    Locale.ENGLISH,
                    "%d Asked to join",
                    batch.requestedStudentsCount
                )
            }

            // Only the last row shows the footer; with 4 batches, that is position 3. This relies
            // on updateBatches rebinding every row, so the footer moves when items are appended.
            commonLayoutFooter.root.visibility = (position == batches.size - 1).booleanToVisibility()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = BatchListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return BatchViewHolder(view)
    }

    inner class BatchViewHolder(val binding: BatchListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setBatchClickListener(batchClickedListener: BatchClickListener) {
        this.clickListener = batchClickedListener
    }

    // Shows up to three student avatars
    private fun bindStudentAvatars(list: ArrayList<StudentBaseModel>?, holder: BatchViewHolder) {
        // Each avatar slot gets its visibility set on every bind because holders are recycled. For
        // example, with 2 students, slots 1 and 2 are loaded and slot 3 is hidden. With 5
        // students, only the first three are shown.
        holder.binding.ivStudent1.visibility = list?.size.isGreaterThan(0).booleanToVisibility()

        if (list != null && list.size > 0) {
            list[0].let {
                ViewUtils.loadAvatar(
                    holder.binding.ivStudent1,
                    it.imageUrl,
                    it.name
                )
            }

            holder.binding.ivStudent2.visibility = (list.size >= 2).booleanToVisibility()
            if (list.size >= 2) {
                list[1].let {
                    ViewUtils.loadAvatar(
                        holder.binding.ivStudent2,
                        it.imageUrl,
                        it.name
                    )
                }

                holder.binding.ivStudent3.visibility = (list.size >= 3).booleanToVisibility()
                if (list.size >= 3) {
                    list[2].let {
                        ViewUtils.loadAvatar(
                            holder.binding.ivStudent3,
                            it.imageUrl,
                            it.name
                        )
                    }
                }
            } else {
                holder.binding.ivStudent3.visibility = View.GONE
            }
        } else {
            holder.binding.apply {
                ivStudent2.visibility = View.GONE
                ivStudent3.visibility = View.GONE
            }
        }
    }

    /**
     * The constructor's list is kept by reference, so replace clears and refills the caller's own
     * list object. Otherwise the new items are appended. If the current list is empty, it is first
     * swapped for a new one, and later updates no longer touch the caller's list.
     */
    fun updateBatches(batchList: ArrayList<BatchNew>, replace: Boolean) {
        if (replace) {
            batches.clear()
            batches.addAll(batchList)
        } else {
            if (batches.isEmpty()) {
                batches = arrayListOf()
            }
            batches.addAll(batchList)
        }
        notifyDataSetChanged()
    }

    interface BatchClickListener {
        fun onJoinRequestAccepted(batch: BatchNew, isAccepted: Boolean)
        fun onBatchActionClicked(batch: BatchNew, isAdd: Boolean)
    }
}
