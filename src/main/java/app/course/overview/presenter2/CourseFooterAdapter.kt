/*
 * Shows a vertical list of footer sections, each with a header, an optional "view all" link and a
 * horizontal strip of courses drawn by a nested CourseListAdapter. Course lists load lazily:
 * binding a section that isn't loaded asks the CourseFooterListener to load it by position and
 * URL, and updateCourses stores the result, marks the section loaded and redraws. The adapter
 * registers itself as every strip's CourseClickListener, so course taps from all strips reach the
 * same host callback. All strips share one view pool.
 */
package app.course.overview.presenter2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.data.model.videostore.course.CourseBaseModel
import app.data.model.videostore.course.CourseFooterModel
import app.data.model.videostore.course.CourseListModel
import co.thanos.ykzsw.R
import java.util.ArrayList

class CourseFooterAdapter(private var list: ArrayList<CourseFooterModel>, listner: CourseFooterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), CourseListAdapter.CourseClickListener {
    private var listener: CourseFooterListener = listner


    interface CourseFooterListener {
        fun onCourseClicked(course: CourseBaseModel)
        /**
         * The position lets the loaded result be routed back to the same section through
         * updateCourses.
         */
        fun loadCourses(position: Int, url: String?)
    }

    override fun onCourseClicked(course: CourseBaseModel) {
        listener.onCourseClicked(course)
    }

    /**
     * Shared by all nested strips, so course item views can be reused across sections.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Refills the existing list object in place, so the list given to the constructor changes too.
     */
    fun replaceFooters(cardData: ArrayList<CourseFooterModel>) {
        list.clear()
        list.addAll(cardData)
        notifyDataSetChanged()
    }

    fun updateCourses(position: Int, courseList: CourseListModel.CourseList) {
        // A null course list returns early and leaves the section unloaded, so its next bind
        // requests it again.
        if (courseList.courses == null) {
            return
        }
        // Must be set before the redraw, or the rebind would see the section as unloaded and
        // request it again.
        list[position].setListLoaded(true)
        list[position].list.clear()
        list[position].list.addAll(courseList.courses!!)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        println(list[position].title)
        // A new layout manager and adapter are built on every bind because the holder may have
        // shown another section before.
        val layoutManager =
            LinearLayoutManager((holder as FooterViewHolder).coursesView.context, RecyclerView.HORIZONTAL, false).apply {
                // Tells the strip to prefetch four items when the outer list scrolls it into view.
                initialPrefetchItemCount =
                    4
            }
        val adapter = CourseListAdapter(holder.itemView.context, list[position].list, this)
        holder.coursesView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            this.setRecycledViewPool(viewPool)
        }

        // The link shows only when the section is loaded, has a viewAll with a deeplink, and holds
        // more courses than limitingFactor. For example, with limitingFactor 5, six courses show
        // it and five hide it. Empty link text falls back to "View All".
        if (list[position].viewAll != null && list[position].isListLoaded) {
            if (list[position].viewAll?.deeplink != null && list[position].list.size > list[position].limitingFactor) {
                holder.viewAllView.visibility = View.VISIBLE
                holder.viewAllView.text =
                    if (!TextUtils.isEmpty(list[position].viewAll?.text)) list[position].viewAll?.text else "View All"
            } else {
                holder.viewAllView.visibility = View.GONE
            }

        } else {
            holder.viewAllView.visibility = View.GONE
        }
        // A tap does nothing when the section has no deeplink.
        holder.viewAllView.setOnClickListener {
            if (list[position].viewAll?.deeplink != null) {
                list[position].viewAll?.deeplink?.let { deeplink ->
                    DeeplinkRouter.handleDeeplink(holder.itemView.context, deeplink)
                }
            }
        }

        // Requested on every bind of an unloaded section until updateCourses marks it loaded.
        if (!list[position].isListLoaded) {
            listener.loadCourses(position, list[position].url)
        }

        holder.headerView.text = list[position].title
        holder.headerView.visibility = View.VISIBLE
        // An empty section hides the whole row, and that includes one still waiting for its
        // courses.
        holder.itemView.visibility = if (list[position].list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store_footer, parent, false))
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerView: TextView = itemView.findViewById(R.id.tv_header)
        val viewAllView: TextView = itemView.findViewById(R.id.tv_view_all)
        val coursesView: RecyclerView = itemView.findViewById(R.id.rv_course)
    }
}
