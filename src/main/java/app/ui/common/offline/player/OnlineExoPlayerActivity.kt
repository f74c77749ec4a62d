package app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.data.model.videostore.content.ContentBaseModel

class OnlineExoPlayerActivity : AppCompatActivity() {

    companion object {
        const val PARAM_CONTENT = "PARAM_CONTENT"
        const val PARAM_VIDEO_TYPE = "PARAM_VIDEO_TYPE"

        @JvmStatic
        fun createIntent(context: Context, content: ContentBaseModel, videoType: Int): Intent =
            Intent(context, OnlineExoPlayerActivity::class.java)
                .putExtra(PARAM_CONTENT, content)
                .putExtra(PARAM_VIDEO_TYPE, videoType)
    }
}
