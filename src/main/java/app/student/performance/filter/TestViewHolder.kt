/*
 * Binds two kinds of rows. bindFilter fills a filter row with a title, an optional dot and a click
 * callback. bindTest fills a test row with the name, tutor, batch or course name, timing text, a
 * mode label and marks. isCourseTab is fixed at construction and chooses between a course layout
 * with timings hidden and a batch layout whose timing text depends on the test mode. Dates are
 * reformatted through DateUtils2 from the pattern in R.string.date_format_Z_gmt into "MMM dd yyyy,
 * hh:mm aa".
 */
package app.student.performance.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.data.model.student.dashboard.StudentBatchTest
import co.thanos.ykzsw.R
import java.util.Locale

/**
 * All views are looked up under root. If listener is null, clicks on a test row do nothing.
 */
class TestViewHolder(@JvmField val root: View, @JvmField val position: Int, @JvmField val isCourseTab:Boolean, @JvmField val listener: TestsAdapter.OnTestClickListener?) : RecyclerView.ViewHolder(root) {

    fun bindFilter(title: String, clickListener: (Int) -> Unit, showDot: Boolean) {
        val layout: RelativeLayout = root.findViewById(R.id.ll_filter)
        val testCount: AppCompatTextView = root.findViewById(R.id.testsCount)
        val iv_dot: ImageView = root.findViewById(R.id.iv_dot)
        testCount.text = title
        if(showDot){
            iv_dot.visibility = View.VISIBLE
        }else{
            iv_dot.visibility = View.GONE
        }

        layout.setOnClickListener {
            // adapterPosition is read when the click happens, so the callback gets the holder's
            // current position, or RecyclerView.NO_POSITION if the holder is not bound at that
            // moment.
            clickListener(adapterPosition)
        }
    }

    /**
     * formatDate and formatLocalDate pass the same input and output patterns and differ only in
     * whether DateUtils2.convertDate or convertLocalDate is called. A null context passes a null
     * input pattern.
     */
    fun formatDate(date: String?, context: Context?) : String? {
        return DateUtils2.convertDate(date, context?.getString(R.string.date_format_Z_gmt), "MMM dd yyyy, hh:mm aa")
    }

    fun formatLocalDate(date: String?, context: Context?) : String? {
        return DateUtils2.convertLocalDate(date, context?.getString(R.string.date_format_Z_gmt), "MMM dd yyyy, hh:mm aa")
    }

    @SuppressLint("SetTextI18n")
    fun bindTest(test: StudentBatchTest, context: Context?) {
        // Clicks on the whole row report the bound test to the listener.
        itemView.setOnClickListener {
            listener?.onTestClick(test)
        }
        val name: AppCompatTextView = root.findViewById(R.id.name)
        val createdByName: AppCompatTextView = root.findViewById(R.id.createdByName)
        val bullet = root.findViewById<View>(R.id.bullet)
        val testType: AppCompatTextView = root.findViewById(R.id.testType)
        val testTypeOff: AppCompatTextView = root.findViewById(R.id.testTypeOffline)
        val testTypePractice: AppCompatTextView = root.findViewById(R.id.testTypePractice)

        val marks: AppCompatTextView = root.findViewById(R.id.marks)

        val batchName: AppCompatTextView = root.findViewById(R.id.batchName)
        val ll_timings: LinearLayout = root.findViewById(R.id.ll_timings)
        val tv_timings: AppCompatTextView = root.findViewById(R.id.tv_timings)

        name.setText(test.testName)

        // The "by" prefix is added only when tutorName is non-empty.
        if(!TextUtils.isEmpty(test.tutorName)){
            createdByName.setText("by ${test.tutorName}")
        }

        // On the course tab the course name replaces the batch name and both the bullet and the
        // timings row are hidden. Otherwise the bullet is shown only when there is a batch name.
        if(isCourseTab){
            if(!TextUtils.isEmpty(test.courseName)){
                batchName.setText(test.courseName)
            }
            bullet.visibility = View.GONE
            ll_timings.visibility = View.GONE
        }else {
            if(!TextUtils.isEmpty(test.batchName)){
                bullet.visibility = View.VISIBLE
                batchName.setText(test.batchName)
            }else{
                bullet.visibility = View.GONE
            }
            ll_timings.visibility = View.VISIBLE
            // Example: an Online test with onlineTestType CLP_CMS shows "start - end" using
            // local-date formatting, and any other Online test shows only the end time. A Practice
            // test shows its start time with the practice label, and every other mode gets the
            // offline label.
            if (test.testType == AppHelper.TestMode.Online.value) {
                if (test.onlineTestType == AppHelper.ProviderType.CLP_CMS.value)
                    tv_timings.text= String.format(Locale.ENGLISH, "%s - %s", formatLocalDate(test.startTime, context), formatLocalDate(test.endTime, context))
                else {
                    tv_timings.text= String.format(Locale.ENGLISH, "%s %s", "Ends at ", formatDate(test.endTime, context))
                }
                testType.visibility = View.VISIBLE
                testTypeOff.visibility = View.GONE
                testTypePractice.visibility = View.GONE
            } else if (test.testType == AppHelper.TestMode.Practice.value) {
                tv_timings.text= String.format(Locale.ENGLISH, "%s %s", "Starts at ", formatDate(test.startTime, context))
                testType.visibility = View.GONE
                testTypeOff.visibility = View.GONE
                testTypePractice.visibility = View.VISIBLE
            } else {
                tv_timings.text= String.format(Locale.ENGLISH, "%s %s", "Starts at ", formatDate(test.startTime, context))
                testType.visibility = View.GONE
                testTypePractice.visibility = View.GONE
                testTypeOff.visibility = View.VISIBLE
            }
        }

        marks.setTextColor(Color.BLACK)
        // A null scoredMarks is written back into the test as 0f, so the format always gets a
        // number.
        if (test.scoredMarks == null)
            test.scoredMarks = 0f
        // Example: scoredMarks 7.5 and maxMarks 10 render as a bold "7.50" followed by "/10.00".
        // Under the default locale the decimal separator may be a comma.
        marks.text = Html.fromHtml(String.format(Locale.getDefault(), "<b>%.2f</b>/%.2f", test.scoredMarks, test.maxMarks))
    }
}
