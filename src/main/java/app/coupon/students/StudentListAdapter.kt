/*
 * Displays a read-only list of users with name, mobile number and profile image. setStudents
 * replaces the list and addStudents appends to it, and each refreshes the whole list. A null
 * argument is ignored and triggers no refresh.
 */
package app.coupon.students

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.ViewUtils
import app.ui.tutor.couponManagement.couponModels.UsersModel
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

class StudentListAdapter(var context: Context) : RecyclerView.Adapter<StudentListAdapter.StudentViewHolder>() {

    private var students = ArrayList<UsersModel>()

    override fun getItemCount(): Int {
        return students.size
    }

    fun addStudents(students: ArrayList<UsersModel>?) {
        students?.let {
            this.students.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        holder.bind(students[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_studentlist_item, parent, false)
        return StudentViewHolder(itemView)
    }

    fun setStudents(students: ArrayList<UsersModel>?) {
        students?.let {
            // Keeps the caller's list itself, so later addStudents calls append into that same
            // list.
            this.students = it
            notifyDataSetChanged()
        }
    }

    inner class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up on every bind rather than cached in the holder.
         */
        fun bind(studentDetails: UsersModel) {
            val imageView = itemView.findViewById<CircularImageView>(R.id.iv_photo)
            val name = itemView.findViewById<TextView>(R.id.name)
            val mobile = itemView.findViewById<TextView>(R.id.number)
            name.text = studentDetails.name
            mobile.text = studentDetails.mobile.toString()
            imageView.run {
                // The name is passed to the shared loader along with the image URL, the same call
                // the selection list uses.
                ViewUtils.loadProfileImage(this, studentDetails.imageUrl, studentDetails.name)
            }
        }
    }

}
