/*
 * Shows one profile section's fields in an InfoFieldsAdapter over subSections and saves them
 * through InfoFieldUploadTask. Row edits land in the InfoItemModel objects of subSections, and the
 * adapter callbacks here refresh single rows. A file picked for a row comes back through
 * onActivityResult and marks that row for upload, while clearing a row resets both its value and
 * that mark. After the presenter reports success, onFieldsUpdated returns infoModel and the
 * starting POSITION to the caller.
 */
package app.ui.common.edituserprofile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.enums.FileUtils
import app.data.model.base.BaseResponseModel
import app.data.model.studentprofile.info.InfoAdapterModel
import app.data.model.studentprofile.info.InfoItemModel
import app.profile.documentfields.InfoFieldUploadTask
import app.profile.documentfields.InfoFieldsAdapter
import app.profile.documentfields.InfoFieldsPresenter
import app.profile.documentfields.InfoFieldsView
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import rebus.permissionutils.PermissionEnum
import java.io.File

/**
 * Edits the fields of one profile section (INFO_MODEL) of the user USER_ID; local files are
 * uploaded before the fields are saved, and the saved section goes back with its POSITION.
 */
class EditUserProfile : BaseActivity(), InfoFieldsView {

    lateinit var fieldsPresenter: InfoFieldsPresenter<InfoFieldsView>

    /**
     * Null when the INFO_MODEL bundle is missing; the screen then shows no rows and no title.
     */
    private var infoModel: InfoAdapterModel? = null
    private var subSections = ArrayList<InfoItemModel>()
    /**
     * -1 when USER_ID is missing; passed to the upload task as is.
     */
    private var userId = -1
    private lateinit var adapter: InfoFieldsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_profile)
        createActivityComponent()?.injectEditUserProfile(this)
        fieldsPresenter.onAttach(this)

        // The model travels inside a Bundle under the same key, which is also how onFieldsUpdated
        // sends it back.
        infoModel = intent.getBundleExtra(INFO_MODEL)?.getParcelable(INFO_MODEL)
        userId = intent.getIntExtra(USER_ID, -1)
        subSections = infoModel?.subSections ?: ArrayList()
        title = infoModel?.sectionName
        findViewById<TextView>(R.id.tv_section_name).text = infoModel?.sectionName

        adapter = InfoFieldsAdapter(subSections, this, this)
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<TextView>(R.id.btn_save).setOnClickListener { save() }
    }

    private fun save() {
        // Only the first missing mandatory field is reported, and a value of only spaces counts as
        // missing. Example: fields A and B, both mandatory and blank, show "A is required".
        val missing = subSections.firstOrNull { it.isMandatory == 1 && it.value.isNullOrBlank() }
        if (missing != null) {
            showToast("${missing.subSectionName} is required")
            return
        }
        // Progress is shown before the task starts.
        showProgress()
        InfoFieldUploadTask(subSections, fieldsPresenter, userId).execute()
    }

    override fun onOpenFile(item: InfoItemModel) {
        // A value naming an existing local file opens that file; anything else, such as a web
        // address, is handed to ACTION_VIEW.
        val file = File(item.value.toString())
        if (file.exists()) {
            FileUtils.openFile(this, file)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.value)))
        }
    }

    override fun onFieldChanged(itemPosition: Int, item: InfoItemModel, status: Boolean) {
        // A picked date is shown in its row at once; typed text is already on screen.
        if (status) adapter.notifyItemChanged(itemPosition)
    }

    override fun onItemSelected(itemPosition: Int) {
        // Clearing a row also drops its upload mark, so the removed file is not uploaded on save.
        subSections[itemPosition].value = ""
        subSections[itemPosition].uploadFile = false
        adapter.notifyItemChanged(itemPosition)
    }

    override fun onFieldsUpdated(response: BaseResponseModel) {
        showToast(response.message)
        val bundle = Bundle()
        bundle.putParcelable(INFO_MODEL, infoModel)
        // POSITION is echoed from the starting intent, -1 if it was absent, so the caller can tell
        // which section came back.
        setResult(Activity.RESULT_OK, Intent().putExtra(INFO_MODEL, bundle)
                .putExtra(POSITION, intent.getIntExtra(POSITION, -1)))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pickers are started with the row's position as the request code.
        if (resultCode == Activity.RESULT_OK && requestCode in subSections.indices) {
            // A pick whose path cannot be resolved is ignored.
            val path = FileUtils.getFilePath(this, data?.data?.toString()) ?: return
            subSections[requestCode].value = path
            subSections[requestCode].uploadFile = true
            adapter.notifyItemChanged(requestCode)
        }
    }

    fun requestPermissions(requestCode: Int, vararg permissions: PermissionEnum) {
        // Each PermissionEnum's toString is used as the permission name, and the caller's request
        // code is passed through.
        ActivityCompat.requestPermissions(this, permissions.map { it.toString() }.toTypedArray(), requestCode)
    }

    override fun onDestroy() {
        fieldsPresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val INFO_MODEL = "INFO_MODEL"
        const val USER_ID = "USER_ID"
        const val POSITION = "POSITION"
        const val storagePermissionRequestCode = 1002
        const val cameraPermissionRequestCode = 1003
    }
}
