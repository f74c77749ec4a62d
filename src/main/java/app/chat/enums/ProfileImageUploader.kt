package app.chat.enums

import android.os.AsyncTask
import app.data.DataManager
import app.data.model.notices.history.Attachment
import app.ui.common.util.UploadCallback
import java.io.File
import java.io.IOException

/**
 * Uploads a profile picture in the background: asks for a signed URL for a public image, puts the
 * file there, and reports progress, then the stored attachment or the failure, on the main thread.
 */
@Suppress("DEPRECATION")
class ProfileImageUploader(
    private val file: File,
    private val dataManager: DataManager
) : AsyncTask<Void, Void, Any?>() {

    private var uploadCallback: UploadCallback? = null

    fun setUploadCallback(callback: UploadCallback?) {
        uploadCallback = callback
    }

    override fun doInBackground(vararg params: Void?): Any? {
        return try {
            val type = FileUtils.getMimeType(file)
            val request = DateUtils2.getUploadJson(type, 1, true)
            val response = dataManager.getS3SignedUrl(dataManager.getStoredSecret(), request)?.execute()
            val signed = response?.takeIf { it.isSuccessful }?.body()?.data?.firstOrNull()
                ?: return IOException("No upload URL, HTTP ${response?.code()}")
            var result: Any? = null
            S3Uploader(file, signed.uploadSignedUrl, signed.key, type, dataManager).apply {
                setCallback(object : UploadCallback {
                    override fun onProgress(progress: Long) {
                        uploadCallback?.onProgress(progress)
                    }

                    override fun onSuccess(attachment: Attachment) {
                        result = attachment
                    }

                    override fun onFailure(exception: Exception) {
                        result = exception
                    }
                })
                upload()
            }
            result
        } catch (e: Exception) {
            e
        }
    }

    override fun onPostExecute(result: Any?) {
        when (result) {
            is Attachment -> uploadCallback?.onSuccess(result)
            is Exception -> uploadCallback?.onFailure(result)
            else -> uploadCallback?.onFailure(IOException("Upload did not finish"))
        }
    }
}
