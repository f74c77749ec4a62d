package app.ui.tutor.grow.videos

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.databinding.GrowVideosBinding
import app.grow.templates.adapters.TemplatePagerAdapter
import app.grow.videos.viewmodel.VideoTemplatesListViewModel
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

/**
 * Marketing videos: the video template types on the first page and the user's own videos on the
 * second, under one tab strip. Both pages share the activity's view model, which loads the videos.
 */
class GrowVideosActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var binding: GrowVideosBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GrowVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        createActivityComponent().inject(this)
        binding.toolbar.setTitle(R.string.grow_videos)

        binding.viewPager.adapter = TemplatePagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.video_templates else R.string.my_videos)
        }.attach()
        ViewModelProvider(this, vmFactory)[VideoTemplatesListViewModel::class.java].fetchMyVideos()
    }
}
