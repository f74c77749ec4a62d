/*
 * Shows one student's stats for a test. The test name and the attempts left come straight from the
 * intent and show at once. fetchTestStats gets the course id, the batch test id as a String, and
 * the content id. Its answer arrives in showTestStats, which fills marks, rank and accuracy.
 */
package app.ui.common.videostore.teststats

import android.os.Bundle
import android.widget.TextView
import app.data.model.tests.student.StudentTestStatsv2
import app.ui.base.BaseActivity
import app.ui.teststats.TestStatsPresenter
import app.ui.teststats.TestStatsPresenterImpl
import app.ui.teststats.TestStatsView
import co.thanos.ykzsw.R
import java.util.Locale
import javax.inject.Inject

/**
 * The signed-in student's result in one test of a course: marks, rank among the students who took
 * it, accuracy, and the attempts left.
 */
class StoreTestStatsActivity : BaseActivity(), TestStatsView {

    @Inject
    lateinit var statsPresenter: TestStatsPresenter<TestStatsView>

    lateinit var testNameView: TextView
    lateinit var marksView: TextView
    lateinit var rankView: TextView
    lateinit var accuracyView: TextView
    /**
     * These views are bound in onCreate before any of them is used.
     */
    lateinit var attemptsView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_test_stats)
        createActivityComponent().injectTestStatsActivity(this)
        statsPresenter.onAttach(this)

        testNameView = findViewById(R.id.tv_test_name)
        marksView = findViewById(R.id.tv_marks)
        rankView = findViewById(R.id.tv_rank)
        accuracyView = findViewById(R.id.tv_accuracy)
        attemptsView = findViewById(R.id.tv_attempts)

        testNameView.text = intent.getStringExtra(PARAM_TEST_NAME)
        // If the attempts extra is missing, 0 is shown.
        attemptsView.text = getString(R.string.test_attempts_left,
                intent.getIntExtra(PARAM_NO_OF_ATTEMPTS, 0))
        statsPresenter.fetchTestStats(
                intent.getIntExtra(TestStatsPresenterImpl.PARAM_COURSE_ID, -1),
                intent.getIntExtra(TestStatsPresenterImpl.PARAM_BATCH_TEST_ID, -1).toString(),
                intent.getIntExtra(TestStatsPresenterImpl.PARAM_CONTENT_ID, -1))
    }

    override fun onDestroy() {
        statsPresenter.onDetach()
        super.onDestroy()
    }

    override fun showTestStats(studentTestStatsv2: StudentTestStatsv2) {
        marksView.text = getString(R.string.test_marks_of,
                format(studentTestStatsv2.scoredMarks), format(studentTestStatsv2.maxMarks))
        // A null rank or total student count shows as 0.
        rankView.text = getString(R.string.test_rank_of, studentTestStatsv2.rank ?: 0, studentTestStatsv2.totalStudents ?: 0)
        accuracyView.text = getString(R.string.test_accuracy, format(studentTestStatsv2.accuracy))
    }

    /**
     * Locale.US always gives '.' as the decimal point, and null becomes 0.0. For example, 45.5
     * gives "45.50" and 0.6666 gives "0.67".
     */
    private fun format(value: Double?): String = String.format(Locale.US, "%.2f", value ?: 0.0)

    companion object {
        const val PARAM_TEST_NAME = "PARAM_TEST_NAME"
        const val PARAM_NO_OF_ATTEMPTS = "PARAM_NO_OF_ATTEMPTS"
    }
}
