/*
 * Lists the document's name, description and URL extras as lines of text in that order, skipping
 * any that are absent, and uses the name as the screen title.
 */
package app.ui.common.pdfview

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        for (extra in arrayOf(PARAM_DOC_NAME, PARAM_DOC_DESCRIPTION, PARAM_DOC_URL)) {
            // An absent extra adds no line, so the list has between zero and three rows.
            val text = intent.getStringExtra(extra) ?: continue
            layout.addView(TextView(this).apply { this.text = text })
        }
        setContentView(layout)
        title = intent.getStringExtra(PARAM_DOC_NAME)
    }

    companion object {
        const val PARAM_DOC_URL = "PARAM_DOC_URL"
        const val PARAM_DOC_NAME = "PARAM_DOC_NAME"
        const val PARAM_DOC_DESCRIPTION = "PARAM_DOC_DESCRIPTION"
    }
}
