/*
 * Opens a screen for one MyVideoTemplateModel. The caller builds the intent with newIntent, and
 * onCreate reads the model back from the extras.
 */
package app.ui.tutor.grow.videos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.data.model.grow.videos.MyVideoTemplateModel
import app.databinding.VideoPlayBinding
import app.ui.base.BaseActivity

/**
 * One of the user's marketing videos, opened from the my videos list; the title shows in the
 * toolbar.
 */
class GrowVideoPlayActivity : BaseActivity() {

    lateinit var binding: VideoPlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs after the view is set, on the component's method for this screen.
        createActivityComponent().injectGrowVideoPlayActivity(this)
        val video = intent.getParcelableExtra<MyVideoTemplateModel>(EXTRA_VIDEO)
        // Without the extra the video is null and the toolbar gets a null title.
        binding.toolbar.title = video?.videoTitle
    }

    companion object {
        private const val EXTRA_VIDEO = "EXTRA_VIDEO"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"

        /**
         * The video is read back with getParcelableExtra, so it travels as a Parcelable.
         */
        fun newIntent(context: Context, video: MyVideoTemplateModel, source: String): Intent =
            Intent(context, GrowVideoPlayActivity::class.java)
                .putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_SOURCE, source)
    }
}
