/*
 * Lists the templates of one type in a two-column grid, and a tap opens the form for that
 * template. The type comes from the deeplink model in the intent. Its paramOne is parsed as an
 * integer and passed to fetchVideoTemplates, and the view model's resource then drives the list
 * and the error text.
 */
package app.ui.tutor.grow.videos

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.DeeplinkRouter
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.grow.videos.VideoTemplate
import app.grow.templates.adapters.VideoTemplatesAdapter
import app.grow.videos.viewmodel.VideoTemplatesViewModel
import app.ui.base.BaseActivity
import app.ui.base.ResourceStatus
import co.thanos.ykzsw.R
import javax.inject.Inject

/** The video templates of one template type, opened by the type's deeplink from the template types page. */
class VideoTemplatesActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var viewModel: VideoTemplatesViewModel
    lateinit var templateList: RecyclerView
    lateinit var errorText: TextView
    val adapter = VideoTemplatesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_templates)
        createActivityComponent().inject(this)
        templateList = findViewById(R.id.rv_video_templates)
        errorText = findViewById(R.id.tv_video_templates_error)
        templateList.layoutManager = GridLayoutManager(this, 2)
        templateList.adapter = adapter
        adapter.listener = object : VideoTemplatesAdapter.OnTemplateClickListener {
            override fun onTemplateClick(template: VideoTemplate) {
                // Only the template's id is passed on; CreateVideoTemplateActivity loads the form
                // by it.
                startActivity(CreateVideoTemplateActivity.newIntent(this@VideoTemplatesActivity, template.templateId))
            }
        }

        val deeplink = intent.getParcelableExtra<DeeplinkModel>(DeeplinkRouter.PARAM_DEEPLINK_MODEL)
        viewModel = ViewModelProvider(this, vmFactory)[VideoTemplatesViewModel::class.java]
        viewModel.videoTemplates.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    errorText.visibility = View.GONE
                    // Null data or a null template list shows an empty grid, not the error text.
                    adapter.updateTemplates(resource.data?.templates ?: ArrayList())
                }
                // While a load runs the error text is hidden; ERROR and any other status not
                // matched above show it.
                ResourceStatus.LOADING -> errorText.visibility = View.GONE
                else -> errorText.visibility = View.VISIBLE
            }
        }
        // paramOne "12" fetches type 12; a missing deeplink, a null paramOne or text such as "abc"
        // falls back to 0.
        viewModel.fetchVideoTemplates(deeplink?.paramOne?.toIntOrNull() ?: 0)
    }
}
