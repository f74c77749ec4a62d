/*
 * Shows a progress dialog that cannot be cancelled, uploads a list of local files and hands the
 * resulting attachments to a listener. onCreate wires the views, subscribes to a private
 * AttachmentEventRelay, then starts fetchFile on the IO dispatcher. For each file, DataManager
 * supplies a signed URL and an S3Uploader sends the file. Progress and results are published as
 * events, which the subscription handles on the main thread to update the count, percentage and
 * attachment list. When results equal the file count, the dialog dismisses itself and calls
 * onComplete.
 */
package app.ui.attachment.upload

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data.DataManager
import app.ui.common.util.UploadCallback
import app.chat.enums.ErrorLogger
import app.chat.enums.FileUtils
import app.utils.QueryUtils
import app.chat.enums.S3Uploader
import app.chat.enums.ViewUtils
import app.data.model.notices.history.Attachment
import app.data.model.s3Upload.UploadResponseModel
import app.data.network.retrofit.RetrofitException
import co.thanos.ykzsw.R
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * filePaths may be null; then nothing uploads, the count shows 0/0 and onComplete is never called.
 */
class CustomUploadDialog(
    context: Context,
    private var filePaths: ArrayList<String>?,
    private val dataManager: DataManager,
    val listener: UploadDialogListener
) : Dialog(context) {

    private var titleText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var doneButton: TextView? = null

    private var countText: TextView? = null
    private var percentText: TextView? = null

    private var totalCount = 0
    /**
     * Last progress value shown, so repeated identical progress events skip redrawing.
     */
    private var lastProgress = 0L

    /**
     * Incremented once per result event, success or failure, and compared with totalCount to
     * decide completion.
     */
    @Volatile
    private var uploadedCount = 0

    private var subscription: Disposable? = null

    private val coroutineScope = MainScope()
    /**
     * Collects every result, failed ones included, in arrival order; makeUniqueFileName checks new
     * names against it.
     */
    private var attachments = ArrayList<Attachment>()
    /**
     * Each dialog has its own relay, so events from another dialog never reach this subscription.
     */
    private val eventRelay = AttachmentEventRelay()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_upload_attachments)

        titleText = findViewById(R.id.tv_dialog_title)
        progressBar = findViewById(R.id.dialog_progressBar)
        doneButton = findViewById(R.id.tv_done)
        countText = findViewById(R.id.tv_dialog_count)
        percentText = findViewById(R.id.tv_dialog_percentage)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and outside taps cannot close it; only the done button or finishing all
        // files does.
        setCancelable(false)

        (progressBar?.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress)
            .also {
                ViewUtils.tintDrawable(it, ContextCompat.getColor(context, R.color.progress_front))
            }

        // Dismissing leads to onStop, which cancels the upload scope; onCancel then receives no
        // attachments.
        doneButton?.setOnClickListener {
            dismiss()
            listener.onCancel()
        }

        // Must run before fetchFile starts, because a PublishSubject does not replay and early
        // events would be lost.
        subscribeEvents()

        filePaths?.let {
            totalCount = it.size

            fetchFile(it)
        }

        countText?.text = "$uploadedCount/$totalCount"
        percentText?.text = "0%"
    }

    private fun fetchFile(list: ArrayList<String>) {
        coroutineScope.launch(Dispatchers.IO) {

            // Files run one after another on the IO dispatcher; a missing file sends a failed result,
            // so uploadedCount still reaches totalCount.
            list.forEach { path ->
                val file = File(path)

                if (file.exists()) {
                    uploadFile(file, path)
                } else {
                    // Missing files are reported in the same shape as upload failures: status 2,
                    // the local path and a reason.
                    val attachment = Attachment(FileUtils.getMimeType(file), "", "", file.getName()).apply {
                        setIsUploaded(2)
                        setLocalPath(path)
                        setFailureReason("Unable to upload")
                    }

                    eventRelay.publish(UploadResultEvent(attachment))
                }
            }
        }
    }


    /**
     * Blocks on the request for a signed upload target, so it must run off the main thread, and
     * returns the body only on HTTP 200. A 401 is first passed to handleUnauthorized. Any other
     * code or an IOException gives null, which uploadFile reports as no internet connection.
     */
    private fun executeUpload(queryVariables: JsonObject): UploadResponseModel? {

        return try {
            val response = dataManager.getS3SignedUrl(dataManager.storedSecret, queryVariables).execute()

            when (response.code()) {
                HttpsURLConnection.HTTP_OK -> {
                    response.body()
                }

                HttpsURLConnection.HTTP_UNAUTHORIZED -> {
                    RetrofitException.create(response.raw().request().url().toString(), response, null).handleUnauthorized()
                    null
                }

                else -> {
                    null
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Renames the attachment in place so its base name differs from every collected one, trying
     * base, then base_1, base_2 and so on. Example: with report.pdf and report_1.pdf already
     * collected, a new report.pdf becomes report_2.pdf. Only base names are compared, so
     * report.txt would also clash with report.pdf.
     */
    private fun makeUniqueFileName(attachment: Attachment) {
        val baseName = FileUtils.getBaseName(attachment.getFileName())
        var n = 0

        while (true) {
            var condition = baseName

            if (n > 0) {
                condition += ("_" + n)
            }

            val conflictingAttachments = attachments.firstOrNull { FileUtils.getBaseName(it.getFileName()) == condition }

            if (conflictingAttachments == null) {
                val extension = FileUtils.getExtension(attachment.getFileName())

                attachment.setFileName("${condition}.${extension}")
                break
            }

            ++n
        }
    }

    /**
     * Requests a signed URL for the file's MIME type and uses only the first returned entry; a
     * null or empty list falls to the run block below.
     */
    private fun uploadFile(file: File, localPath: String) {
        val queryVariables = QueryUtils.createQuery(FileUtils.getMimeType(file), 1, false)

        executeUpload(queryVariables)?.data?.takeIf {
            it.size > 0
        }?.let {

            val uploader = S3Uploader(file, it[0]!!.uploadSignedUrl, it[0]!!.key, FileUtils.getMimeType(file), dataManager)
            // Callbacks only publish to the relay, leaving all view updates to the main-thread
            // subscriber.
            uploader.setCallback(object : UploadCallback {
                override fun onProgress(progress: Long) {
                    publishProgress(progress)
                }

                // The uploader supplies the attachment; it is marked with status 1 and its failure
                // reason is cleared.
                override fun onSuccess(attachment: Attachment) {
                    attachment.setIsUploaded(1)
                    attachment.setLocalPath(localPath)
                    attachment.setFailureReason("")

                    eventRelay.publish(UploadResultEvent(attachment))
                }

                override fun onFailure(exception: Exception) {
                    val attachment = Attachment(FileUtils.getMimeType(file), "", "", file.getName()).apply {
                        setIsUploaded(2)
                        setLocalPath(localPath)
                        setFailureReason("Unable to upload")
                    }

                    eventRelay.publish(UploadResultEvent(attachment))
                }

                fun publishProgress(progress: Long) {
                    eventRelay.publish(UploadProgressEvent(progress))
                }
            })
            uploader.start()

        } ?: run {
            val attachment = Attachment(FileUtils.getMimeType(file), "", "", file.getName()).apply {
                setIsUploaded(2)
                setLocalPath(localPath)
                setFailureReason("No internet connection")
            }

            eventRelay.publish(UploadResultEvent(attachment))
        }
    }

    private fun subscribeEvents() {
        // Events come from IO work; observeOn moves handling to the main thread, so views and the
        // attachments list change on one thread only.
        subscription = eventRelay.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->

                when (event) {
                    is UploadResultEvent -> {
                        ++uploadedCount
                        countText?.text = "$uploadedCount/$totalCount"

                        event.attachment?.let {

                            // Renaming happens before adding, so the new name is checked only
                            // against earlier results.
                            makeUniqueFileName(it)
                            attachments.add(it)
                        }

                        // A null attachment still counts, so completion depends only on the number
                        // of result events.
                        if (uploadedCount == totalCount) {
                            dismiss()
                            listener.onComplete(attachments)
                        }
                    }

                    is UploadProgressEvent -> {
                        event.progress?.let { progress ->

                            if (this.lastProgress != progress) {
                                this.lastProgress = progress

                                // Uses uploadedCount at the time of the event, so files that have
                                // already finished count in full.
                                val progressInt = computeProgress(progress, totalCount, uploadedCount)

                                progressBar?.setProgress(progressInt)
                                percentText?.text = "${progressInt}%"
                            }
                        }
                    }
                }

            }, {
                // Errors are only logged; after onError the subscription ends and no later events
                // update the dialog.
                ErrorLogger.logException(Exception(it.message))
            })
    }

    // Each file takes an equal share of 100%; finished files count fully, the current one by its own progress.
    private fun computeProgress(fileProgress: Long, total: Int, uploaded: Int): Int {
        // Example: total 4, uploaded 1, fileProgress 50 gives 25 + 12.5 = 37.5, truncated to 37.
        // fileProgress is read on a 0 to 100 scale.
        val fileUploadShare = (100.0) / total
        val fileProgressScale = fileProgress / 100.0

        val progressPart1 = fileUploadShare * uploaded
        val progressPart2 = fileUploadShare * fileProgressScale

        return (progressPart1 + progressPart2).toInt()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling the scope stops pending work launched by fetchFile; disposing the
        // subscription stops further view updates.
        coroutineScope.cancel()

        subscription?.takeIf {
            !it.isDisposed
        }?.dispose()
    }

    /**
     * onCancel follows the done button; onComplete receives every result, failures included, once
     * all files have reported.
     */
    interface UploadDialogListener {
        fun onCancel()
        fun onComplete(attachments: ArrayList<Attachment>)
    }
}
