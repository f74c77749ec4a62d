/*
 * Works out where the app's downloads, recordings, receipts, posters and attachments live on
 * external storage, makes their folders, and queues downloads into them. Each file getter first
 * resolves and creates a folder StorageLocation through isStorageReady, then maps a file
 * StorageLocation inside it to a File with getStorageDirectory. None of the getters create the
 * file itself. The download methods feed those Files to a single shared ThinDownloadManager queue.
 * They wrap the caller's DownloadCallback in a listener that reports the local path on success.
 */
package app.chat.enums

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast
import app.ui.common.util.download.DownloadCallback
import base.util.storage.ScopedStorageSupport
import app.CoachingApplication
import app.data.model.notices.history.Attachment
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListener
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Kotlin singleton, so every caller shares one downloader and one init run.
 */
object AttachmentFileManager {

    /**
     * Lets Java callers reach the singleton as a static field.
     */
    @JvmField
    val instance: AttachmentFileManager = this

    /**
     * Built on first use and then shared by every download method, so all requests go through one
     * queue.
     */
    val downloader by lazy { ThinDownloadManager() }

    /**
     * Runs once, on the first access to this object, and initializes PRDownloader with the
     * application context rather than any caller's context.
     */
    init {
        // Both downloader timeouts are 30 seconds.
        val config: com.downloader.PRDownloaderConfig = com.downloader.PRDownloaderConfig.newBuilder()
            .setReadTimeout(30 * 1000)
            .setConnectTimeout(30 * 1000)
            .build()
        com.downloader.PRDownloader.initialize(CoachingApplication.getAppContext(), config)
    }

    /**
     * Makes sure the downloads folder exists, then returns the File for fileName inside it without
     * creating that file. If the folder can't be made, it shows a toast and returns null.
     */
    fun getDownloadFile(context: Context, fileName: String): File? {
        if (isStorageReady(StorageLocation.DownloadsFolder(context))) {
            return getStorageDirectory(StorageLocation.DownloadFile(context, fileName))
        }
        showDownloadError(context)
        return null
    }

    /**
     * A null file counts as failure; an existing directory passes without touching disk; otherwise
     * mkdirs also creates any missing parent folders.
     */
    private fun ensureDirectory(file: File?) = file != null && (file.exists() || file.mkdirs())

    /**
     * Pass only folder variants here, since a file variant would have a directory made at the
     * file's own path.
     */
    private fun isStorageReady(location: StorageLocation) =
        ensureDirectory(getStorageDirectory(location))

    /**
     * Queues a download of url into file and returns the queued request. When there is no usable
     * destination, the listener's failure callback runs at once with a null request and error code
     * 0, and null is returned.
     */
    fun downloadFromUrl(
        file: File?,
        url: String,
        fileDownloadListener: DownloadStatusListenerV1
    ): DownloadRequest? {
        //Safe check
        if (file != null && Uri.parse(file.absolutePath).path != null) {

            // The request's destination is the file's absolute path, so the download lands exactly
            // where the getter placed it.
            val downTask: DownloadRequest = DownloadRequest(Uri.parse(url))
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(file.absolutePath))
                .setStatusListener(fileDownloadListener)
            downloader.add(downTask)
            return downTask
        } else {
            fileDownloadListener.onDownloadFailed(null, 0, "Some error occurred, please try again")
        }

