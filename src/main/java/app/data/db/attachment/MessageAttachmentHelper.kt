package app.data.db.attachment

/**
 * Local files of chat message attachments, keyed by message id.
 */
interface MessageAttachmentHelper {

    fun getStringResource(name: Int): String

    fun setPathValue(pathValue: Int, path: String)

    fun clearCache()
}
