/*
 * Binds one test row. create inflates item_batch_test, and bind fills the name, tutor, mode
 * labels, time text and attempt controls from the TestBaseModel inside a TestListContentModel. The
 * time text depends on the mode: offline tests show their start, and other tests show a range or
 * an end time, depending on provider type and whether an end time exists. The attempt button
 * appears only for ongoing online or practice tests, when the listener allows attempts and the
 * attempt count permits it. Taps on the button and on the whole row are both forwarded to the
 * listener with the same test.
 */
package app.batch.test.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.enums.AppHelper
import app.ui.common.util.booleanToVisibility
import app.ui.common.util.isInvalidLong
import app.ui.common.util.isNotEmpty
import app.data.model.base.TestBaseModel
import co.thanos.ykzsw.R
import kotlinx.android.synthetic.main.item_batch_test.view.*
import java.util.Locale

class TestViewHolder(view: View) : BaseTestViewHolder(view) {

    override fun bind(uiModel: ListItem, interactionListener: TestListInteractionListener) {
        if (uiModel is TestListContentModel) {
            val test = uiModel.data

            itemView.apply {
                // The header strip inside the row layout is never used for content rows.
                ll_header_text.visibility = View.GONE
                tv_test_name.text = test.testName
                tv_assignee_name.text = String.format("by %s", test.tutorName)
                // The date view is hidden for every content row; the date text assigned further
                // down does not change that.
                tv_test_date.visibility = View.GONE
                // Sets only a left clock icon; the zeros mean no drawable on the top, right and
                // bottom.
                tv_test_time.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_clock_time_colorsecondarytext,
                    0,
                    0,
                    0
                )
                // At most one of the three labels shows, the one whose mode matches testType; an
                // unknown testType hides all three.
                ll_online_label.visibility = (test.testType == AppHelper.TestMode.Online.value)
                    .booleanToVisibility()
                ll_offline_label.visibility = (test.testType == AppHelper.TestMode.Offline.value)
                    .booleanToVisibility()
                ll_practice_label.visibility = (test.testType == AppHelper.TestMode.Practice.value)
                    .booleanToVisibility()
                // Cleared first because holders are recycled: a non-offline, non-CLP_CMS test with
                // no end time gets no text, so it must not keep the previous row's time.
                tv_test_time.text = ""
                if (test.testType != AppHelper.TestMode.Offline.value) {
                    // CLP_CMS tests show "start - end" through formatDateTime, or only the start
                    // when there is no end time.
                    if (test.onlineTestType == AppHelper.ProviderType.CLP_CMS.value) {
                        if (test.endTime.isNotEmpty()) {
                            tv_test_time.text = String.format(
                                Locale.ENGLISH,
                                "%s - %s",
                                test.startTime.formatDateTime(context),
                                test.endTime?.formatDateTime(context)
                            )
                        } else {
                            tv_test_time.text = String.format(
                                Locale.ENGLISH,
                                "%s",
                                test.startTime.formatDateTime(context)
                            )
                        }
                    } else if (test.endTime.isNotEmpty()) {
                        tv_test_time.text = String.format(
                            Locale.ENGLISH,
                            "%s %s",
                            "Ends at ",
                            test.endTime.parseAndFormatDateTime(context)
                        )
                    }

                    // For non-offline tests, the date text is taken from the end time.
                    if (test.endTime.isNotEmpty()) {
                        tv_test_date.text = test.endTime.formatDateOnly(context)
                    }
                } else {
                    // Offline tests use their start time for both the time text and the date text.
                    tv_test_time.text = String.format(
                        Locale.ENGLISH, "%s %s",
                        "Starts at ",
                        test.startTime.parseAndFormatDateTime(context)
                    )
                    tv_test_date.text = test.startTime.formatDateOnly(context)
                }

                // Both attempt controls start hidden so a recycled row never keeps them; the
                // branches below only reveal them.
                btnAttemptTest.visibility = View.GONE
                tvAttemptsLeft.visibility = View.GONE

                // Int.MIN_VALUE marks an attempt count that is not set
                if (test.numberOfAttempts != Int.MIN_VALUE.toLong()) {
                    // Attempts are offered only when the listener allows them and testDateType
                    // equals the ordinal of TestDateType.OnGoing.
                    if (interactionListener.canAttemptTest() && test.testDateType == TestBaseModel.TestDateType.OnGoing.ordinal) {

                        // Offline tests never get an attempt button.
                        if (test.testType == AppHelper.TestMode.Online.value || test.testType == AppHelper.TestMode.Practice.value) {

                            // A count that isInvalidLong rejects shows the button with no
                            // remaining-count text.
                            if (test.numberOfAttempts.isInvalidLong()) {
                                tvAttemptsLeft.visibility = View.GONE
                                btnAttemptTest.visibility = View.VISIBLE
                                btnAttemptTest.setText(R.string.label_attempt_test)
                                // The label switches to reattempt only when isAttempted equals
                                // Tristate.YES.
                                if (test.isAttempted == AppHelper.Tristate.YES.value) {
                                    btnAttemptTest.setText(R.string.label_reattempt_test)
                                }
                            } else {
                                // A count of zero hides both the button and the count.
                                if (test.numberOfAttempts == 0L) {
                                    btnAttemptTest.visibility = View.GONE
                                    tvAttemptsLeft.visibility = View.GONE
                                } else {

                                    // Practice tests hide the count but still get the button; for
                                    // example, an online test with numberOfAttempts 3 shows "* 3
                                    // attempts left".
                                    if (test.testType == AppHelper.TestMode.Practice.value) {
                                        tvAttemptsLeft.visibility = View.GONE
                                    } else {
                                        tvAttemptsLeft.visibility = View.VISIBLE
                                    }
                                    tvAttemptsLeft.text = String.format(
                                        Locale.getDefault(),
                                        "* %d attempts left",
                                        test.numberOfAttempts
                                    )
                                    btnAttemptTest.visibility = View.VISIBLE
                                    btnAttemptTest.setText(R.string.label_attempt_test)
                                    if (test.isAttempted == AppHelper.Tristate.YES.value) {
                                        btnAttemptTest.setText(R.string.label_reattempt_test)
                                    }
                                }
                            }
                        }
                    }
                }

                // Listeners are reset on every bind so the lambdas capture this row's test, not a
                // test from an earlier bind of the recycled holder.
                btnAttemptTest.setOnClickListener {
                    interactionListener.onAttemptClick(test)
                }

                setOnClickListener {
                    // uiModel.data is the same object as test above.
                    interactionListener.onTestClick(uiModel.data)
                }
            }
        } else {
            // Any item that is not a content model hides the whole row.
            itemView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the inflated view itself.
         */
        fun create(parent: ViewGroup): TestViewHolder {
            return TestViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_batch_test, parent, false)
            )
        }
    }
}
