/*
 * Shows store faculties with a delete icon on each row and passes delete taps to a listener along
 * with the row's position. updateFaculties either replaces or extends the list held by the
 * adapter, which is the same list object the caller passed in. Only the delete icon gets a click
 * listener, and the listener receives both the model and its position at tap time.
 */
package app.overview.faculty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

class StoreFacultiesAdapter(
    private val facultiesInfoModelList: ArrayList<FacultiesInfoModel>,
    private val storeFacultyListener: StoreFacultyListener,
) : RecyclerView.Adapter<StoreFacultiesAdapter.StoreFacultyViewHolder>() {

    override fun getItemCount(): Int = facultiesInfoModelList.size

    fun updateFaculties(clear : Boolean, facultiesInfoModelList: ArrayList<FacultiesInfoModel>) {
        // With clear false the new items are appended, so 10 shown rows plus 5 passed give 15
        // rows, while clear true gives 5. When clearing, the argument must be a different list
        // object, because it is read after the clear.
        if(clear) this.facultiesInfoModelList.clear()
        this.facultiesInfoModelList.addAll(facultiesInfoModelList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoreFacultyViewHolder, position: Int) {
        holder.bind(facultiesInfoModelList[position])
    }

    inner class StoreFacultyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val facultyImage: CircularImageView = itemView.findViewById(R.id.iv_store_faculty)
        val ivDelete : ImageView = itemView.findViewById<ImageView>(R.id.iv_faculty_delete).also {
            // The click listener is attached while the property is initialised, once per holder,
            // and calls onItemClick declared below.
            it.setOnClickListener { view -> onItemClick(view) }
        }
        val facultyName : TextView = itemView.findViewById(R.id.tv_store_faculty)
        private val cvFaculty : View = itemView.findViewById(R.id.ll_store_faculty)
        private fun onItemClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val faculty = facultiesInfoModelList[adapterPosition]
            // The position passed is the holder's adapter position at tap time, which can differ
            // from the position it was bound at if rows have moved since.
            storeFacultyListener.onFacultyDeleteClicked(faculty, adapterPosition)
        }
        fun bind(facultiesInfoModel: FacultiesInfoModel) {
            facultyName.text = facultiesInfoModel.name
            ViewUtils.loadImage(
                facultyImage, facultiesInfoModel.image,
                ViewUtils.getNamePlaceholder(facultiesInfoModel.name)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreFacultyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store_faculty, parent, false)
        return StoreFacultyViewHolder(view)
    }

    interface StoreFacultyListener {
        fun onFacultyDeleteClicked(faculty: FacultiesInfoModel, position : Int)
    }
}
