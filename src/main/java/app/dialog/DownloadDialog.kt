/*
 * Shows a non-cancellable progress dialog that downloads one file from a URL to a location chosen
 * by AttachmentFileManager, then reports the result to a DownloadListener. Instances come only
 * from create. The download starts in onCreate, so nothing is fetched until the dialog is shown.
 * The DownloadRequest returned by downloadFromUrl is kept in downloadTask so that Cancel can stop
 * it by id. Progress callbacks update the bar and the percentage label, and completion or failure
 * calls the listener and closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import co.thanos.ykzsw.R
import app.chat.enums.AttachmentFileManager
import app.chat.enums.ViewUtils
import androidx.core.content.ContextCompat
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import java.io.File

class DownloadDialog : Dialog {
    /**
     * Stays null until startDownload gets a request back. If Cancel is tapped before then, or no
     * target file was given, it only dismisses and calls onCancel.
     */
    private var downloadTask: DownloadRequest? = null
    val listener: DownloadListener
    private val fileName: String
    private val url: String

    interface DownloadListener {
        fun onCancel()
        fun onError(errorMessage: String?, errorCode: Int)
        fun onSuccess(file: File)
    }

    private constructor(context: Context, fileName: String, url: String, listener: DownloadListener) : super(context) {
        this.fileName = fileName
        this.url = url
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_download_files)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and outside taps do not close it, so the Cancel view is the only way for
        // the user to leave mid-download.
        setCancelable(false)

        val progressLayerDrawable: LayerDrawable = findViewById<ProgressBar>(R.id.dialogProgressBar).progressDrawable as LayerDrawable
        val progressDrawable: Drawable? = progressLayerDrawable.findDrawableByLayerId(android.R.id.progress)
        ViewUtils.tintDrawable(progressDrawable, ContextCompat.getColor(context, R.color.progress_front))

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            downloadTask?.let {
                AttachmentFileManager.instance.downloader.cancel(it.downloadId)
            }
            listener.onCancel()
        }
        findViewById<TextView>(R.id.tvPercentage).text = "${0}%"
        startDownload()
    }

    private fun startDownload() {
        val downloadFile = AttachmentFileManager.instance.getMarketingVideoFile(context, fileName)
        // When getMarketingVideoFile returns null, no request is made and the dialog stays at 0%
        // until Cancel is tapped.
        downloadFile?.let {
            downloadTask = AttachmentFileManager.instance.downloadFromUrl(it, url, object : DownloadStatusListenerV1 {
                override fun onDownloadComplete(task: DownloadRequest?) {
                    // Here, it is the target File from the enclosing let, not the request, so
                    // onSuccess receives the saved file.
                    listener.onSuccess(it)
                    dismiss()
                }

                override fun onProgress(task: DownloadRequest?, current: Long, total: Long, percentage: Int) {
                    findViewById<ProgressBar>(R.id.dialogProgressBar).progress = percentage
                    findViewById<TextView>(R.id.tvPercentage).text = "${percentage}%"
                }

                override fun onDownloadFailed(task: DownloadRequest?, errorCode: Int, message: String?) {
                    listener.onError(message, errorCode)
                    dismiss()
                }
            })
        }
    }

    companion object {
        fun create(context: Context, fileName: String, url: String, listener: DownloadListener) = DownloadDialog(context, fileName, url, listener)
    }
}
