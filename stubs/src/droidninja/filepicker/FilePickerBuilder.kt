// Stand-in for the FilePicker library's (droidninja.filepicker) builder: it asks the system for content
// with the library's request codes (233 photos, 234 documents); the result carries "SELECTED_PHOTOS" / "SELECTED_DOCS".
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import droidninja.filepicker.models.sort.SortingTypes

class FilePickerBuilder {

    private var maxCount = 1
    private var theme = 0
    private var docSupport = true
    private var cameraSupport = false
    private var sortingType = SortingTypes.NONE
    private val selected = ArrayList<Uri>()
    private val fileTypes = LinkedHashMap<String, Array<String>>()

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setActivityTheme(theme: Int) = apply { this.theme = theme }

    fun enableDocSupport(enable: Boolean) = apply { docSupport = enable }

    fun enableCameraSupport(enable: Boolean) = apply { cameraSupport = enable }

    fun sortDocumentsBy(type: SortingTypes) = apply { sortingType = type }

    fun setSelectedFiles(files: ArrayList<Uri>) = apply {
        selected.clear()
        selected.addAll(files)
    }

    fun addFileSupport(title: String, extensions: Array<String>) = apply { fileTypes[title] = extensions }

    fun pickPhoto(activity: Activity) = activity.startActivityForResult(intent("image/*"), REQUEST_CODE_PHOTO)

    fun pickPhoto(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent("image/*"), requestCode)

    fun pickPhoto(fragment: Fragment) = fragment.startActivityForResult(intent("image/*"), REQUEST_CODE_PHOTO)

    fun pickFile(activity: Activity) = activity.startActivityForResult(intent("*/*"), REQUEST_CODE_DOC)

    fun pickFile(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent("*/*"), requestCode)

    fun pickFile(fragment: Fragment) = fragment.startActivityForResult(intent("*/*"), REQUEST_CODE_DOC)

    /**
     * Theme, camera, document support, sort order and file types reach no intent here, and the
     * system's content picker opens instead of the library's own picker activity, which uses those
     * settings.
     */
    private fun intent(type: String): Intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType(type)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        .putExtra("MAX_COUNT", maxCount)
        .putExtra("SELECTED_PHOTOS", selected)

    companion object {
        const val REQUEST_CODE_PHOTO = 233
        const val REQUEST_CODE_DOC = 234

        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }
}
