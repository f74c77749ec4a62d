package app.ui.student.batchdetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.tutor.batchdetails.BatchDetailsActivity

/**
 * A batch as its student or parent sees it, opened with the batch's code ("PARAM_BATCH_CODE"):
 * the batch screen with the tabs a student uses (tests to attempt, homework), and no settings.
 */
class StudentBatchDetailsActivity : BatchDetailsActivity() {

    var batchCode: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        binding.ivToolbarSettings.visibility = View.GONE
    }

    override fun pageFor(tabId: Int): (() -> Fragment)? =
            if (tabId == TAB_TESTS || tabId == TAB_HOMEWORK) super.pageFor(tabId) else null

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    }
}
