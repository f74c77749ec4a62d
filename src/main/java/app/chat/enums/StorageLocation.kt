/*
 * Names every storage place the manager can resolve, as folder variants that isStorageReady
 * creates and file variants placed inside them. getStorageDirectory turns each variant into a
 * relative path, and getStoragePath uses the carried context for its failure toast.
 */
package app.chat.enums

import android.content.Context

/**
 * Being sealed makes both when blocks in getStorageDirectory exhaustive, so each new subclass
 * needs a path there.
 */
sealed class StorageLocation(open val context: Context) {
    class ReceiptsFolder(context: Context) : StorageLocation(context)
    class MessagesFolder(context: Context) : StorageLocation(context)
    class DownloadsFolder(context: Context) : StorageLocation(context)
    class PostersFolder(context: Context) : StorageLocation(context)
    class AudiosFolder(context: Context) : StorageLocation(context)
    class GrowVideosFolder(context: Context) : StorageLocation(context)
    /**
     * The batch id becomes a folder name as given.
     */
    class BatchIdFolder(context: Context, val batchId: String) : StorageLocation(context)
    class BatchAssignmentIdFolder(
        context: Context,
        val batchId: String,
        val assignmentId: String
    ) : StorageLocation(context)

    /**
     * File variants hold a bare name that is placed inside the matching folder.
     */
    class DownloadFile(context: Context, val fileName: String) : StorageLocation(context)
    class AudioRecordingFile(context: Context, val fileName: String) : StorageLocation(context)
    class GrowVideoFile(context: Context, val fileName: String) : StorageLocation(context)
    class ReceiptFile(context: Context, val fileName: String) : StorageLocation(context)
    class ChatAttachmentFile(context: Context, val fileName: String) : StorageLocation(context)
    class BatchAttachmentFile(
        context: Context,
        val batchId: String,
        val fileName: String
    ) : StorageLocation(context)

    class BatchAssignmentAttachmentFile(
        context: Context,
        val batchId: String,
        val assignmentId: String,
        val fileName: String
    ) : StorageLocation(context)
}
