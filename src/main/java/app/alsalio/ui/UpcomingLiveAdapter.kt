/*
 * Builds the ViewPager pages for upcoming and live classes; instantiateItem inflates a new view
 * for each page and destroyItem removes it. The isTrialMode flag, fixed at construction, picks
 * which of two date-and-button rows in the layout is filled and shown. It also sets what a button
 * tap does: open the course detail screen for the first course, or route the cta deeplink. Each
 * page compares its schedule time with the current clock to show either a scheduled label or a
 * live label. On the first page only, a delayed task reveals the join button at start time when
 * that start is less than 30 minutes away.
 */
package app.alsalio.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity
import co.thanos.ykzsw.R
import java.util.Calendar
import java.util.Date

/**
 * showFacultyName switches the faculty subtitle on or off for every page.
 */
class UpcomingLiveAdapter(
    private val context: Context,
    private val upcomingLiveList: ArrayList<UpcomingLiveModel>?,
    private val showFacultyName: Boolean,
    private val isTrialMode: Boolean
) : PagerAdapter() {

    override fun getCount(): Int {
        return upcomingLiveList?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page is keyed by its own root view, which is the object instantiateItem returns.
        return view == obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Nothing is recycled, so the listeners and posted callbacks below belong to this page's
        // views alone.
        val upcomingViewParent = inflater.inflate(
            R.layout.listitem_upcoming_live_classes_new,
            collection,
            false
        ) as ViewGroup

        val ivMyDetailsImage = upcomingViewParent.findViewById<View>(R.id.iv_back_image) as ImageView
        val tvTitle = upcomingViewParent.findViewById<View>(R.id.tv_upcoming_live_title) as TextView
        val ivLiveNowPlay = upcomingViewParent.findViewById<View>(R.id.iv_live_now_play) as ImageView
        val llUpcomingOverview =
            upcomingViewParent.findViewById<View>(R.id.ll_upcoming_overview) as ConstraintLayout
        val tvScheduleLabel = upcomingViewParent.findViewById<View>(R.id.tv_schedule_label) as TextView
        val llLiveNowLabel =
            upcomingViewParent.findViewById<View>(R.id.ll_live_now_label) as LinearLayout
        val tvLiveNowLabel = upcomingViewParent.findViewById<View>(R.id.tv_live_now_label) as TextView
        val tvInCourseLabel =
            upcomingViewParent.findViewById<View>(R.id.tv_in_course_label) as TextView
        // These two are assigned in the isTrialMode branch below, from one of two sets of views in
        // the same layout.
        val tvCardDate: TextView
        val tvGoLive: TextView
        val llDateJoinTrial: LinearLayout =
            upcomingViewParent.findViewById<View>(R.id.ll_date_join_trial) as LinearLayout
        val llDateJoinUpcoming: LinearLayout =
            upcomingViewParent.findViewById<View>(R.id.ll_date_join_upcoming) as LinearLayout

        // getCount is 0 when the list is null, so a page is only built for a real index; later
        // uses stay null-safe because list entries may be null.
        val upcomingLiveModel = upcomingLiveList?.get(position)

        if (isTrialMode) {
            tvCardDate = upcomingViewParent.findViewById<View>(R.id.tv_trial_live_date) as TextView
            tvGoLive = upcomingViewParent.findViewById<View>(R.id.tv_trial_go_live) as TextView
            ViewUtils.loadImageWithPlaceholder(
                ivMyDetailsImage,
                upcomingLiveModel?.bgImageModel?.imgUrl,
                ContextCompat.getDrawable(context, R.drawable.splash_background)
            )
            // A background color is applied only when one is given; otherwise the trial row keeps
            // its layout background.
            if (isNotEmpty(upcomingLiveModel?.bgImageModel?.bgColor)) {
                ViewUtils.setBackgroundColorOrDefault(
                    llDateJoinTrial,
                    upcomingLiveModel?.bgImageModel?.bgColor,
                    ViewUtils.getColor(context, R.color.white)
                )
            }
        } else {
            tvCardDate = upcomingViewParent.findViewById<View>(R.id.tv_upcoming_live_date) as TextView
            tvGoLive = upcomingViewParent.findViewById<View>(R.id.tv_upcoming_go_live) as TextView
        }
        // Only one of the two date-and-join rows is visible, and the background image shows only
        // in trial mode.
        llDateJoinTrial.visibility = booleanToVisibility(isTrialMode)
        ivMyDetailsImage.visibility = booleanToVisibility(isTrialMode)
        llDateJoinUpcoming.visibility = booleanToVisibility(!isTrialMode)

        // The listener captures this page's model and button; handleCardClick reads the button's
        // current text when choosing the intent extras.
        tvGoLive.setOnClickListener {
            handleCardClick(upcomingLiveModel, tvGoLive, it)
        }

        tvTitle.text = upcomingLiveModel?.title

        val tvTrialLabel = upcomingViewParent.findViewById<View>(R.id.tv_trial_label) as TextView
        val tvSubTitle = upcomingViewParent.findViewById<View>(R.id.tv_faculty_name) as TextView
        val ivDot = upcomingViewParent.findViewById<View>(R.id.iv_dot) as ImageView

        tvInCourseLabel.text = upcomingLiveModel?.courseText
        tvSubTitle.text = upcomingLiveModel?.liveCard?.text2
        tvSubTitle.visibility = booleanToVisibility(showFacultyName)
        tvInCourseLabel.visibility = booleanToVisibility(isNotEmpty(upcomingLiveModel?.courseText))

        // The dot separator shows only when both the faculty name and the course label are
        // visible, and it must come after both of them are set.
        ivDot.visibility = booleanToVisibility(
            tvSubTitle.visibility == View.VISIBLE && tvInCourseLabel.visibility == View.VISIBLE
        )

        upcomingLiveModel?.liveCard?.cta?.let {
            tvGoLive.text = it.text
        }

        if (upcomingLiveModel != null) {
            upcomingLiveModel.scheduleTime?.let {
                // scheduleTime is read as epoch milliseconds. The date is built as day, short
                // month name, then 12-hour time with an AM/PM marker, in the device's time zone.
                val time = it.toLong()

                val timeDate = Date(time)

                val sdfCardDate = DateFormat.format("dd", timeDate) as String
                val sdfMonth = DateFormat.format("MMM", timeDate) as String
                val sdfTime = DateFormat.format("hh:mm aa", timeDate) as String
                val cardDate: String = "${sdfCardDate} ${sdfMonth}, $sdfTime"

                tvCardDate.text = cardDate

                // diff is the number of milliseconds until the start. A positive value means the
                // class is upcoming; zero or less means it has started.
                var diff = time - Calendar.getInstance().timeInMillis

                // In trial mode the button text becomes view_course, and handleCardClick compares
                // against that text to decide whether to pass the deeplink.
                if (isTrialMode) {
                    tvGoLive.text = context.getString(R.string.view_course)
                } else {
                    tvScheduleLabel.visibility = booleanToVisibility(diff > 0)
                    tvTrialLabel.visibility = booleanToVisibility(isYes(upcomingLiveModel.isTrial))
                }
                llLiveNowLabel.visibility = booleanToVisibility(diff <= 0)
                // Outside trial mode the button appears only once the class has started; in trial
                // mode it is always shown.
                tvGoLive.visibility = booleanToVisibility(isTrialMode || diff <= 0)

                // Sets a delay to show the join button based on the remaining time of the live class
                if (position == 0) {
                    // A start time that has already passed is clamped to 1 ms, so the reveal task
                    // runs almost at once.
                    if (diff < 0) {
                        diff = 1
                    }

                    // 30 minutes is 1,800,000 ms. A class 10 minutes away posts the reveal 600,000
                    // ms later. A class 45 minutes away posts nothing, so outside trial mode its
                    // button stays hidden until the page is built again.
                    if (diff < 30 * 60 * 1000) {
                        try {
                            // The callback is removed when the button leaves the window and
                            // scheduled again with the remaining time when it comes back.
                            val showJoinRunnable = Runnable {
                                showJoinButton(upcomingLiveModel, tvGoLive)
                            }
                            tvGoLive.postDelayed(showJoinRunnable, diff)
                            tvGoLive.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    v.removeCallbacks(showJoinRunnable)
                                    // Reattaching recomputes the remaining time from the schedule,
                                    // with a floor of 1 ms, so time spent detached does not push
                                    // the reveal back.
                                    v.postDelayed(showJoinRunnable, maxOf(time - Calendar.getInstance().timeInMillis, 1L))
                                }

                                override fun onViewDetachedFromWindow(v: View) {
                                    v.removeCallbacks(showJoinRunnable)
                                }
                            })
                        } catch (ex: Exception) {
                            ErrorLogger.log(ex)
                        }
                    }
                }
            }
        }

        // Emblems are applied after the visibility above is decided, so an emblem for a hidden
        // label is ignored. emblem1 styles the live label, emblem2 the schedule label and emblem3
        // the trial label.
        upcomingLiveModel?.emblem1?.let {
            if (llLiveNowLabel.visibility == View.VISIBLE) {
                tvLiveNowLabel.text = it.text
                ViewUtils.setTextColor(tvLiveNowLabel, it.color, ViewUtils.getColor(context, R.color.white))
                applyBackgroundColor(it.bgColor, llLiveNowLabel)
            }
        }

        upcomingLiveModel?.emblem2?.let {
            if (tvScheduleLabel.visibility == View.VISIBLE) {
                tvScheduleLabel.text = it.text
                ViewUtils.setTextColor(tvScheduleLabel, it.color, ViewUtils.getColor(
                    context,
                    R.color.gray_deep_dark
                ))
                applyBackgroundColor(it.bgColor, tvScheduleLabel)
            }
        }

        upcomingLiveModel?.emblem3?.let {
            if (tvTrialLabel.visibility == View.VISIBLE) {
                tvTrialLabel.text = it.text
                ViewUtils.setTextColor(tvTrialLabel, it.color, ViewUtils.getColor(context, R.color.white))
                applyBackgroundColor(it.bgColor, tvTrialLabel)
            }
        }

        // The page has to be added to the container here; the ViewPager only tracks the returned
        // object.
        collection.addView(upcomingViewParent)

        return upcomingViewParent
    }

    /**
     * A null, empty or malformed color keeps the view's background as is.
     */
    fun applyBackgroundColor(bgColor: String?, view: View) {
        ViewUtils.parseColorOrNull(bgColor)?.let { ViewUtils.setTint(view.background, it) }
    }

    /**
     * This is called from the posted runnable, which runs on the view's main-thread queue. It sets
     * the cta text again and makes the button visible whatever its earlier state.
     */
    private fun showJoinButton(
        upcomingLiveModel: UpcomingLiveModel,
        tvGoLive: TextView
    ) {
        upcomingLiveModel.liveCard?.cta?.let {
            tvGoLive.text = it.text
        }
        tvGoLive.visibility = View.VISIBLE
    }

    /**
     * In trial mode the tap opens the course detail screen for the first listed course. Otherwise
     * it routes the cta deeplink, and a tap with no deeplink does nothing.
     */
    private fun handleCardClick(upcomingLiveModel: UpcomingLiveModel?, tvGoLive: TextView, view: View) {
        if (isTrialMode) {
            // An empty course list yields no course, so the tap is ignored.
            upcomingLiveModel?.liveCourseListModel?.firstOrNull()?.let { liveCourseModel ->
                val intent = Intent(
                    context,
                    OnlineBatchDetailActivity::class.java
                ).apply {
                    putExtra(
                        "PARAM_COURSE_NAME",
                        liveCourseModel.name
                    )
                    putExtra(
                        "PARAM_COURSE_ID",
                        liveCourseModel.courseId
                    )

                    // A trial card with a schedule time had its text set to view_course, so only a
                    // trial card without a schedule time keeps the cta text and passes the
                    // deeplink along.
                    if (tvGoLive.text.toString() != context.getString(R.string.view_course)) {
                        upcomingLiveModel?.liveCard?.cta?.deeplink?.let {
                            putExtra("PARAM_DEEPLINK_MODEL", it)
                        }
                    }
                }
                context.startActivity(
                    intent
                )
            }
        } else {
            upcomingLiveModel?.liveCard?.cta?.deeplink?.let {
                DeeplinkRouter.handleDeeplink(context, it, null)
            }
        }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // This removes the view added in instantiateItem; removing it detaches the button, whose
        // listener then drops any pending reveal.
        collection.removeView(view as View)
    }
}
