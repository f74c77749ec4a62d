/*
 * Lists recommended faculties as circular images with names and reports a tap back to a listener.
 * The adapter holds the caller's own list, so replaceFaculties changes that same list and then
 * redraws every row. Each holder binds a name and an image. Its click handler looks up the faculty
 * by the holder's position at tap time before calling onFacultyClicked.
 */
package app.overview.faculty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.videostore.overview.faculty.RecommendedFacultyModel
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

class RecommendedFacultiesAdapter(
    private val recommendedFacultyModelList: ArrayList<RecommendedFacultyModel>,
    private val recommendedFacultiesAdapterListener: RecommendedFacultiesListener,
) : RecyclerView.Adapter<RecommendedFacultiesAdapter.RecommendedFacultyViewHolder>() {

    override fun getItemCount(): Int = recommendedFacultyModelList.size

    fun replaceFaculties(recommendedFacultyModelList: ArrayList<RecommendedFacultyModel>) {
        // The new items are read only after this clear, so passing the adapter's own list object
        // here would leave it empty.
        this.recommendedFacultyModelList.clear()
        this.recommendedFacultyModelList.addAll(recommendedFacultyModelList)
        // No per-item change is reported, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecommendedFacultyViewHolder, position: Int) {
        holder.bind(recommendedFacultyModelList[position])
    }

    inner class RecommendedFacultyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val facultyImage: CircularImageView = itemView.findViewById(R.id.iv_faculty_course)
        val facultyName : TextView = itemView.findViewById(R.id.tv_faculty_course)
        private val cvFaculty : View = itemView.findViewById(R.id.ll_faculty_course)
        init {
            cvFaculty.setOnClickListener { view -> onItemClick(view) }
        }
        private fun onItemClick(view: View?) {
            // A holder that is being removed or is not yet laid out has no position, and returning
            // here keeps the lookup below from indexing with it.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val faculty = recommendedFacultyModelList[adapterPosition]
            recommendedFacultiesAdapterListener.onFacultyClicked(faculty)
        }
        fun bind(recommendedFacultyModel: RecommendedFacultyModel) {
            facultyName.text = recommendedFacultyModel.name
            ViewUtils.loadImage(
                facultyImage, recommendedFacultyModel.image,
                ViewUtils.getNamePlaceholder(recommendedFacultyModel.name)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedFacultyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_overview_faculties, parent, false)
        return RecommendedFacultyViewHolder(view)
    }

    interface RecommendedFacultiesListener {
        fun onFacultyClicked(faculty: RecommendedFacultyModel)
    }
}
