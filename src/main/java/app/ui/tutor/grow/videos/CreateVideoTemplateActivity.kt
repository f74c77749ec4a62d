/*
 * Fills in a video template form and submits it. The form view model loads the edit form for the
 * template id in the intent. showForm puts the form's template on the create view model, seeds its
 * templateVariables map with each variable's prefilled text, and lists the scenes. An image is
 * picked through the system content picker; onActivityResult records its URI on the scene element,
 * in the selected-images strip and in templateVariables, and dropImage clears all three. The
 * create button sends a request built from the stored template form and closes the screen once it
 * succeeds.
 */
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
import app.data.model.grow.videos.SceneElement
import app.data.model.grow.videos.SelectedSceneImageModel
import app.data.model.grow.videos.Variable
import app.grow.templates.adapters.SceneAdapter
import app.grow.templates.adapters.SceneElementAdapter
import app.grow.templates.adapters.SelectedImageAdapter
import app.grow.templates.adapters.VariablesAdapter
import app.grow.videos.viewmodel.CreateVideoTemplateViewModel
import app.grow.videos.viewmodel.VideoTemplateViewModel
import app.ui.base.BaseActivity
import app.ui.base.ResourceStatus
import co.thanos.ykzsw.R
import javax.inject.Inject

/**
 * A video template's form: its text variables are filled in, an image from the device is picked for
 * each scene element, and a promo video is made from it.
 */
class CreateVideoTemplateActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var formViewModel: VideoTemplateViewModel
    lateinit var createViewModel: CreateVideoTemplateViewModel
    lateinit var variableList: RecyclerView
    lateinit var createButton: Button
    lateinit var sceneList: RecyclerView
    lateinit var selectedImageList: RecyclerView
    private var sceneAdapter: SceneAdapter? = null
    /**
     * Backs the strip of picked images; onActivityResult removes any earlier entry for a variable
     * before adding, so each variable name appears at most once.
     */
    private val selectedImages = ArrayList<SelectedSceneImageModel>()
    /**
     * The element the open picker works for: set when an element is tapped and read back in
     * onActivityResult; a later tap replaces it, so only one pick is tracked at a time.
     */
    private var pickingElement: SceneElement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_video_template)
        createActivityComponent().inject(this)
        variableList = findViewById(R.id.rv_template_variables)
        variableList.layoutManager = LinearLayoutManager(this)
        createButton = findViewById(R.id.btn_create_video)
        sceneList = findViewById(R.id.rv_scenes)
        sceneList.layoutManager = LinearLayoutManager(this)
        selectedImageList = findViewById(R.id.rv_selected_images)
        selectedImageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectedImageList.adapter = SelectedImageAdapter(selectedImages).apply {
            setListener(object : SelectedImageAdapter.SelectedImageListener {
                // Removing an image from the strip goes through dropImage, so the variable and the
                // scene element are cleared too, not just the strip.
                override fun onImageRemoved(element: String) = dropImage(element)
            })
        }

        val provider = ViewModelProvider(this, vmFactory)
        formViewModel = provider[VideoTemplateViewModel::class.java]
        createViewModel = provider[CreateVideoTemplateViewModel::class.java]
        // Only SUCCESS is handled; null data passes null to showForm, which then lists nothing and
        // leaves the create button disabled.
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
            // Before a form with a template has loaded, templateForm is null and a tap does
            // nothing.
            createViewModel.templateForm?.let {
                createViewModel.createVideoTemplate(createViewModel.buildTemplateRequest(it))
            }
        }
        // A missing id extra is sent as an empty string.
        formViewModel.loadEditTemplateForm(intent.getStringExtra(EXTRA_TEMPLATE_ID) ?: "", null, null)
    }

    private fun showForm(form: GrowVideoTemplateFormModel.FormData?) {
        // Kept on the create view model, which builds the request from it when create is tapped.
        createViewModel.templateForm = form?.templateForm
        val variables = form?.variables ?: ArrayList()
        // Seeding the map puts the prefilled values there even for fields the user never edits.
        variables.forEach { keepValue(it) }
        variableList.adapter = VariablesAdapter(VariablesAdapter.VariableListener { keepValue(it) }, variables)
        val scenes = form?.scenes ?: ArrayList()
        // Each element learns its scene index and its place in that scene; for example, the second
        // element of the first scene gets 0 and 1.
        scenes.forEachIndexed { sceneIndex, scene ->
            scene.sceneElements?.forEachIndexed { elementIndex, element ->
                element.parentAdapterPosition = sceneIndex
                element.childAdapterPosition = elementIndex
            }
        }
        sceneAdapter = SceneAdapter(object : SceneElementAdapter.ElementListener {
            override fun onElementSelected(variableName: String, element: SceneElement) {
                pickingElement = element
                // The result comes back to onActivityResult under PICK_IMAGE, with pickingElement
                // naming the element it is for.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
            }

            override fun onImageCleared(variableName: String) = dropImage(variableName)
        }, scenes)
        sceneList.adapter = sceneAdapter
        // Create is possible only once the form carries a template form.
        createButton.isEnabled = createViewModel.templateForm != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val element = pickingElement
        val uri = data?.data
        // Other request codes, a cancelled pick, no pending element or a result without a URI
        // leave everything as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || element == null || uri == null) return
        // An element without a variable name cannot be keyed, so its pick is dropped before the
        // element's uri is set.
        val name = element.variableName ?: return
        element.uri = uri
        sceneAdapter?.updateElement(element)
        selectedImages.removeAll { it.variableName == name }
        selectedImages.add(SelectedSceneImageModel(name, uri))
        selectedImageList.adapter?.notifyDataSetChanged()
        // The image goes into the request variables as the URI's string form, under the element's
        // variable name.
        createViewModel.templateVariables[name] = uri.toString()
    }

    private fun dropImage(variableName: String) {
        createViewModel.templateVariables.remove(variableName)
        selectedImages.removeAll { it.variableName == variableName }
        selectedImageList.adapter?.notifyDataSetChanged()
        // Every element with that variable name is cleared, in every scene, since one variable can
        // appear in more than one element.
        sceneAdapter?.scenes?.forEach { scene ->
            scene.sceneElements?.forEach { if (it.variableName == variableName) it.uri = null }
        }
        sceneAdapter?.notifyDataSetChanged()
    }

    private fun keepValue(variable: Variable) {
        // Text variables are keyed by fieldTitle, and a variable without one is skipped; null
        // prefilled text is stored as an empty value.
        variable.fieldTitle?.let { createViewModel.templateVariables[it] = variable.preFilledText ?: "" }
    }

    companion object {
        private const val EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID"
        /**
         * Request code that onActivityResult matches to tell picker results from others.
         */
        private const val PICK_IMAGE = 4021

        /**
         * A null templateId leaves the extra unset, so onCreate falls back to an empty id.
         */
        fun newIntent(context: Context, templateId: String?): Intent =
            Intent(context, CreateVideoTemplateActivity::class.java).putExtra(EXTRA_TEMPLATE_ID, templateId)
    }
}
