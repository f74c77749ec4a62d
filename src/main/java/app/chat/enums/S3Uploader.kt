package app.chat.enums

import app.data.DataManager
import app.data.model.notices.history.Attachment
import app.ui.common.util.UploadCallback
import java.io.File
import java.io.IOException

/**
 * Puts [file1] at the signed [url] as [contentType] (a MIME type, or a file extension such as "pdf",
 * for which the file's MIME type is sent) and reports to the callback, on the calling thread, the
 * attachment that now points at the stored object (the signed URL without its query, [key] as its
 * id). Progress is posted to the main thread while the file is sent.
 */
class S3Uploader(
    private val file1: File,
    private val url: String?,
    private val key: String?,
    private val contentType: String?,
    private val dataManager: DataManager
) {

    private var callback: UploadCallback? = null

    fun setCallback(callback: UploadCallback?) {
        this.callback = callback
    }

    /** Uploads on the calling thread, which must not be the main one. */
    fun upload() {
        val listener = callback
        if (url.isNullOrEmpty()) {
            listener?.onFailure(IOException("No upload URL"))
            return
        }
        val type = if (contentType.isNullOrEmpty() || !contentType.contains('/')) FileUtils.getMimeType(file1) else contentType
        try {
            val body = ImageUploadBody(file1, type, listener ?: SILENT)
            val response = dataManager.uploadToUrl(url, body, type)?.execute()
            if (response != null && response.isSuccessful) {
                listener?.onSuccess(Attachment(type, url.substringBefore('?'), key, file1.name))
            } else {
                listener?.onFailure(IOException("Upload failed with HTTP ${response?.code()}"))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            listener?.onFailure(e)
        }
    }

    fun start() = upload()

    private companion object {
        val SILENT = object : UploadCallback {
            override fun onProgress(progress: Long) {}

            override fun onSuccess(attachment: Attachment) {}

            override fun onFailure(exception: Exception) {}
        }
    }
}
