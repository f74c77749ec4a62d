/*
 * Uploads locally picked files for profile fields on a worker thread, then saves all fields.
 * doInBackground passes each entry to uploadIfNeeded. uploadFile gets a signed URL from
 * requestUploadUrl and hands the file to S3Uploader, whose success callback replaces the entry's
 * path with the uploaded URL. onPostExecute then reports an error if uploadFailed was set, or
 * otherwise sends the list to presenter.updateSubSections.
 */
package app.profile.documentfields

import android.os.AsyncTask
import app.chat.enums.DateUtils2
import app.chat.enums.ErrorLogger
import app.chat.enums.FileUtils
import app.chat.enums.S3Uploader
import app.ui.common.util.UploadCallback
import app.data.model.notices.history.Attachment
import app.data.model.s3Upload.UploadResponseModel
import app.data.model.studentprofile.info.InfoItemModel
import app.data.network.retrofit.RetrofitException
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection

/**
 * position is only forwarded as the first argument of updateSubSections, which the presenter sends
 * as the user id.
 */
class InfoFieldUploadTask(
    val subSections: ArrayList<InfoItemModel>,
    private var presenter: InfoFieldsPresenter<InfoFieldsView>,
    private val position: Int
) : AsyncTask<String, Void, Void>() {

    /** Set when a file could not be uploaded; the fields are then not saved. */
    private var uploadFailed = false

    override fun doInBackground(vararg voids: String): Void? {
        subSections.forEachIndexed { index, item -> uploadIfNeeded(item, index) }
        return null
    }

    /**
     * call.execute() blocks, so this must run off the main thread. Anything but HTTP 200 gives
     * null: a 401 is first handed to handleError, and an IOException also ends in null.
     */
    fun requestUploadUrl(s3: JsonObject): UploadResponseModel? {
        val call: Call<UploadResponseModel> = presenter.dataManager.getS3SignedUrl(presenter.dataManager.storedSecret, s3)
        try {
            val response: Response<UploadResponseModel> = call.execute()
            if (response.code() == HttpURLConnection.HTTP_OK) return response.body()
            else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                RetrofitException.httpError(
                    response.raw().request().url().toString(),
                    response,
                    null
                ).handleError()
                return null
            }
            return null
        } catch (e: IOException) {
            return null
        }
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // Runs on the main thread after every upload attempt; a failed upload is reported instead
        // of saving the fields with the local path.
        if (uploadFailed) {
            presenter.getMvpView()?.hideProgress()
            presenter.handleError(null)
        } else presenter.updateSubSections(position, subSections)
    }

    /**
     * Fails the upload when no signed URL entry comes back; only the first entry is used.
     */
    fun uploadFile(file: File, item: InfoItemModel, index: Int) {
        val s3 = DateUtils2.getUploadJson(FileUtils.getFileExtension(file), 1, false)
        val response: UploadResponseModel? = requestUploadUrl(s3)

        // Covers a null response, null data and an empty list alike. For example, a 500 reply
        // makes requestUploadUrl return null and fails the whole task.
        if (response?.data?.isNotEmpty() != true) {
            uploadFailed = true
            return
        }

        S3Uploader(
            file1 = file,
            url = response.data?.get(0)?.uploadSignedUrl,
            key = response.data?.get(0)?.key,
            contentType = FileUtils.getFileExtension(file),
            dataManager = presenter.dataManager
        ).apply {
            setCallback(object : UploadCallback {
                override fun onProgress(progress: Long) {
                    onProgressChanged(progress)
                }

                override fun onFailure(exception: Exception) {
                    uploadFailed = true
                }

                override fun onSuccess(attachment: Attachment) {
                    // Storing the URL in the item's slot makes updateSubSections send the remote
                    // URL instead of the local path.
                    item.value = attachment.url
                    subSections[index] = item
                }

                fun onProgressChanged(progress: Long) {
                }
            })
            upload()
        }
    }

    fun uploadIfNeeded(item: InfoItemModel, index: Int) {
        if (!item.value.isNullOrEmpty() && item.uploadFile) {
            val file = File(item.value.toString())
            // A file that fails the check is skipped without setting uploadFailed, so its entry is
            // saved with the local path.
            if (ErrorLogger.isValidFile(file)) uploadFile(file, item, index)
        }
    }
}
