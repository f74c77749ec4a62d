/*
 * Lets the user confirm a batch by typing its code. The submit button compares the trimmed entry
 * with the code passed in the intent, and only a match reaches the presenter. The presenter
 * reports back through showError, where a null message means success.
 */
package app.ui.batchcode

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * Deletes the open batch (PARAM_BATCH_CODE) once its code is entered: only that code goes to the
 * batch-code presenter, and the screen closes with RESULT_OK when the server accepts it.
 */
class BatchCodeActivity : BaseActivity(), BatchCodeView {

    @Inject
    lateinit var batchCodePresenter: BatchCodePresenter<BatchCodeView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_code)
        // Injection has to come before onAttach: the presenter field is lateinit, and reading it
        // before inject would throw.
        createActivityComponent().inject(this)
        batchCodePresenter.onAttach(this)
        findViewById<Button>(R.id.btn_submit_batch_code).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_batch_code).text.toString().trim()
            // A blank entry is always rejected, so an empty code never reaches the presenter. When
            // the extra is missing, every entry is rejected, since no string equals null.
            if (code.isEmpty() || code != intent.getStringExtra(PARAM_BATCH_CODE)) {
                showError(getString(R.string.batch_code_mismatch))
            } else {
                batchCodePresenter.submitBatchCode(code)
            }
        }
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
    }

    override fun showError(msg: String?) {
        // A null message is read as success, so the screen returns RESULT_OK and closes. Any text
        // is shown in the error view, and the screen stays open.
        if (msg == null) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            findViewById<TextView>(R.id.tv_batch_code_error).text = msg
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into an activity
        // that is being torn down.
        batchCodePresenter.onDetach()
        super.onDestroy()
    }
}
