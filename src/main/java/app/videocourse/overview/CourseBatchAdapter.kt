/*
 * Shows a course's batches in a RecyclerView, one row per batch with its batch, course, subject
 * and tutor names and its video, file and test counts. The adapter keeps a reference to the list
 * it is given, so addBatches and clearBatches change the caller's list too. A tap on a row sends
 * the batch at that row's current position to the listener.
 */
package app.videocourse.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.model.videostore.course.CourseDetailModel
import co.thanos.ykzsw.R

class CourseBatchAdapter(val context: Context,
                         private val batches: ArrayList<CourseDetailModel.CourseDetailBatchModel>,
                         val inflater: LayoutInflater = LayoutInflater.from(context),
                         private val listener: BatchClickListener) : RecyclerView.Adapter<CourseBatchAdapter.BatchViewHolder>() {

    interface BatchClickListener {
        fun onBatchClicked(batch: CourseDetailModel.CourseDetailBatchModel)
    }

    override fun getItemCount(): Int = batches.size

    /**
     * Appends to the end without checking for duplicates, then redraws every row, because
     * notifyDataSetChanged does not say which rows are new.
     */
    fun addBatches(batchList: ArrayList<CourseDetailModel.CourseDetailBatchModel>) {
        this.batches.addAll(batchList)
        notifyDataSetChanged()
    }

    /**
     * Empties the shared list and redraws, so the list shows no rows until batches are added
     * again.
     */
    fun clearBatches() {
        this.batches.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]

        holder.batchNameView.text = batch.name
        holder.courseNameView.text = batch.course
        holder.subjectNameView.text = batch.subject
        // With no tutor, the text is set to null and the name shows blank.
        holder.tutorNameView.text = batch.tutor?.name
        // Each count comes before a line break, so 5 videos shows "5" with "Video(s)" on the line
        // below.
        holder.videosCountView.text = String.format("%d\nVideo(s)", batch.resources?.videos)
        holder.filesCountView.text = String.format("%d\nFile(s)", batch.resources?.files)
        holder.testsCountView.text = String.format("%d\nTest(s)", batch.resources?.tests)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = inflater.inflate(R.layout.item_video_course_overview_batch, parent, false)
        return BatchViewHolder(view)
    }

    /**
     * Inner so that the click handler can read the adapter's batches and listener.
     */
    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val batchNameView = itemView.findViewById<TextView>(R.id.tv_batch_name)
        val courseNameView = itemView.findViewById<TextView>(R.id.tv_course_name)
        val subjectNameView = itemView.findViewById<TextView>(R.id.tv_subject_name)
        val tutorImageView= itemView.findViewById<ImageView>(R.id.iv_tutor_dp)
        val tutorNameView = itemView.findViewById<TextView>(R.id.tv_tutor_name)
        val videosCountView = itemView.findViewById<TextView>(R.id.tv_num_videos)
        val filesCountView = itemView.findViewById<TextView>(R.id.tv_num_files)
        val testsCountView = itemView.findViewById<TextView>(R.id.tv_num_tests)

        init {
            itemView.setOnClickListener {
                // A row that has been removed or not yet laid out has no position, and indexing
                // batches with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                listener.onBatchClicked(batches[adapterPosition])
            }
        }
    }
}
