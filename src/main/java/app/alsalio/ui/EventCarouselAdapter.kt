/*
 * A RecyclerView adapter that shows a carousel of event cards, each bound to an EventViewHolder
 * that fills in the headings, emblem, footer icon and a status line. The status line is either
 * copied from the card when statusType starts with TEXT, or computed by getEventStatus when it
 * starts with TIMESERIES. getEventStatus compares the current time with start and end date-times
 * built by parseDateTime, and formats countdowns with formatTimeUntil. Taps on the card or on its
 * date row send the card's deeplink or the footer's deeplink to DeeplinkRouter. getEventStatus
 * assigns the currentTime field before any of its branches read it, so that field holds the moment
 * of the most recent status computation.
 */
package app.alsalio.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.data.model.homefeed.CardResponseModel
import co.thanos.ykzsw.R

import app.chat.enums.DateUtils2
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ErrorLogger
import app.chat.enums.ViewUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class EventCarouselAdapter(
    private val mContext: Context,
    private val cards: ArrayList<CardResponseModel>?
) :
    RecyclerView.Adapter<EventCarouselAdapter.EventViewHolder>() {

    /**
     * Overwritten on every bind with that holder's position, so it holds the most recently bound
     * position rather than a user's choice.
     */
    private var selectedPosition = 0
    /**
     * Assigned only through setFilterTag.
     */
    private var filterTag: String? = null
    /**
     * Set at the start of each getEventStatus call, with milliseconds dropped; the later !! reads
     * depend on that assignment having run first.
     */
    private var currentTime: Date? = null
    /**
     * Anchored only at the start, so it matches a 12-hour clock prefix such as "9:30 pm" or
     * "12:05", with the space and the am/pm both optional.
     */
    val timePattern: Pattern = Pattern.compile("^(?:1[0-2]|0?[0-9]):[0-5][0-9]\\s?(?:am|pm)?")

    /**
     * Returns "Ongoing", "starts in XhrYm", "On <date>", "Completed", the event_completed string,
     * or empty text. Which of these applies depends on which of endDate and endTime are present
     * and on whether the start and end fall on today. Any start or end that fails to parse makes a
     * !! throw a NullPointerException, which bind catches and logs.
     */
    fun getEventStatus(cardResponseModel: CardResponseModel): String {

        val startDate = cardResponseModel.startDate
        val endDate = cardResponseModel.endDate
        val startTime = cardResponseModel.startTime
        val endTime = cardResponseModel.endTime
        val currentTime = Calendar.getInstance().time
        // Formatting with sdf and parsing again with sdf2 truncates the current time to whole
        // seconds.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // This chain only prints how now compares with the start; it does not change the returned
        // text.
        if (sdf2.parse(sdf.format(currentTime)).after(parseDateTime(startDate, startTime))) {
            println(" 1002 true after  ")
        } else if (sdf2.parse(sdf.format(currentTime)).before(parseDateTime(startDate, startTime))) {
            println(" 1002 true before  ")
        } else {
            println(" 1002 same  ")

        }
        // Comparisons are strict, so a current time exactly equal to a boundary second can match
        // none of the branches below.
        this.currentTime = sdf2.parse(sdf.format(currentTime))

        val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        val currentTimeObj = parseTime(time)

        val today = Date()
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(today)
        val date = DateUtils2.parseDate(currentDate, "yyyy-MM-dd")
        var statusText = ""
        if (!startDate.isNullOrEmpty()) {
            val startDateObj2: Date = DateUtils2.getDateInstanceFromIstString(
                startDate,
                mContext.getString(R.string.date_format)
            )
            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                val endDateObj2 = DateUtils2.getDateInstanceFromIstString(
                    endDate,
                    mContext.getString(R.string.date_format)
                )
                // When both start and end are today, "Ongoing" applies strictly between them and a
                // countdown applies before the start. The later check for a time past the end
                // replaces either result with "Completed".
                if (isToday(parseDateTime(startDate, startTime)) && isToday(parseDateTime(endDate, endTime))) {
                    if (this.currentTime!!.time > parseDateTime(startDate, startTime)!!.time &&
                        this.currentTime!!.time < parseDateTime(endDate, endTime)!!.time
                    ) {
                        statusText = "Ongoing"
                    } else if (this.currentTime!!.time < parseDateTime(startDate, startTime)!!.time) {
                        // formatTimeUntil uses only the time of day, because the start is known to
                        // be today here.
                        statusText = formatTimeUntil(startTime)
                    }
                    if (this.currentTime!!.time > parseDateTime(endDate, endTime)!!.time) {
                        statusText = "Completed"
                    }
                } else {
                    // When the start is on another day: before the start shows the start date,
                    // after the end shows "Completed", and anything in between, such as a
                    // multi-day event that is running, gives empty text.
                    if (!isToday(parseDateTime(startDate, startTime))) {
                        // These locals shadow the field and the startTime value, holding epoch
                        // milliseconds instead.
                        var currentTime = this@EventCarouselAdapter.currentTime!!.time
                        var startTime = parseDateTime(startDate, startTime)!!.time
                        if (currentTime < startTime) {

                            val dateOfEvent = DateUtils2.convertDateFormat(
                                startDate,
                                mContext.getString(R.string.date_format),
                                mContext.getString(R.string.format_dd_MM_yyy),
                            )

                            statusText = "On $dateOfEvent"
                        } else {
                            if (currentTime > parseDateTime(endDate, endTime)!!.time) {
                                statusText = "Completed"

                            } else {

                                statusText = emptyText
                            }
                        }
                    } else {

                        // The start is today but the end falls on a different day. The checks run
                        // in sequence, and a later match replaces an earlier one.
                        if (this@EventCarouselAdapter.currentTime!!.time > parseDateTime(
                                startDate,
                                startTime
                            )!!.time && this@EventCarouselAdapter.currentTime!!.time < parseDateTime(
                                endDate,
                                endTime
                            )!!.time
                        ) {
                            statusText = "Ongoing"
                        }
                        if ((this@EventCarouselAdapter.currentTime!!.time - parseDateTime(
                                startDate,
                                startTime
                            )!!.time) < 0
                        ) {
                            statusText = formatTimeUntil(startTime)

                        } else if (this@EventCarouselAdapter.currentTime!!.time > parseDateTime(
                                endDate,
                                endTime
                            )!!.time
                        ) {
                            statusText = "Completed"

                        }
                    }
                }
            }
            // No end date, but start time and end time on the start date
            else if (!endTime.isNullOrEmpty() && !startDate.isNullOrEmpty() && !startTime.isNullOrEmpty())
            {
                // With no end date, the end time is taken on the start date.
                if (isToday(parseDateTime(startDate, startTime))) {

                    if (this@EventCarouselAdapter.currentTime!!.time > parseDateTime(
                            startDate, startTime)!!.time
                        && this@EventCarouselAdapter.currentTime!!.time < parseDateTime(
                            startDate, endTime )!!.time)
                    {
                        statusText = "Ongoing"
                    }

                    else if ((this@EventCarouselAdapter.currentTime!!.time -
                         parseDateTime(startDate, endTime)!!.time) < 0)
                    {
                        statusText = formatTimeUntil(startTime)
                    }

                    if (this@EventCarouselAdapter.currentTime!!.time > parseDateTime(
                            startDate, endTime )!!.time
                    ) {
                        statusText = "Completed"

                    }
                } else {

                    // The start is not today, so now is either before it (a future day) or after
                    // it (a past day, shown as completed).
                    if (this.currentTime!!.before(parseDateTime(startDate, startTime)) )
                    {
                        val dateOfEvent =  DateUtils2.convertDateFormat(
                            startDate,
                            mContext.getString(R.string.date_format),
                            mContext.getString(R.string.format_dd_MM_yyy))
                        statusText = "On $dateOfEvent"
                    }

                    else if (this.currentTime!!.after(parseDateTime(startDate, startTime)) ) {
                        statusText = "Completed"
                    }
                }
            }
            // Neither end date nor end time given
            else if (endTime.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                // With no end at all, the event counts as completed as soon as its start has
                // passed.
                if (this.currentTime!!.time > parseDateTime(startDate, startTime)!!.time) {
                    statusText = mContext.getString(R.string.event_completed)
                } else if (this.currentTime!!.before(startDateObj2)) {
                    val dateOfEvent =
                        DateUtils2.convertDateFormat(
                            startDate,
                            mContext.getString(R.string.date_format),
                            mContext.getString(R.string.format_dd_MM_yyy),
                        )
                    statusText = "On $dateOfEvent"
                } else if (isToday(parseDateTime(startDate, startTime))) {
                    if (this.currentTime!!.time < parseDateTime(startDate, startTime)!!.time) {
                        // startTime is non-null here, because a null value would have made
                        // parseDateTime return null and the check at the top of this branch would
                        // already have thrown.
                        statusText = startTime?.let { formatTimeUntil(it) }.toString()
                    }
                }
            }
        } else {
            // A card without a start date gets no status.
            statusText = emptyText
        }

        return statusText
    }

    /**
     * Joins the two parts with a space and parses them in the default time zone. A null part
     * becomes the text "null", which fails to parse. Any parse error is printed and turned into
     * null.
     */
    fun parseDateTime(date: String?, time: String?): Date? {
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("$date $time")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val emptyText: String = ""

    fun getEmptyText(): String {
        return emptyText
    }

    /**
     * Null counts as not today; otherwise the check uses the device's current day.
     */
    fun isToday(date: Date?): Boolean {

        date?.let {
           return DateUtils.isToday(it.time)
        } ?: kotlin.run {
            return false
        }
    }

    override fun getItemCount(): Int {
        // A null card list shows an empty carousel.
        return cards?.size ?: 0
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        cards?.get(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_carousel_event, parent, false)
        return EventViewHolder(view)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setFilterTag(tag: String?) {
        filterTag = tag
    }

    /**
     * Measures from now to the given time of day, both parsed as times on the epoch day. A target
     * earlier than now is treated as tomorrow. For example, at 23:30:00 with a target of 01:15:00,
     * the result is 30 minutes plus 1 hour 15 minutes, giving "starts in 1hr 45m". At 10:00:00
     * with a target of 13:20:30, the result is "starts in 3hr 20m", because integer division drops
     * the seconds. A null time makes parse throw, and bind catches that.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatTimeUntil(time: String?): String {
        val timeFormat = "HH:mm:ss"
        val currentTimeFormat = SimpleDateFormat(timeFormat, Locale.getDefault())
        val currentTimeStr = currentTimeFormat.format(Date())
        val format = SimpleDateFormat(timeFormat)
        val currentTimeObj = format.parse(currentTimeStr)
        val futureTimeObj = format.parse(time)
        // Lenient parsing, which is the SimpleDateFormat default, rolls "24:00:00" over to the
        // next midnight, which is 86,400,000 ms.
        val endOfDay =  format.parse("24:00:00")
        val startOfDay =  format.parse("00:00:00")
        endOfDay.time
        currentTimeObj.time
        futureTimeObj.time
        startOfDay.time
        var diffInMilliseconds = futureTimeObj.time - currentTimeObj.time
        if (diffInMilliseconds < 0) {
            // The start time lies on the next day
            val nextEndOfDay = format.parse("24:00:00")
            val nextStartOfDay = format.parse("00:00:00")
            // The result stays below one day, so the days count below is always zero and the
            // output shows only hours and minutes.
            diffInMilliseconds = (nextEndOfDay.time - currentTimeObj.time) + (futureTimeObj.time - nextStartOfDay.time)
        }

        // Define the milliseconds in a day (24 hours * 60 minutes * 60 seconds * 1000 milliseconds)
        val millisecondsInADay = 24 * 60 * 60 * 1000

        // Calculate the number of complete days
        val days = diffInMilliseconds / millisecondsInADay

        // Subtract the complete days from the total milliseconds
        val remainingMilliseconds = diffInMilliseconds - (days * millisecondsInADay)

        // Convert to hours and minutes
        val hours = remainingMilliseconds / (60 * 60 * 1000)
        val minutes = (remainingMilliseconds - hours * (60 * 60 * 1000)) / (60 * 1000)

        return "starts in ${hours}hr ${minutes}m"
    }

    /**
     * Returns null instead of throwing when the text is not HH:mm:ss.
     */
    fun parseTime(timeString: String?): Date? {
        val format = SimpleDateFormat("HH:mm:ss")
        return try {
            format.parse(timeString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Declared inner so that its click handlers and bind can reach cards, mContext and the
     * adapter's helpers.
     */
    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.tvHeading)
        val subHeadingView: TextView = itemView.findViewById(R.id.subHeading)
        val timeView: TextView = itemView.findViewById(R.id.tvTime)
        val statusView: TextView = itemView.findViewById(R.id.tvStatus)
        val emblemView: TextView = itemView.findViewById(R.id.tvEmblem)
        val footerIconView: ImageView = itemView.findViewById(R.id.imgFootericon)
        val menuIconView: ImageView = itemView.findViewById(R.id.imgThreeDots)
        val dateLayout: LinearLayout = itemView.findViewById(R.id.ll_Date)
        val menuLayout: LinearLayout = itemView.findViewById(R.id.ll_threedots)

        init {
            // The listeners are attached once per holder and look up the card at click time
            // through adapterPosition, so a recycled holder acts on the card it currently shows.
            menuIconView.setOnClickListener { v: View? -> onMenuClick(v) }
            dateLayout.setOnClickListener { v -> onFooterClick(v) }
            itemView.setOnClickListener { v -> onItemClick(v) }
        }

        private fun onMenuClick(v: View?) {
        }

        private fun onFooterClick(view: View) {

            // getOrNull covers the NO_POSITION value (-1) that a holder reports while it is being
            // removed. Nothing happens when there is no footer or no footer deeplink.
            cards?.getOrNull(adapterPosition)?.let {
                it.footer?.let { footerResponseModel ->
                    footerResponseModel.deeplink?.apply {
                        DeeplinkRouter.handleDeeplink(mContext, this, null)
                    }
                }

            }

        }

        private fun onItemClick(view: View?) {
            // Tapping anywhere on the card opens the card's own deeplink, if it has one.
            cards?.getOrNull(adapterPosition)?.let {
                it.deeplink?.apply {
                    DeeplinkRouter.handleDeeplink(mContext, this, null)
                }

            }

        }

        fun bind(option: CardResponseModel) {

            // position is the holder's position as of this bind.
            setSelectedPosition(position)
            var bgDrawable =
                ErrorLogger.getDrawable(R.drawable.shape_rectangle_filled_white_outline_gray_r17, mContext)
            // White is passed as the fallback when the emblem or its background color is missing.
            ViewUtils.setDrawableColor(
                bgDrawable,
                emblemView,
                option.emblem?.bgColor,
                "#ffffff"
            )
            emblemView.background = bgDrawable

            headingView.text = option.heading
            subHeadingView.text = option.subHeading
            timeView.text = option.footer?.heading
            ViewUtils.loadImage(
                footerIconView,
                option.footer?.icon,
                R.drawable.ic_clock_time,
            )
            // The menu row is shown only when the card has at least one menu entry.
            menuLayout.visibility = if (option.threeDotMenu!!.size > 0) View.VISIBLE else View.GONE
            emblemView.setText(option.emblem?.text)
            ViewUtils.setTextColor(
                emblemView,
                option.emblem?.color,
                "#ffffff"
            )

            // Status text defaults to empty for any statusType that starts with neither prefix,
            // and for TEXT cards whose statusText is null.
            var statusText = getEmptyText()
            if (option.statusType.startsWith("TEXT")) {
                if (option.statusText != null) {
                    statusText = option.statusText!!
                }
            } else if (option.statusType.startsWith("TIMESERIES")) {
                // Any exception from the time calculations, including failed parses reached
                // through !!, is logged, and the status is left empty rather than ending the bind.
                try {
                    statusText = getEventStatus(option)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            statusView.setText(statusText)
        }


    }
}
