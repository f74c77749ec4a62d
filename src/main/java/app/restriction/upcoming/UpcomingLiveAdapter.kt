/*
 * Fills a ViewPager with one page per upcoming live class, inflating and binding each page in
 * instantiateItem from the shared upcomingLiveListModelList. setItems replaces or extends that
 * list and the trial flag, then calls notifyDataSetChanged; because getItemPosition answers
 * POSITION_NONE, the pager then rebuilds every page. The user role and trial flag choose between a
 * trial row (background image, trial date and go-live) and a plain upcoming row. The schedule time
 * decides which status labels and the go-live button appear. Taps go back out through
 * UpcomingLiveListener.
 */
package app.restriction.upcoming

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.chat.enums.AppHelper.UserRole
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thanos.ykzsw.R
import java.util.Calendar
import java.util.Date

/**
 * userRole is compared with UserRole values. A null role counts as neither student nor tutor, so
 * the faculty name and course label stay hidden. For the go-live timer, a null role counts as
 * non-guest.
 */
class UpcomingLiveAdapter constructor(
    private val context: Context,
    private var upcomingListLiveListener: UpcomingLiveListener,
    var userRole: Int?
) : PagerAdapter() {

    /**
     * Set only by setItems and read while pages are built, so a change shows up in the rebuild
     * that setItems triggers.
     */
    private var isTrialDisabled = false
    var upcomingLiveListModelList: ArrayList<UpcomingLiveModel>

    init {
        upcomingLiveListModelList = ArrayList(0)
    }

    /**
     * With clear false the new models are appended after the existing ones; with clear true they
     * replace them. The trial flag applies to all pages, old and new.
     */
    fun setItems(
        clear: Boolean,
        isTrialDisabled: Boolean,
        upcomingLiveModelList: ArrayList<UpcomingLiveModel>
    ) {
        this.isTrialDisabled = isTrialDisabled
        if (clear) upcomingLiveListModelList.clear()
        upcomingLiveListModelList.addAll(upcomingLiveModelList)
        notifyDataSetChanged()
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return upcomingLiveListModelList.size
    }

    /**
     * POSITION_NONE marks every page as stale, so each notifyDataSetChanged destroys and
     * re-instantiates all pages instead of keeping pages already bound.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * A null, empty or malformed color keeps the view's background as is.
     */
    private fun applyEmblemBackground(color: String?, view: View) {
        ViewUtils.parseColorOrNull(color)?.let { ViewUtils.tintDrawable(view.background, it) }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(
            R.layout.listitem_upcoming_live_classes_new,
            collection, false
        ) as ViewGroup

        val tvUpcomingTitle = layout.findViewById<TextView>(R.id.tv_upcoming_live_title)
        val llUpcomingOverview = layout.findViewById<ConstraintLayout>(R.id.ll_upcoming_overview)
        val tvScheduleLabel = layout.findViewById<TextView>(R.id.tv_schedule_label)
        val llLiveNowLabel = layout.findViewById<LinearLayout>(R.id.ll_live_now_label)
        val tvLiveNowLabel = layout.findViewById<TextView>(R.id.tv_live_now_label)
        layout.findViewById<ImageView>(R.id.iv_live_now_play)
        val imgBack = layout.findViewById<ImageView>(R.id.iv_back_image)
        val tvTrialLabel = layout.findViewById<TextView>(R.id.tv_trial_label)
        val tvFacultyName = layout.findViewById<TextView>(R.id.tv_faculty_name)
        val ivDotFaculty = layout.findViewById<ImageView>(R.id.iv_dot)
        val tvInCourseDetails = layout.findViewById<TextView>(R.id.tv_in_course_label)
        val trialDateTimeLayout = layout.findViewById<LinearLayout>(R.id.ll_date_join_trial)
        val upcomingDateTimeLayout = layout.findViewById<LinearLayout>(R.id.ll_date_join_upcoming)

        val liveClass = upcomingLiveListModelList[position]
        // Trial mode needs a student role and trials not disabled. It selects the trial row's date
        // and go-live views, and otherwise the upcoming row's, so later code writes to whichever
        // row is shown.
        val isTrialVisible =
            userRole != null && userRole == UserRole.STUDENT.value && !isTrialDisabled
        val tvLiveDate = if (isTrialVisible) layout.findViewById<TextView>(R.id.tv_trial_live_date) else
            layout.findViewById<TextView>(R.id.tv_upcoming_live_date)
        val tvGoLive =
            if (isTrialVisible) {
                layout.findViewById<TextView>(R.id.tv_trial_go_live)
            } else
                layout.findViewById<TextView>(R.id.tv_upcoming_go_live)

        if (isTrialVisible) {
            layout.findViewById<ImageView>(R.id.iv_trial_time)
            val bgImageModel = liveClass.bgImageModel
            ViewUtils.loadImageWithPlaceholder(
                imgBack,
                bgImageModel?.imgUrl,
                ContextCompat.getDrawable(context, R.drawable.splash_background)
            )
            // The trial row is recoloured only when the model supplies a background color, with
            // white passed as the default.
            if (isNotEmpty(bgImageModel?.bgColor)) {
                ViewUtils.setBgColorOrDefault(
                    trialDateTimeLayout,
                    bgImageModel?.bgColor,
                    ViewUtils.getColor(context, R.color.white)
                )
            }
        } else {
            layout.findViewById<ImageView>(R.id.iv_upcoming_time)
        }

        trialDateTimeLayout.visibility = booleanToVisibility(isTrialVisible)
        imgBack.visibility = booleanToVisibility(isTrialVisible)
        upcomingDateTimeLayout.visibility = booleanToVisibility(!isTrialVisible)

        // Position is captured at inflate time; notifyDataSetChanged rebuilds every page, so it
        // stays the shown item's.
        tvGoLive.setOnClickListener {
            handleGoLiveClick(this, position, it)
        }

        llUpcomingOverview.setOnClickListener {
            handleScheduleLabelClick(tvScheduleLabel, this, position, it)
        }

        tvUpcomingTitle.text = liveClass.title
        tvInCourseDetails.text = liveClass.courseText
        tvFacultyName.text = liveClass.liveCard?.text2
        tvFacultyName.visibility =
            booleanToVisibility(userRole != null && userRole == UserRole.STUDENT.value)
        tvInCourseDetails.visibility =
            booleanToVisibility(userRole != null && userRole == UserRole.TUTOR.value)
        // The dot separating faculty name and course text shows only when both of them are
        // visible.
        ivDotFaculty.visibility =
            booleanToVisibility(tvFacultyName.visibility == View.VISIBLE && tvInCourseDetails.visibility == View.VISIBLE)
        liveClass.liveCard?.cta?.let {
            tvGoLive.text = it.text
        }

        // scheduleTime is read as epoch milliseconds and formatted as day, month and 12-hour time,
        // e.g. "05 Mar, 04:30 PM". With no time, the date text, status labels and go-live button
        // keep the layout's own visibility.
        liveClass.scheduleTime?.toLong()?.let {
            val outputFormatDate =
                Date(it)
            val day = DateFormat.format("dd", outputFormatDate) as String
            val monthString = DateFormat.format("MMM", outputFormatDate) as String
            val formatted = DateFormat.format("hh:mm aa", outputFormatDate) as String

            tvLiveDate.text = String.format("%s %s, %s", day, monthString, formatted)
            // diff is positive before the start and zero or negative once the class has begun; a
            // class ten minutes away gives 600000.
            var diff = it - Calendar.getInstance().timeInMillis

            // In trial mode the schedule and trial labels are left as inflated.
            if (!isTrialVisible) {
                tvScheduleLabel.visibility = booleanToVisibility(diff > 0)
                tvTrialLabel.visibility = booleanToVisibility(isYes(liveClass.isTrial))
            }

            // The live-now label and go-live button show once the start has passed. Before that,
            // only the schedule label shows, and only in non-trial mode.
            llLiveNowLabel.visibility = booleanToVisibility(diff <= 0)
            tvGoLive.visibility = booleanToVisibility(diff <= 0)

            // Only the first page gets a timer, and not for guests. A class starting within 30
            // minutes (1,800,000 ms) posts a main-thread task that reveals go-live at start time,
            // so diff 600000 reveals it ten minutes later. A start already past is clamped to a 1
            // ms delay.
            if ((userRole == null || userRole != UserRole.GUEST.value) && position == 0) {
                if (diff < 0) diff = 1
                if (diff < (30 * 60 * 1000L)) {
                    try {
                        Handler(Looper.getMainLooper()).postDelayed({
                            showGoLiveButton(tvGoLive)
                        }, diff)
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        }
        // Emblems run after visibilities are set, and each one styles only a label that ended up
        // visible. emblem1 styles the live-now label, emblem2 the schedule label and emblem3 the
        // trial label, each with its own fallback text color.
        liveClass.emblem1?.let {
            if (llLiveNowLabel.visibility == View.VISIBLE) {
                tvLiveNowLabel.text = it.text
                ViewUtils.setTextColorOrDefault(tvLiveNowLabel, it.color, ViewUtils.getColor(context, R.color.white))
                applyEmblemBackground(it.bgColor, llLiveNowLabel)
            }
        }

        liveClass.emblem2?.let {
            if (tvScheduleLabel.visibility == View.VISIBLE) {
                tvScheduleLabel.text = it.text
                ViewUtils.setTextColorOrDefault(
                    tvScheduleLabel,
                    it.color, ViewUtils.getColor(context, R.color.gray_deep_dark)
                )
                applyEmblemBackground(it.bgColor, tvScheduleLabel)
            }
        }

        liveClass.emblem3?.let {
            if (tvTrialLabel.visibility == View.VISIBLE) {
                tvTrialLabel.text = it.text
                ViewUtils.setTextColorOrDefault(tvTrialLabel, it.color, ViewUtils.getColor(context, R.color.white))
                applyEmblemBackground(it.bgColor, tvTrialLabel)
            }
        }

        // The inflated layout is added to the pager and also returned as the page key that
        // isViewFromObject compares against.
        collection.addView(layout)
        return layout
    }

    /**
     * Each page is keyed by its own root view, so an equality check against that view identifies
     * it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    private fun showGoLiveButton(goLive: TextView) {
        goLive.visibility = View.VISIBLE
    }

    /**
     * Acts only while the schedule label is visible, which binding sets only in non-trial mode for
     * a class not yet started. Non-tutors, including a null role, get a toast of the CTA
     * deeplink's paramThree if present. Tutors get a not-editable toast for trial classes.
     * Otherwise tutors get the edit callback, but only when metadata marks the class editable.
     */
    private fun handleScheduleLabelClick(
        tvScheduleLabel: TextView,
        adapter: UpcomingLiveAdapter,
        position: Int,
        it: View?
    ) {
        if (tvScheduleLabel.visibility == View.VISIBLE) {
            if (adapter.userRole == null || adapter.userRole != UserRole.TUTOR.value) {
                adapter.upcomingLiveListModelList[position].liveCard?.cta?.deeplink?.paramThree?.let {
                    Toast.makeText(adapter.context, it, Toast.LENGTH_SHORT).show()
                }
            } else {
                if (isYes(adapter.upcomingLiveListModelList[position].isTrial)) {
                    Toast.makeText(
                        adapter.context, adapter.context.getString(R.string.trial_class_not_editable_msg),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    if (adapter.upcomingLiveListModelList[position].metadata != null
                        && isYes(adapter.upcomingLiveListModelList[position].metadata!!.canEdit)
                    ) {
                        adapter.upcomingListLiveListener.onTrialEditClick(
                            adapter.upcomingLiveListModelList[position],
                            position
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the tapped page's model and position to the listener.
     */
    private fun handleGoLiveClick(adapter: UpcomingLiveAdapter, position: Int, it: View?) {
        adapter.upcomingListLiveListener.onItemClick(
            adapter.upcomingLiveListModelList[position],
            position
        )
    }

    /**
     * Callbacks for a go-live tap and for a tutor's edit tap on an editable non-trial class.
     */
    interface UpcomingLiveListener {
        fun onItemClick(upcomingLiveModel: UpcomingLiveModel, position: Int)
        fun onTrialEditClick(trialLiveModel: UpcomingLiveModel, position: Int)
    }
}
