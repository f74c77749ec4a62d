package app.ui.tutor.grow.videos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.grow.videos.GrowVideoTemplateFormModel
import app.data.model.grow.videos.Variable
import app.grow.templates.adapters.VariablesAdapter
import app.grow.videos.viewmodel.CreateVideoTemplateViewModel
import app.grow.videos.viewmodel.VideoTemplateViewModel
import app.ui.base.BaseActivity
import app.ui.base.ResourceStatus
import co.thanos.ykzsw.R
import javax.inject.Inject

/** A video template's form: its text variables are filled in and a promo video is made from it. */
class CreateVideoTemplateActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var formViewModel: VideoTemplateViewModel
    lateinit var createViewModel: CreateVideoTemplateViewModel
    lateinit var variableList: RecyclerView
    lateinit var createButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_video_template)
        createActivityComponent().inject(this)
        variableList = findViewById(R.id.rv_template_variables)
        variableList.layoutManager = LinearLayoutManager(this)
        createButton = findViewById(R.id.btn_create_video)

        val provider = ViewModelProvider(this, vmFactory)
        formViewModel = provider[VideoTemplateViewModel::class.java]
        createViewModel = provider[CreateVideoTemplateViewModel::class.java]
        formViewModel.getEditFormResult().observe(this) { result ->
            if (result.status == ResourceStatus.SUCCESS) showForm(result.data?.data)
        }
        createViewModel.templateResponse.observe(this) { result ->
            createButton.isEnabled = result.status != ResourceStatus.LOADING
            if (result.status == ResourceStatus.SUCCESS) {
                Toast.makeText(this, R.string.video_processing, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        createButton.setOnClickListener {
            createViewModel.templateForm?.let {
                createViewModel.createVideoTemplate(createViewModel.buildTemplateRequest(it))
            }
        }
        formViewModel.loadEditTemplateForm(intent.getStringExtra(EXTRA_TEMPLATE_ID) ?: "", null, null)
    }

    private fun showForm(form: GrowVideoTemplateFormModel.FormData?) {
        createViewModel.templateForm = form?.templateForm
        val variables = form?.variables ?: ArrayList()
        variables.forEach { keepValue(it) }
        variableList.adapter = VariablesAdapter(VariablesAdapter.VariableListener { keepValue(it) }, variables)
        createButton.isEnabled = createViewModel.templateForm != null
    }

    private fun keepValue(variable: Variable) {
        variable.fieldTitle?.let { createViewModel.templateVariables[it] = variable.preFilledText ?: "" }
    }

    companion object {
        private const val EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID"

        fun newIntent(context: Context, templateId: String?): Intent =
            Intent(context, CreateVideoTemplateActivity::class.java).putExtra(EXTRA_TEMPLATE_ID, templateId)
    }
}
