/*
 * Feeds a RecyclerView with Timing entries, each row showing subject, tutor name, tutor image and
 * a time range. The single viewType passed to the constructor is returned for every position, so
 * onCreateViewHolder inflates the same layout for all rows and bind uses it to decide whether the
 * day name is shown. When showActions is true, tapping a row passes its adapter position to the
 * ClassTimingView given through setBatchTimingView.
 */
package app.batch.overview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.batch.timings.ClassTimingView
import app.chat.enums.DateUtils2
import app.chat.enums.ViewUtils
import app.data.model.batch.overview.Timing
import co.thanos.ykzsw.R
import com.github.siyamed.shapeimageview.CircularImageView

/**
 * A null timings list is treated as empty: getItemCount returns 0 and no row is bound.
 */
class TimingAdapter(private val mContext: Context,
                    private val timings: ArrayList<Timing>?,
                    private val viewType: Int,
                    val showActions: Boolean?) : RecyclerView.Adapter<TimingAdapter.TimingViewHolder>() {
    /**
     * Stays null until setBatchTimingView is called, so until then row taps do nothing even when
     * showActions is true.
     */
    private var batchTimingView: ClassTimingView? = null

    override fun getItemCount(): Int {
        timings?.let {
            return it.size
        } ?: run {
            return 0
        }
    }

    /**
     * Every position reports the constructor's viewType, so itemViewType inside bind always equals
     * that value.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        val timing = timings?.get(position )
        timing?.let{
            holder.bind(it)
        }
    }


    /**
     * A viewType of 0 picks the overview layout; any other value picks the plain batch timing
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
        return TimingViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(when(viewType){
                            0 -> R.layout.item_overview_batch_timing
                            else -> R.layout.item_batch_timing
                        }
                                , parent, false))
    }

    /**
     * Multiplies by the screen density and truncates, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = mContext.resources.displayMetrics
        return (dp * (displayMetrics.density)).toInt()
    }

    fun setBatchTimingView(batchTimingView: ClassTimingView) {
        this.batchTimingView = batchTimingView
    }

    inner class TimingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is nullable so bind simply skips any id the inflated layout does not contain.
         */
        private val subjectText: TextView? = itemView.findViewById(R.id.tvHeading)
        private val timingText: TextView? = itemView.findViewById(R.id.tv_timings)
        private val facultyText: TextView? = itemView.findViewById(R.id.tv_tutor_name)
        private val tutorIcon: CircularImageView? = itemView.findViewById(R.id.iv_tutor_icon)
        private val icon: ImageView? = itemView.findViewById(R.id.iv_more)

        @SuppressLint("SetTextI18n")
        fun bind(option: Timing) = with(itemView) {
            subjectText?.text = option.subjectName
            facultyText?.text = option.facultyName
            when (itemViewType) {
                // Overview rows read as day name, comma, then start and end joined by " - ", with
                // no space after the comma.
                0 -> timingText?.text = DateUtils2.getDayName(option.day) + ","+ DateUtils2.formatTime(option.start)+ " - "+ DateUtils2.formatTime(option.end)
                else -> {
                    // Other layouts get 16 dp of right padding and show only the start and end
                    // times.
                    timingText?.setPadding(0,0,dpToPx(16),0)

                    timingText?.text = DateUtils2.formatTime(option.start) + " - " + DateUtils2.formatTime(option.end)
                }
            }
            ViewUtils.loadImage(tutorIcon,
                    option.facultyImageUrl, ViewUtils.getNameDrawable(option.facultyName, "#1e88f5"))

            // The more icon shows only when showActions is exactly true; a null value hides it.
            icon?.isVisible = showActions == true
            setOnClickListener {onItemClick(it)}
        }

        private fun onItemClick(view: View?) {
            if (showActions == true) {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound, and that value is passed on unchanged.
                batchTimingView?.setSelectedDay(adapterPosition)
            }

        }

    }
}
