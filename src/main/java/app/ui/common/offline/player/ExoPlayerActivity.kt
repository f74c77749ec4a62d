package app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.batch.model.BatchData

class ExoPlayerActivity : AppCompatActivity() {

    companion object {
        const val PARAM_BATCH_DATA = "PARAM_BATCH_DATA"
        const val PARAM_VIDEO_TYPE = "PARAM_VIDEO_TYPE"

        @JvmStatic
        fun createIntent(context: Context, batchData: BatchData, videoType: Int): Intent =
            Intent(context, ExoPlayerActivity::class.java)
                .putExtra(PARAM_BATCH_DATA, batchData)
                .putExtra(PARAM_VIDEO_TYPE, videoType)
    }
}
