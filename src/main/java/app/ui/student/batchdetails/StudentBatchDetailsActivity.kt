package app.ui.student.batchdetails

import android.os.Bundle
import app.ui.base.BaseActivity

/**
 * A batch as its student or parent sees it, opened with the batch's code ("PARAM_BATCH_CODE").
 */
class StudentBatchDetailsActivity : BaseActivity() {

    var batchCode: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        title = batchCode
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    }
}
