/*
 * Shows upcoming and live classes as cards in a RecyclerView, each carrying an optional day
 * header, status labels and a go-live button. Callers feed data through updateList, which appends
 * to or replaces the adapter's single item list. Each card's look is then set in
 * LiveViewHolder.bind. bind reads the previous item to decide whether to show a day header, and
 * compares the schedule time with the clock to choose between the scheduled and live-now states.
 * Clicks go back to the owner through UpcomingLiveListener. The edit path reads the go-live
 * visibility that bind left behind, so the two must stay in step.
 */
package app.restriction.upcoming

import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.ViewUtils
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.dpToPx
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isYes
import app.data.model.videostore.overview.live.UpcomingLiveModel
import co.thanos.ykzsw.R
import java.util.Calendar
import java.util.Date

/**
 * userType is compared with AppHelper.UserRole.TUTOR.value to decide whether the course label is
 * shown and whether card clicks can lead to editing. A null userType never matches, so such a user
 * gets neither.
 */
class CoursesAdapter(private val listener: UpcomingLiveListener, val userType: Int?) :
    RecyclerView.Adapter<CoursesAdapter.LiveViewHolder>() {

    /**
     * This is the only backing store. Click handlers and the day-header check in bind both index
     * into it by adapter position.
     */
    private var items: ArrayList<UpcomingLiveModel> = arrayListOf()

    override fun getItemCount() = items.size

    /**
     * A true flag replaces the contents; false appends, as when paging. notifyDataSetChanged
     * rebinds every row. That matters because a row's day header depends on the item before it, so
     * a change at one position can alter the header of the next row.
     */
    fun updateList(toClearList: Boolean, upcomingModelList: ArrayList<UpcomingLiveModel>) {
        if (toClearList) {
            items.clear()
        }
        items.addAll(upcomingModelList)
        notifyDataSetChanged()
    }

    /**
     * Builds a day key from "dd", "MMM" and "yyyy" in the device locale, such as 05 Mar followed
     * by the four-digit year. bind compares the keys of neighbouring items, so two times on the
     * same calendar day give equal strings no matter the hour.
     */
    fun formatDate(dateValue: Long): String {
        val resultDate = Date(dateValue)
        val date = DateFormat.format("dd", resultDate).toString()
        val month = DateFormat.format("MMM", resultDate).toString()
        val year = DateFormat.format("yyyy", resultDate).toString()

        return java.lang.String.format("%s %s %s", date, month, year)
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(
            R.layout.listitem_bottom_sheet_upcoming_live_classes_new,
            parent,
            false
        )
        return LiveViewHolder(viewItem)
    }

    /**
     * Looks up every child view once per inflated row and wires the click listeners once. All
     * per-item state is applied later in bind.
     */
    inner class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.ll_upcoming_view)
        private val title: TextView = itemView.findViewById(R.id.tv_upcoming_live_title)
        private val timeIcon: ImageView = itemView.findViewById(R.id.iv_upcoming_time)
        private val sheetDate: TextView = itemView.findViewById(R.id.tv_upcoming_live_sheet_date)
        private val liveDate: TextView = itemView.findViewById(R.id.tv_upcoming_live_date)
        private val goLive: TextView = itemView.findViewById(R.id.tv_upcoming_go_live)
        private val card: CardView = itemView.findViewById(R.id.card_upcoming)
        private val scheduleLabel: TextView = itemView.findViewById(R.id.tv_schedule_label)
        private val liveNowLabel: LinearLayout = itemView.findViewById(R.id.ll_live_now_label)
        private val liveNowText: TextView = itemView.findViewById(R.id.tv_live_now_label)
        private val livePlay: ImageView = itemView.findViewById(R.id.iv_live_now_play)
        private val trialLabel: TextView = itemView.findViewById(R.id.tv_trial_label)
        private val facultyName: TextView = itemView.findViewById(R.id.tv_faculty_name)
        private val dot: ImageView = itemView.findViewById(R.id.iv_dot)
        private val inCourseLabel: TextView = itemView.findViewById(R.id.tv_in_course_label)

        init {
            card.setOnClickListener {
                onCardClick(this@LiveViewHolder, itemView, it)
            }
            goLive.setOnClickListener {
                onGoLiveClick(this@LiveViewHolder, it)
            }
        }

        /**
         * Only tutors act on a card click. A trial item only shows a toast. Otherwise editing is
         * offered only when goLive is not visible, which bind sets only for classes that have not
         * started yet, and only when metadata exists and its canEdit passes isYes. The NO_POSITION
         * guard skips clicks that arrive while the row is detached or being removed.
         */
        private fun onCardClick(holder: LiveViewHolder, itemView: View, it: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            if (userType == AppHelper.UserRole.TUTOR.value) {
                val isTrial = items[absoluteAdapterPosition].isTrial.isYes()
                if (isTrial) {
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(R.string.trial_class_not_editable_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (goLive.visibility != View.VISIBLE) {
                    val metadata = items[absoluteAdapterPosition].metadata
                    if (metadata != null && metadata.canEdit.isYes()) {
                        listener.onEditLiveClass(
                            items[absoluteAdapterPosition],
                            absoluteAdapterPosition
                        )
                    }
                }
            }
        }

        /**
         * Passes the item and its current position rather than a captured one, so the callback
         * gets the right row after the list shifts.
         */
        private fun onGoLiveClick(holder: LiveViewHolder, it: View) {
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            listener.onGoLiveClicked(
                items[absoluteAdapterPosition],
                absoluteAdapterPosition
            )
        }

        /**
         * Runs in a set order. The schedule block sets the label and go-live visibility first, and
         * the emblem blocks below then only style labels that ended up visible. Nothing in the
         * schedule block runs when scheduleTime is null.
         */
        fun bind(model: UpcomingLiveModel) {
            title.text = model.title
            inCourseLabel.text = model.courseText
            facultyName.visibility = View.VISIBLE
            facultyName.text = model.liveCard?.text2

            inCourseLabel.visibility = (userType == AppHelper.UserRole.TUTOR.value).booleanToVisibility()
            // The separator dot appears only when both the faculty name and the course label are
            // shown. Because facultyName was just made visible, this comes down to whether the
            // user is a tutor.
            dot.visibility = (facultyName.visibility == View.VISIBLE &&
                    inCourseLabel.visibility == View.VISIBLE).booleanToVisibility()

            model.scheduleTime?.let {
                // scheduleTime is treated as epoch milliseconds, which is what Date(Long) expects.
                val resultDate = Date(it.toLong())
                val date = DateFormat.format("dd", resultDate).toString()
                val month = DateFormat.format("MMM", resultDate).toString()
                val time = DateFormat.format("hh:mm aa", resultDate).toString()

                liveDate.text = time

                val currentDate = formatDate(it.toLong())
                // The first row has no predecessor, so prevDate is null and the header is always
                // shown there. The same happens when the previous item has no scheduleTime.
                val prevDate =
                    if (absoluteAdapterPosition == 0) null
                    else items[absoluteAdapterPosition - 1].scheduleTime?.let { prev -> formatDate(prev.toLong()) }
                // The date header is shown only when the day differs from the previous item
                sheetDate.visibility =
                    (prevDate.isNullOrEmpty() || (prevDate != currentDate)).booleanToVisibility()
                // A row that opens a new day gets 24dp above the row container and none above the
                // card. A row that continues the same day gets 0dp and 8dp instead, so cards
                // within a day sit closer together.
                if (sheetDate.visibility == View.VISIBLE) {
                    sheetDate.text = String.format("%s\n%s", date, month)
                    applyMargins(itemView, container, card, 24, 0)
                } else {
                    applyMargins(itemView, container, card, 0, 8)
                }

                val currentTime = Calendar.getInstance().timeInMillis
                // A positive difference means the class is still ahead. For example, 60000 ms
                // ahead shows the schedule label and hides the live-now label and go-live. Once
                // the difference reaches 0 or below, the live-now label and go-live show instead.
                // The result is fixed at bind time and does not update while the row stays on
                // screen.
                scheduleLabel.visibility = (it.toLong().minus(currentTime) > 0).booleanToVisibility()
                liveNowLabel.visibility = (it.toLong().minus(currentTime) <= 0).booleanToVisibility()
                goLive.visibility = (it.toLong().minus(currentTime) <= 0).booleanToVisibility()
                trialLabel.visibility = model.isTrial.isYes().booleanToVisibility()
            }

            // Each emblem styles its label only if that label is visible, so emblem1 applies to
            // live rows, emblem2 to scheduled rows and emblem3 to trial rows. The colour passed
            // after the emblem colour differs per label: white for the live-now and trial labels,
            // a dark grey for the schedule label.
            model.emblem1?.let {
                if (liveNowLabel.visibility == View.VISIBLE) {
                    liveNowText.text = it.text
                    ViewUtils.setTextViewColors(
                        liveNowText,
                        it.color,
                        ViewUtils.getColorFromRes(itemView.context, R.color.white)
                    )
                    applyBackgroundColor(it.bgColor, liveNowLabel)
                }
            }

            model.emblem2?.let {
                if (scheduleLabel.visibility == View.VISIBLE) {
                    scheduleLabel.text = it.text
                    ViewUtils.setTextViewColors(
                        scheduleLabel,
                        it.color,
                        ViewUtils.getColorFromRes(itemView.context, R.color.gray_deep_dark)
                    )
                    applyBackgroundColor(it.bgColor, scheduleLabel)
                }
            }

            model.emblem3?.let {
                if (trialLabel.visibility == View.VISIBLE) {
                    trialLabel.text = it.text
                    ViewUtils.setTextViewColors(
                        trialLabel, it.color,
                        ViewUtils.getColorFromRes(itemView.context, R.color.white)
                    )
                    applyBackgroundColor(it.bgColor, trialLabel)
                }
            }

            // The go-live text comes from the CTA only when both liveCard and its cta are present.
            // Otherwise the text from the layout or from an earlier bind stays.
            model.liveCard?.let {
                it.cta?.let { cta ->
                    goLive.text = cta.text
                }
            }
        }
    }

    /**
     * The casts require a specific view tree. container must be laid out directly by the
     * RecyclerView, and card must be a direct child of a LinearLayout. Otherwise the cast throws
     * ClassCastException. The margins are given in dp and converted with dpToPx against the item's
     * context.
     */
    private fun applyMargins(
        itemView: View,
        container: LinearLayout,
        card: CardView,
        topMarginLayout: Int,
        topMarginCard: Int
    ) {
        var layoutParams = container.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(
            0,
            topMarginLayout.dpToPx(itemView.context),
            0,
            0
        )
        container.layoutParams = layoutParams

        val layoutParamsMar = card.layoutParams as LinearLayout.LayoutParams
        layoutParamsMar.setMargins(
            0,
            topMarginCard.dpToPx(itemView.context),
            0,
            0
        )
        card.layoutParams = layoutParamsMar
    }

    /**
     * An empty string leaves the background untouched. Any other value goes to Color.parseColor,
     * which throws IllegalArgumentException if it cannot parse the colour. The tint goes onto the
     * view's existing background drawable.
     */
    private fun applyBackgroundColor(color: String, view: View) {
        if (color.isNotEmpty()) {
            ViewUtils.setDrawableTint(view.background, Color.parseColor(color))
        }
    }

    /**
     * Implemented by the adapter's owner. Both callbacks receive the item and its adapter position
     * at click time.
     */
    interface UpcomingLiveListener {
        fun onEditLiveClass(model: UpcomingLiveModel, position: Int)
        fun onGoLiveClicked(model: UpcomingLiveModel, position: Int)
    }
}