        return null
    }

    /**
     * The batchCode serves as the batch folder name and feeds the special-case naming in
     * getBatchAttachmentFile. That getter shows no toast on failure, so a missing folder reaches
     * the caller only through onDownloadFailed.
     */
    fun downloadAttachment(
        context: Context,
        attachment: Attachment,
        batchCode: String,
        fileDownloadListener: DownloadCallback
    ) {
        val file = getBatchAttachmentFile(context, attachment, batchCode)

        //Safe check
        if (file != null && Uri.parse(file.absolutePath).path != null) {
            // The wrapper keeps the destination File so that success can report its absolute path
            // instead of the download id.
            val listenerForFile = AttachmentDownloadListener(fileDownloadListener, file)
            val downTask: DownloadRequest = DownloadRequest(Uri.parse(attachment.url))
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(file.absolutePath))
                .setDownloadListener(listenerForFile)
            downloader.add(downTask)
        } else {
            fileDownloadListener.onDownloadFailed("Some error occurred, please try again")
        }
    }

    fun downloadAssignmentAttachment(
        context: Context,
        attachment: Attachment,
        batchCode: String,
        assignmentId: String?,
        studentId: String?,
        fileDownloadListener: DownloadCallback
    ) {
        // A null assignmentId throws here before any storage check. A null or empty
        // studentId still works and drops the student part of the name.
        val file =
            getAssignmentAttachmentFile(context, attachment, batchCode, assignmentId!!, studentId)

        //Safe check
        if (file != null && Uri.parse(file.absolutePath).path != null) {
            // Same flow as downloadAttachment, but the file goes into the assignment's folder,
            // under a name carrying the attachment id and student id.
            val listenerForFile = AssignmentDownloadListener(fileDownloadListener, file)
            val downTask: DownloadRequest = DownloadRequest(Uri.parse(attachment.url))
                .setRetryPolicy(DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(file.absolutePath))
                .setDownloadListener(listenerForFile)
            downloader.add(downTask)
        } else {
            fileDownloadListener.onDownloadFailed("Some error occurred, please try again")
        }
    }

    /**
     * Returns the text from the last dot on, dot included: "a.tar.gz" gives ".gz", and "readme"
     * gives "".
     */
    private fun getFileExtension(fileName: String) =
        if (fileName.lastIndexOf(".") == -1) "" else fileName.substring(fileName.lastIndexOf("."))

    /**
     * Keeps a supplied name from adding folders, for example "notes/ch1.pdf" becomes
     * "notes_ch1.pdf".
     */
    private fun toSingleSegment(fileName: String) =
        fileName.replace('/', '_').replace('\\', '_')

    /**
     * Each memo is named from the current millisecond, such as voice_<millis>.m4a. Two calls in
     * the same millisecond get the same File.
     */
    fun getVoiceMemoFile(context: Context): File? {
        if (isStorageReady(StorageLocation.AudiosFolder(context))) {
            // The name is built only after the folder check passes.
            val fileName = "voice_" + "${System.currentTimeMillis()}" + ".m4a"
            return getStorageDirectory(
                StorageLocation.AudioRecordingFile(
                    context,
                    fileName
                )
            )
        }
        showDownloadError(context)
        return null
    }

    /**
     * Maps a location to a File without touching disk. Under scoped storage the root is the public
     * Downloads directory; otherwise it is the external storage root. The relative subpaths are
     * the same in both branches, so any change must be made in both. Because StorageLocation is
     * sealed and both when blocks are exhaustive, a new subclass won't compile until both lists
     * cover it.
     */
    private fun getStorageDirectory(location: StorageLocation) =
        when {
            ScopedStorageSupport.ScopedStorageCheck.isScopedStorageEnabled() -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + when (location) {
                    is StorageLocation.AudioRecordingFile -> "Classplus/Voice Memo(s)/${location.fileName}"
                    is StorageLocation.AudiosFolder -> "Classplus/Voice Memo(s)"
                    is StorageLocation.GrowVideoFile -> "Classplus/Marketing Videos/${location.fileName}"
                    is StorageLocation.GrowVideosFolder -> "Classplus/Marketing Videos"
                    is StorageLocation.MessagesFolder -> "Classplus/Classplus Doodling"
                    is StorageLocation.ReceiptFile -> "Classplus/Classplus Receipts/${location.fileName}"
                    is StorageLocation.ReceiptsFolder -> "Classplus/Classplus Receipts"
                    is StorageLocation.DownloadsFolder -> "Classplus/downloads"
                    is StorageLocation.DownloadFile -> "Classplus/downloads/${location.fileName}"
                    is StorageLocation.ChatAttachmentFile -> "Classplus/Classplus Doodling/${location.fileName}"
                    is StorageLocation.BatchAttachmentFile -> "Classplus/${location.batchId}/${location.fileName}"
                    is StorageLocation.BatchAssignmentAttachmentFile -> "Classplus/${location.batchId}/${location.assignmentId}/${location.fileName}"
                    is StorageLocation.PostersFolder -> "Classplus/posters"
                    is StorageLocation.BatchIdFolder -> "Classplus/${location.batchId}"
                    is StorageLocation.BatchAssignmentIdFolder -> "Classplus/${location.batchId}/${location.assignmentId}"
                }
            )
            else -> File(
                Environment.getExternalStorageDirectory().toString() + "/" + when (location) {
                    is StorageLocation.AudioRecordingFile -> "Classplus/Voice Memo(s)/${location.fileName}"
                    is StorageLocation.AudiosFolder -> "Classplus/Voice Memo(s)"
                    is StorageLocation.GrowVideoFile -> "Classplus/Marketing Videos/${location.fileName}"
                    is StorageLocation.GrowVideosFolder -> "Classplus/Marketing Videos"
                    is StorageLocation.MessagesFolder -> "Classplus/Classplus Doodling"
                    is StorageLocation.ReceiptFile -> "Classplus/Classplus Receipts/${location.fileName}"
                    is StorageLocation.ReceiptsFolder -> "Classplus/Classplus Receipts"
                    is StorageLocation.DownloadsFolder -> "Classplus/downloads"
                    is StorageLocation.DownloadFile -> "Classplus/downloads/${location.fileName}"
                    is StorageLocation.ChatAttachmentFile -> "Classplus/Classplus Doodling/${location.fileName}"
                    is StorageLocation.BatchAttachmentFile -> "Classplus/${location.batchId}/${location.fileName}"
                    is StorageLocation.BatchAssignmentAttachmentFile -> "Classplus/${location.batchId}/${location.assignmentId}/${location.fileName}"
                    is StorageLocation.PostersFolder -> "Classplus/posters"
                    is StorageLocation.BatchIdFolder -> "Classplus/${location.batchId}"
                    is StorageLocation.BatchAssignmentIdFolder -> "Classplus/${location.batchId}/${location.assignmentId}"
                }
            )
        }

    /**
     * Absolute path of the doodling folder, or null after a toast if it can't be made.
     */
    fun getDoodlingPath(context: Context) = getStoragePath(StorageLocation.MessagesFolder(context))

    fun getDownloadsPath(context: Context) =
        getStoragePath(StorageLocation.DownloadsFolder(context))

    /**
     * The failure toast uses the context carried inside the location.
     */
    private fun getStoragePath(location: StorageLocation) =
        if (isStorageReady(location)) {
            getStorageDirectory(location).absolutePath
        } else {
            showDownloadError(location.context)
            null
        }

    /**
     * The name is everything after the last slash of url: ".../r/123.pdf" gives "123.pdf". A url
     * with no slash is used whole, because lastIndexOf returns -1 and substring then starts at 0.
     */
    fun getReceiptFile(context: Context, url: String): File? {
        if (isStorageReady(StorageLocation.ReceiptsFolder(context))) {
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            return getStorageDirectory(StorageLocation.ReceiptFile(context, fileName))
        }
        showDownloadError(context)
        return null
    }

    /**
     * All the getters use this one message for any storage failure, whatever the operation.
     */
    private fun showDownloadError(context: Context) =
        Toast.makeText(context, "Error : Download failed", Toast.LENGTH_SHORT).show()

    /**
     * The caller chooses the video's file name; only the marketing videos folder is checked.
     */
    fun getMarketingVideoFile(context: Context, fileName: String): File? {
        if (isStorageReady(StorageLocation.GrowVideosFolder(context))) {
            return getStorageDirectory(StorageLocation.GrowVideoFile(context, fileName))
        }
        showDownloadError(context)
        return null
    }

    /**
     * Builds the local file for a batch attachment inside its batch folder, and returns null with
     * no toast when that folder can't be made. isBatchAttachmentDownloaded calls it too, so merely
     * checking also creates the folder.
     */
    fun getBatchAttachmentFile(
        context: Context,
        attachment: Attachment,
        batchId: String
    ): File? {
        if (isStorageReady(StorageLocation.BatchIdFolder(context, batchId))) {
            // Without an attachment name the file keeps the last segment of its url
            var fileNameWithExtension: String =
                attachment.url.substring(attachment.url.lastIndexOf("/") + 1)

            // Only the supplied name's text before its last dot is kept; the extension comes from
            // the url instead.
            if (!TextUtils.isEmpty(attachment.fileName)) {
                var fileName: String = toSingleSegment(attachment.fileName!!)
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."))
                }

                fileNameWithExtension =
                    if (batchId == "Free Study Material ") {
                        fileName + "_" + attachment.url.substring(attachment.url.lastIndexOf("/") + 1)
                    } else {
                        fileName + getFileExtension(
                            attachment.url.substring(
                                attachment.url.lastIndexOf(
                                    "/"
                                ) + 1
                            )
                        )
                    }
            }

            // Every "mp4" in the name becomes "mp3", not just the extension: "mp4guide.mp4"
            // becomes "mp3guide.mp3".
            return getStorageDirectory(
                StorageLocation.BatchAttachmentFile(
                    context,
                    batchId,
                    fileNameWithExtension.replace("mp4", "mp3")
                )
            )
        }

        return null
    }

    /**
     * Chat attachments always use the last url segment as their name and go in the doodling
     * folder.
     */
    fun getDoodlingFile(context: Context, attachment: Attachment): File? {
        if (isStorageReady(StorageLocation.MessagesFolder(context))) {
            val fileNameWithExtension =
                attachment.url.substring(attachment.url.lastIndexOf("/") + 1)

            return getStorageDirectory(
                StorageLocation.ChatAttachmentFile(
                    context,
                    fileNameWithExtension
                )
            )
        }

        showDownloadError(context)
        return null
    }

    /**
     * Names an assignment attachment inside the batch and assignment folder, returning null
     * without a toast if that folder can't be made. With a supplied name the result is name,
     * attachment id, optional student id, then the url's extension. For example, "Essay.docx", id
     * 42, student "s9" and ".../f.pdf" give "Essay_42_s9.pdf".
     */
    fun getAssignmentAttachmentFile(
        context: Context,
        attachment: Attachment,
        batchId: String,
        assignmentId: String,
        studentId: String?
    ): File? {
        if (isStorageReady(StorageLocation.BatchAssignmentIdFolder(context, batchId, assignmentId))) {
            // Without an attachment name the file keeps the last segment of its url
            var fileNameWithExtension: String =
                attachment.url.substring(attachment.url.lastIndexOf("/") + 1)

            if (!TextUtils.isEmpty(attachment.fileName)) {
                val fileName: String = toSingleSegment(attachment.fileName!!)
                // Only the extension check looks at the trimmed name
                val extension: String = getFileExtension(fileName.trim { it <= ' ' })

                // No extension on the supplied name means it is used whole, before the id suffix.
                if (TextUtils.isEmpty(extension)) {
                    fileNameWithExtension =
                        if (studentId == null || studentId.isEmpty()) {
                            fileName + "_" + attachment.id + getFileExtension(
                                attachment.url.substring(
                                    attachment.url.lastIndexOf("/") + 1
                                )
                            )
                        } else {
                            fileName + "_" + attachment.id + "_" + studentId + getFileExtension(
                                attachment.url.substring(
                                    attachment.url.lastIndexOf(
                                        "/"
                                    ) + 1
                                )
                            )
                        }

                } else {
                    // The untrimmed name surely has a dot here, because its trimmed form produced
                    // a non-empty extension.
                    val fileNameWithoutExtension: String = fileName.substring(0, fileName.lastIndexOf("."))
                    fileNameWithExtension =
                        if (studentId == null || studentId.isEmpty()) {
                            fileNameWithoutExtension + "_" + attachment.id + getFileExtension(
                                attachment.url.substring(
                                    attachment.url.lastIndexOf("/") + 1
                                )
                            )
                        } else {
                            fileNameWithoutExtension + "_" + attachment.id + "_" + studentId + getFileExtension(
                                attachment.url.substring(
                                    attachment.url.lastIndexOf("/") + 1
                                )
                            )
                        }
                }
            }

            // The same mp4-to-mp3 replacement as for batch files applies to the whole name.
            return getStorageDirectory(
                StorageLocation.BatchAssignmentAttachmentFile(
                    context,
                    batchId,
                    assignmentId,
                    fileNameWithExtension.replace("mp4", "mp3")
                )
            )
        }

        return null
    }

    /**
     * Resolves the same path the download used and checks for it on disk; as a side effect it also
     * creates the batch folder.
     */
    fun isBatchAttachmentDownloaded(
        context: Context,
        attachment: Attachment,
        batchId: String
    ): Boolean {
        val file = getBatchAttachmentFile(context, attachment, batchId)
        return file != null && file.exists()
    }

    /**
     * It must get the same studentId used at download time, or the name differs and the result is
     * false.
     */
    fun isAssignmentAttachmentDownloaded(
        context: Context,
        attachment: Attachment,
        batchId: String,
        assignmentId: String,
        studentId: String
    ): Boolean {
        val file =
            getAssignmentAttachmentFile(context, attachment, batchId, assignmentId, studentId)
        return file != null && file.exists()
    }

    /**
     * Saves bitmap as "<imageFileName> <millis>.png". On Android Q and later it goes through
     * MediaStore into the Downloads collection under the posters subfolder; on older versions it
     * is written straight to the posters folder.
     */
    fun saveBitmapToGallery(bitmap: Bitmap, context: Context, imageFileName: String) {
        val fileNameWithExt = "$imageFileName ${System.currentTimeMillis()}.png"
        val fos: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.let { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameWithExt)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS + File.separator + "Classplus/posters"
                    )
                }

                // If the insert or the stream returns null, fos stays null and nothing is written,
                // with no error shown.
                val imageUri: Uri? = resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            val file =
                getStorageDirectory(StorageLocation.PostersFolder(context))
            // The result is not checked; if the folder is still missing, FileOutputStream throws
            // FileNotFoundException.
            ensureDirectory(file)
            val image = File(file, fileNameWithExt)
            FileOutputStream(image)
        }

        // use closes the stream even when compress throws; for PNG the quality argument is
        // ignored.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * Adapts ThinDownloadManager callbacks to DownloadCallback, passing on the local path on
     * success and only the message on failure.
     */
    class AttachmentDownloadListener(
        private val listener: DownloadCallback,
        private val file: File
    ) : DownloadStatusListener {
        override fun onDownloadComplete(id: Int) {
            listener.onDownloadSucceeded(file.absolutePath)
        }

        override fun onDownloadFailed(id: Int, errorCode: Int, errorMessage: String) {
            listener.onDownloadFailed(errorMessage)
        }

        /**
         * Progress is not passed on.
         */
        override fun onProgress(id: Int, downloaded: Long, total: Long, progress: Int) {
        }
    }

    /**
     * Behaves the same as AttachmentDownloadListener, kept as a separate type for assignment
     * downloads.
     */
    class AssignmentDownloadListener(
        private val listener: DownloadCallback,
        private val file: File
    ) : DownloadStatusListener {
        override fun onDownloadComplete(id: Int) {
            listener.onDownloadSucceeded(file.absolutePath)
        }

        override fun onDownloadFailed(id: Int, errorCode: Int, errorMessage: String) {
            listener.onDownloadFailed(errorMessage)
        }

        override fun onProgress(id: Int, downloaded: Long, total: Long, progress: Int) {
        }
    }
}
