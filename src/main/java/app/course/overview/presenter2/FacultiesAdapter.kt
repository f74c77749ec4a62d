/*
 * Shows faculties as avatar-and-name rows. setFaculties replaces the content and always ends it
 * with an extra "add a faculty" entry marked by ADD_FACULTY_ID, while clearFaculties leaves the
 * list fully empty. A tap on any row, the add entry included, passes the model at the holder's
 * current position to the FacultyListener. The host can tell the add entry apart by its id.
 */
package app.course.overview.presenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView
import java.util.ArrayList

class FacultiesAdapter(overviewFacultiesAdapterListener: FacultyListener) :
    RecyclerView.Adapter<FacultiesAdapter.FacultyViewHolder>() {

    /**
     * Starts empty, so no rows show until setFaculties is called.
     */
    private var facultiesInfoList: ArrayList<FacultiesInfoModel> = ArrayList(0)
    private var listener: FacultyListener = overviewFacultiesAdapterListener

    override fun getItemCount(): Int {
        return facultiesInfoList.size
    }

    /**
     * Builds a synthetic entry with the sentinel id, a localized name and no image. It does not
     * redraw, so the caller must notify the change.
     */
    fun addAddFacultyItem(context: Context) {
        val facultiesInfoModel = FacultiesInfoModel()
        facultiesInfoModel.name = context.getString(R.string.add_a_faculty)
        facultiesInfoModel.id = ADD_FACULTY_ID
        facultiesInfoModel.image = null
        facultiesInfoList.add(facultiesInfoModel)
    }

    /**
     * Clears, copies, then appends the add entry. For example, three faculties give four rows with
     * the add entry last, and an empty input gives one row.
     */
    fun setFaculties(context: Context, facultiesModelList: ArrayList<FacultiesInfoModel>) {
        facultiesInfoList.clear()
        facultiesInfoList.addAll(facultiesModelList)
        addAddFacultyItem(context)
        notifyDataSetChanged()
    }

    fun clearFaculties() {
        facultiesInfoList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FacultyViewHolder, position: Int) {
        holder.bind(facultiesInfoList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacultyViewHolder {
        return FacultyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_overview_faculties,
                parent, false
            )
        )
    }

    inner class FacultyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: CircularImageView = itemView.findViewById(R.id.iv_faculty_course)
        val nameView: TextView = itemView.findViewById(R.id.tv_faculty_course)
        val layoutView: View = itemView.findViewById(R.id.ll_faculty_course)

        init {
            // Set once per holder. The tap finds its row from adapterPosition at tap time, not at
            // bind time.
            layoutView.setOnClickListener { onItemClick(this@FacultyViewHolder, this@FacultiesAdapter, it) }
        }

        fun bind(facultiesInfoModel: FacultiesInfoModel) {
            nameView.text = facultiesInfoModel.name
            // Cleared first so a recycled avatar doesn't keep the previous row's image.
            avatarView.setImageDrawable(null)
            // The trailing "add a faculty" entry gets the add icon instead of a name drawable
            if (facultiesInfoModel.id == ADD_FACULTY_ID && adapterPosition == itemCount - 1)
                ViewUtils.setImageWithFallbackDrawable(
                    avatarView,
                    facultiesInfoModel.image,
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_add_circle_thin_outline)
                )
            else
                ViewUtils.setImageWithFallbackDrawable(
                    avatarView,
                    facultiesInfoModel.image,
                    ViewUtils.getNameDrawable(facultiesInfoModel.name)
                )
        }


    }


    interface FacultyListener {
        fun onFacultySelected(faculty: FacultiesInfoModel)
    }

    companion object {
        /**
         * Sentinel id for the synthetic add entry.
         */
        const val ADD_FACULTY_ID = -11

        private fun onItemClick(
            viewHolder: FacultyViewHolder,
            facultiesAdapter: FacultiesAdapter,
            v: View?
        ) {
            // -1 is RecyclerView's "no position", reported when the holder is no longer bound to
            // an item, so such taps are dropped.
            if (viewHolder.adapterPosition == -1)
                return
            val faculty = facultiesAdapter.facultiesInfoList[viewHolder.adapterPosition]
            facultiesAdapter.listener.onFacultySelected(faculty)
        }
    }
}
